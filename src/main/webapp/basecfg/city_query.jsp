<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>地市配置</h3>
<html:form action="/basecfg/cityconf" method="post">
<input type="hidden" name="action" value="querycityconf"/>
<table>
  <tr><td>省份：</td><td><html:select property="province_code"><html:option value="">全部</html:option><html:optionsCollection property="provinceConf"/></html:select></td></tr>
  <tr><td>区号：</td><td><html:text property="long_code"/> (如 020)</td></tr>
</table>
<html:submit value="查询"/>
</html:form>
<p><html:link action="/basecfg/cityconf?action=showcreate">增加地市</html:link></p>
</body>
</html>

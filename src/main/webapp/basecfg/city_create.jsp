<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>增加地市</h3>
<html:form action="/basecfg/cityconf" method="post">
<input type="hidden" name="action" value="createcityconf"/>
<table>
  <tr><td>区号：</td><td><html:text property="long_code"/> (含首位0，如 020)</td></tr>
  <tr><td>地市名称：</td><td><html:text property="city_name"/></td></tr>
  <tr><td>省份：</td><td><html:select property="province_code"><html:optionsCollection property="provinceConf"/></html:select></td></tr>
  <tr><td>K3地市：</td><td><html:select property="k3_city_code"><html:option value=""></html:option><html:options collection="k3citylist" property="id" labelProperty="name"/></html:select></td></tr>
</table>
<html:submit value="保存"/>
</html:form>
<p><html:link action="/basecfg/cityconf?action=showquery">返回</html:link></p>
</body>
</html>

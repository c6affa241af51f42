<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>增加省份</h3>
<html:form action="/basecfg/provincemanager" method="post">
<input type="hidden" name="action" value="createprovince"/>
<table>
  <tr><td>省份代码：</td><td><html:text property="province_code"/></td></tr>
  <tr><td>省份名称：</td><td><html:text property="province_name"/></td></tr>
  <tr><td>K3省份：</td><td><html:select property="kingdee_prov_code"><html:option value=""></html:option><html:options collection="kingProv" property="name" labelProperty="id"/></html:select></td></tr>
</table>
<html:submit value="保存"/>
</html:form>
<p><html:link action="/basecfg/provincemanager?action=provincelist">返回列表</html:link></p>
</body>
</html>

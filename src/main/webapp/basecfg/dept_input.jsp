<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>分支机构</h3>
<html:form action="/basecfg/deptmanage" method="post">
<html:hidden property="action"/>
<html:hidden property="dept_no"/>
<table>
  <tr><td>分支机构名称：</td><td><html:text property="dept_name"/></td></tr>
  <tr><td>省份：</td><td><html:select property="prov_code"><html:options collection="prov_info" property="province_code" labelProperty="province_name"/></html:select></td></tr>
  <logic:equal name="deptmanageFormBean" property="action" value="add">
  <tr><td>状态：</td><td><html:select property="status"><html:option value="1">有效</html:option><html:option value="0">无效</html:option></html:select></td></tr>
  </logic:equal>
</table>
<html:submit value="保存"/>
</html:form>
<p><html:link action="/basecfg/deptmanage?action=list">返回列表</html:link></p>
</body>
</html>

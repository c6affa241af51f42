<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<html>
<body>
<h3>角色信息</h3>
<html:form action="/system/role" method="post">
<%-- input sets action=create; view leaves action=view and shows the role for a change --%>
<logic:equal name="roleForm" property="action" value="create"><input type="hidden" name="action" value="create"></logic:equal>
<logic:notEqual name="roleForm" property="action" value="create"><input type="hidden" name="action" value="update"></logic:notEqual>
<html:hidden property="roleCode"/>
<table>
  <logic:notEqual name="roleForm" property="action" value="create">
  <tr><td>角色编码：</td><td><bean:write name="roleForm" property="roleCode"/></td></tr>
  </logic:notEqual>
  <tr><td>角色名称：</td><td><html:text property="roleName"/></td></tr>
  <tr><td>状态：</td><td><html:select property="status"><html:options collection="statusList" property="value" labelProperty="label"/></html:select></td></tr>
</table>
<html:submit value="保存"/>
</html:form>
<p><html:link action="/system/role?action=list">返回列表</html:link></p>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>角色管理</h3>
<html:form action="/system/role" method="post">
<p><html:link action="/system/role?action=input">增加角色</html:link></p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>角色编码</th><th>角色名称</th><th>状态</th></tr>
  <logic:iterate id="role" name="list" type="com.ralreno.system.Role">
  <tr>
    <td><html:multibox property="checkedSelections"><bean:write name="role" property="roleCode"/></html:multibox></td>
    <td><a href="<%=request.getContextPath()%>/system/role.do?action=view&roleCode=<%=java.net.URLEncoder.encode(role.getRoleCode(), "UTF-8")%>"><bean:write name="role" property="roleCode"/></a></td>
    <td><bean:write name="role" property="roleName"/></td>
    <td><%=role.getStatus() == 1 ? "有效" : "无效"%></td>
  </tr>
  </logic:iterate>
</table>
<html:hidden property="action" value="delete"/>
<html:submit value="删除选中角色"/>
</html:form>
</body>
</html>

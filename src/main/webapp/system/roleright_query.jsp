<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html>
<body>
<h3>角色权限</h3>
<html:form action="/system/roleandright" method="post">
<input type="hidden" name="action" value="queryRoleAndRight">
角色编码：<html:text property="role_code"/>
<html:submit value="查询"/>
</html:form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html>
<body>
<h3>工号权限</h3>
<html:form action="/system/workandright" method="post">
<input type="hidden" name="action" value="queryWorkAndRight">
工号：<html:text property="login_no"/>
<html:submit value="查询"/>
</html:form>
</body>
</html>

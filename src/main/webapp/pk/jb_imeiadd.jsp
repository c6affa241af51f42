<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>增加特批价保串号</h3>
<form action="<%=request.getContextPath()%>/pk/PkJbInputAction.do" method="post">
<input type="hidden" name="action" value="imeiadd">
<input type="hidden" name="id" value="<%=request.getParameter("id")%>">
<p>串号（每行一个）：<br><textarea name="imei" rows="8" cols="30"></textarea></p>
<p><button type="submit">保存</button></p>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>删除盘库报告</h3>
<form action="<%=request.getContextPath()%>/pk/PkSeqAction.do" method="post">
<input type="hidden" name="action" value="delete">
<input type="hidden" name="org.apache.struts.taglib.html.TOKEN" value="<%=session.getAttribute(org.apache.struts.Globals.TRANSACTION_TOKEN_KEY)%>">
<p>流水单号（每行一个）：<br><textarea name="seq_id" rows="8" cols="30"></textarea></p>
<p><button type="submit">删除</button></p>
</form>
</body>
</html>

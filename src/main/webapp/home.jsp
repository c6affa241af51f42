<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<head><title>销售管理系统</title></head>
<frameset cols="220,*">
  <frame name="left" src="<%=request.getContextPath()%>/setupXTree.do">
  <frame name="right" src="<%=request.getContextPath()%>/welcome.jsp">
</frameset>
</html>

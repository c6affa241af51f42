<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<body>
<h3>售后网络</h3>
<%@ include file="tree.jspf"%>
</body>
</html>

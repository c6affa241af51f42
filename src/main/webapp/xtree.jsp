<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/ralreno.tld" prefix="ralreno"%>
<html>
<head>
<script type="text/javascript" src="<%=request.getContextPath()%>/js/xtree.js"></script>
</head>
<body>
<ralreno:tree name="xtree"/>
<p><a href="<%=request.getContextPath()%>/logout.do" target="_top">退出系统</a></p>
</body>
</html>

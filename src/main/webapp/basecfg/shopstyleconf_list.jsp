<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<html>
<head>
<script type="text/javascript" src="<%=request.getContextPath()%>/js/xtree.js"></script>
</head>
<body>
<h3>零售店类型</h3>
<form action="<%=request.getContextPath()%>/basecfg/shopstyleconf.do" method="post">
<p><button type="submit" name="action" value="showcreate">新增（勾选一项则为其下级）</button>
<button type="submit" name="action" value="showupdate">修改选中</button>
<button type="submit" name="action" value="delete">删除选中（含下级）</button></p>
<script type="text/javascript">
var treenode0 = new WebFXTree('零售店类型');
<%=request.getAttribute("list") == null ? "" : request.getAttribute("list")%>
document.write(treenode0);
</script>
<p>共 <bean:write name="pageController" property="totalRows"/> 条（红色为无效）</p>
</form>
</body>
</html>

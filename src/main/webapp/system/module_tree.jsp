<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html>
<head>
<script type="text/javascript" src="<%=request.getContextPath()%>/js/xtree.js"></script>
<script type="text/javascript">
// the module tree's check boxes call checkAllSon(); adding and changing use the first checked module only
function checkAllSon() {}
</script>
</head>
<body>
<h3>模块管理</h3>
<form name="moduleManagerFormBean" method="post" action="<%=request.getContextPath()%>/system/modulemanager.do">
<p>选中一个模块后“增加子模块”，不选则增加顶层模块；选中一个模块后“修改模块”。</p>
<button type="submit" name="action" value="showaddview">增加模块</button>
<button type="submit" name="action" value="showupdate">修改模块</button>
<script type="text/javascript">
var treenode0 = new WebFXTree('系统模块');
<%=request.getAttribute("modules") == null ? "" : request.getAttribute("modules")%>
document.write(treenode0);
</script>
</form>
</body>
</html>

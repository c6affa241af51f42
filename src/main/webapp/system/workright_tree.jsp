<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<html>
<head>
<script type="text/javascript" src="<%=request.getContextPath()%>/js/xtree.js"></script>
<script type="text/javascript">
// a function's check box (number i in the tree) checks or clears the functions under it
function checkAllSon(i, code) {
	var boxes = document.getElementsByName("mutilChecked");
	for (var j = 0; j < boxes.length; j++) {
		if (j != i && boxes[j].value.indexOf(code) == 0) { boxes[j].checked = boxes[i].checked; }
	}
}
</script>
</head>
<body>
<h3>工号权限</h3>
<html:form action="/system/workandright" method="post">
<input type="hidden" name="action" value="updatework">
<html:hidden property="login_no"/>
<p>工号：<bean:write name="workAndRightFormBean" property="login_no"/></p>
<script type="text/javascript">
var treenode0 = new WebFXTree('系统功能');
<%=request.getAttribute("workright")%>
document.write(treenode0);
</script>
<html:submit value="保存"/>
</html:form>
<p><a href="<%=request.getContextPath()%>/system/workandright.do?action=showQUery">返回</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ taglib uri="/WEB-INF/ralreno.tld" prefix="ralreno"%>
<html>
<head>
<script type="text/javascript" src="<%=request.getContextPath()%>/js/xtree.js"></script>
<script type="text/javascript">
function MO() {}
function MU() {}
function checkAllSon() {}
function do_search() { document.forms['queryForm'].submit(); }
function do_save() { if (document.forms['saveForm']) document.forms['saveForm'].submit(); }
</script>
</head>
<body>
<p><ralreno:functionPosition funcCode="0106"/></p>
<ralreno:toolbar funcCode="0106"/>
<logic:present name="info"><p class="info"><bean:write name="info"/></p></logic:present>
<html:form action="/system/workandrole" method="post" styleId="queryForm">
<input type="hidden" name="action" value="queryWorkAndRole">
工号：<html:text property="login_no"/>
</html:form>
<logic:present name="workRole">
<html:form action="/system/workandrole" method="post" styleId="saveForm">
<input type="hidden" name="action" value="updateWork">
<html:hidden property="login_no"/>
<p>工号 <bean:write name="workAndRoleFormBean" property="login_no"/> 的角色：</p>
<script type="text/javascript">
var treenode0 = new WebFXTree('角色');
<bean:write name="workRole" filter="false"/>
document.write(treenode0);
</script>
</html:form>
</logic:present>
</body>
</html>

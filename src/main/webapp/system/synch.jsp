<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ taglib uri="/WEB-INF/ralreno.tld" prefix="ralreno"%>
<html>
<head>
<script type="text/javascript">
function MO() {}
function MU() {}
function do_save() { document.forms['urlForm'].submit(); }
function do_update() { document.forms['statusForm'].submit(); }
</script>
</head>
<body>
<p><ralreno:functionPosition funcCode="0110"/></p>
<ralreno:toolbar funcCode="0110"/>
<p>当前同步地址：<bean:write name="synchForm" property="url"/>，状态：<logic:equal name="synchForm" property="status" value="1">启用</logic:equal><logic:notEqual name="synchForm" property="status" value="1">未启用</logic:notEqual></p>
<html:form action="/synch/synch" method="post" styleId="urlForm">
<input type="hidden" name="action" value="updateurl">
同步地址：<html:text property="url" size="80"/>
</html:form>
<html:form action="/synch/synch" method="post" styleId="statusForm">
<input type="hidden" name="action" value="updatestatus">
同步状态：<html:select property="status"><html:option value="1">启用</html:option><html:option value="0">未启用</html:option></html:select>
</html:form>
</body>
</html>

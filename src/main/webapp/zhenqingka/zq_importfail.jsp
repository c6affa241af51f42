<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- forward importfail of ZhenQingKaAction: the rows of the file that were refused --%>
<html>
<body>
<p class="info"><bean:write name="info" ignore="true"/></p>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>行</th><th>错误</th></tr>
<logic:iterate id="e" name="errors">
<tr><td><bean:write name="e" property="rowid"/></td><td><bean:write name="e" property="remark"/></td></tr>
</logic:iterate>
</table>
</body>
</html>

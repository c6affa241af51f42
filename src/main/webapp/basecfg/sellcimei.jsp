<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>虚拟销售串号导入</h3>
<html:form action="/basecfg/sellcimeiexc" method="post" enctype="multipart/form-data">
<input type="hidden" name="action" value="input"/>
<p>Excel（第1行标题；第1列串号）：<html:file property="excelFile"/></p>
<html:submit value="导入"/>
</html:form>
<logic:present name="info"><p class="info"><bean:write name="info"/></p></logic:present>
<logic:present name="listEr">
<ul><logic:iterate id="e" name="listEr"><li class="error"><bean:write name="e"/></li></logic:iterate></ul>
</logic:present>
<logic:present name="rasList">
<table border="1" cellspacing="0" cellpadding="3">
<logic:iterate id="row" name="rasList" type="java.lang.String[]"><tr><% for (int k = 0; k < row.length; k++) { %><td><%=row[k] == null ? "" : row[k]%></td><% } %></tr></logic:iterate>
</table>
</logic:present>
</body>
</html>

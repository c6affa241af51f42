<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ page import="java.util.*,com.ralreno.pk.bean.ErrorInfo"%>
<html>
<body>
<logic:present name="title"><h3><bean:write name="title"/></h3></logic:present>
<%
Object[] keys = {"info", "errorinfo", "reInfo"};
for (int k = 0; k < keys.length; k++) {
	Object v = request.getAttribute((String) keys[k]);
	if (v == null) continue;
	if (v instanceof Collection) {
%><table border="1" cellspacing="0" cellpadding="3" class="<%=keys[k]%>"><%
		for (Iterator it = ((Collection) v).iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof ErrorInfo) {
%><tr><td>第<%=((ErrorInfo) o).getRowid()%>行</td><td><%=((ErrorInfo) o).getRemark()%></td></tr><%
			} else {
%><tr><td><%=o%></td></tr><%
			}
		}
%></table><%
	} else {
%><p class="<%=keys[k]%>"><%=v%></p><%
	}
}
if (request.getAttribute("info") == null && request.getAttribute("errorinfo") == null && request.getAttribute("reInfo") == null) {
%><p class="info">操作成功！</p><%
}
%>
<logic:present name="url"><p><a href="<bean:write name="url"/>">返回</a></p></logic:present>
<logic:notPresent name="url"><p><a href="javascript:history.back()">返回</a></p></logic:notPresent>
</body>
</html>

<%@ page contentType="application/vnd.ms-excel" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" import="java.util.Vector,java.io.OutputStream,com.ralreno.pk.bo.PkOutBo"%><%
// the current issue's summary and details of the user's provinces as an xls (PkOutAction createfile)
String status = (String) request.getAttribute("status");
String issue = (String) request.getAttribute("pk_issue_id");
String[] rights = (String[]) request.getAttribute("datarigths");
PkOutBo bo = new PkOutBo();
Vector all = bo.outAllPk(status, issue, rights);
Vector data = "0".equals(status) ? bo.outEffectPk(issue, rights) : bo.outUnEffectPk(issue, rights);
response.reset();
response.setContentType("application/vnd.ms-excel");
response.setHeader("Content-Disposition", "attachment; filename=\"pk_" + issue + "_" + status + ".xls\"");
OutputStream os = response.getOutputStream();
bo.createFile(os, rights, status, all, data);
os.flush();
out.clear();
out = pageContext.pushBody();
%>

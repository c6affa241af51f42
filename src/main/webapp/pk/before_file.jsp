<%@ page contentType="application/vnd.ms-excel" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" import="java.util.Vector,java.io.OutputStream,com.ralreno.pk.bo.PkBeforeOutBo"%><%
// an earlier issue's summary and details as an xls (PkBeforeOutAction createfile): the chosen province or all of the user's
String status = (String) request.getAttribute("status");
String issue = (String) request.getAttribute("pk_issue_id");
String prov = (String) request.getAttribute("prov_code");
String[] rights = prov != null && prov.length() > 0 ? new String[] {prov} : (String[]) request.getAttribute("datarigths");
PkBeforeOutBo bo = new PkBeforeOutBo();
Vector all = bo.outAllPk(status, issue, rights);
Vector data = "0".equals(status) ? bo.outEffectPk(issue, rights) : bo.outUnEffectPk(issue, rights);
response.reset();
response.setContentType("application/vnd.ms-excel");
response.setHeader("Content-Disposition", "attachment; filename=\"pk_before_" + issue + "_" + status + ".xls\"");
OutputStream os = response.getOutputStream();
bo.createFile(os, rights, status, all, data);
os.flush();
out.clear();
out = pageContext.pushBody();
%>

<%@ page contentType="application/vnd.ms-excel" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" import="java.util.Vector,java.io.OutputStream,com.ralreno.pk.bo.PkCheckBo"%><%
// the random-check IMEIs of an issue as an xls (PkSeqAction thischecktotalre, PkBeforeOutAction allout status 2)
String issue = (String) request.getAttribute("issue_id");
String prov = (String) request.getAttribute("prov_code");
String type = (String) request.getAttribute("terminal_type");
String check = (String) request.getAttribute("check_id");
String user = (String) request.getAttribute("userno");
PkCheckBo bo = new PkCheckBo();
Vector data = bo.outPkCheck(issue, prov == null ? "" : prov, type == null ? "" : type, check == null ? "" : check, user);
response.reset();
response.setContentType("application/vnd.ms-excel");
response.setHeader("Content-Disposition", "attachment; filename=\"pk_check_" + issue + ".xls\"");
OutputStream os = response.getOutputStream();
bo.createCheckFile(os, data);
os.flush();
out.clear();
out = pageContext.pushBody();
%>

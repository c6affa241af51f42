<%@ page contentType="application/vnd.ms-excel" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" import="java.util.*,java.io.OutputStream,com.ralreno.pk.bo.PkOutBo"%><%
// the stock-count report of one import as an xls (PkSeqAction outseq)
String seq = (String) request.getAttribute("seq_id");
response.reset();
response.setContentType("application/vnd.ms-excel");
response.setHeader("Content-Disposition", "attachment; filename=\"pk_report_" + seq + ".xls\"");
OutputStream os = response.getOutputStream();
new PkOutBo().createPkResultFile(os, seq, (String) request.getAttribute("login_no"), (String) request.getAttribute("create_time"),
		(String[]) request.getAttribute("data"), (Vector) request.getAttribute("ve"), (ArrayList) request.getAttribute("list"),
		(Vector) request.getAttribute("second"));
os.flush();
out.clear();
out = pageContext.pushBody();
%>

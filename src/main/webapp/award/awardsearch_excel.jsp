<%@ page contentType="application/vnd.ms-excel" pageEncoding="UTF-8" import="com.ralreno.awardsearch.AwardSearchBO"%><%-- saveExcel: every row of the query kept in sqlWhere, as an xls --%><%
	String sqlWhere = (String) request.getAttribute("sqlWhere");
	AwardSearchBO bo = new AwardSearchBO();
	java.util.ArrayList list = bo.getAllAward(sqlWhere);
	out.clear();
	response.setHeader("Content-Disposition", "attachment; filename=award.xls");
	java.io.OutputStream os = response.getOutputStream();
	bo.saveExcel(os, sqlWhere, list);
	os.flush();
	out = pageContext.pushBody();
%>
<%@ page contentType="application/vnd.ms-excel" pageEncoding="UTF-8" import="com.ralreno.exchangequery.ExchangQqueryBO"%><%-- saveExcel: every row of the query kept in sqlWhere (search_type), as an xls --%><%
	String sqlWhere = (String) request.getAttribute("sqlWhere");
	String type = (String) request.getAttribute("search_type");
	ExchangQqueryBO bo = new ExchangQqueryBO();
	java.util.ArrayList list = bo.getAllBackEx(sqlWhere, type);
	out.clear();
	response.setHeader("Content-Disposition", "attachment; filename=exchange.xls");
	java.io.OutputStream os = response.getOutputStream();
	bo.saveExcel(os, type, list);
	os.flush();
	out = pageContext.pushBody();
%>
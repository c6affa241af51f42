<%@ page contentType="application/vnd.ms-excel" pageEncoding="UTF-8" import="com.ralreno.chsell.CHSellBO"%><%-- saveExcel: every row of the query kept in sqlWhere, as an xls --%><%
	String sqlWhere = (String) request.getAttribute("sqlWhere");
	CHSellBO bo = new CHSellBO();
	java.util.ArrayList list = bo.getAllCHSell(sqlWhere);
	out.clear();
	response.setHeader("Content-Disposition", "attachment; filename=chsell.xls");
	java.io.OutputStream os = response.getOutputStream();
	bo.saveExcel(os, sqlWhere, list);
	os.flush();
	out = pageContext.pushBody();
%>
<%@ page contentType="application/vnd.ms-excel" pageEncoding="UTF-8" import="com.ralreno.kingdee.stockaging.StockAgingBO,java.util.ArrayList"%><%
	// the export of StockAgingAction (forward saveExcel): the report of the posted codes and date as an xls download
	StockAgingBO bo = new StockAgingBO();
	ArrayList list = bo.getAllDataList((String) request.getAttribute("startCode"),
			(String) request.getAttribute("endCode"), (String) request.getAttribute("endDate"));
	out.clear();
	response.setContentType("application/vnd.ms-excel");
	response.setHeader("Content-Disposition", "attachment; filename=\"stockaging.xls\"");
	java.io.OutputStream os = response.getOutputStream();
	bo.saveExcel(os, list);
	os.flush();
	out = pageContext.pushBody();
%>

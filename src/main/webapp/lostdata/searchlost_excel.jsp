<%@ page contentType="application/vnd.ms-excel;charset=GBK" pageEncoding="UTF-8" import="com.ralreno.lostdata.LostSellDataBO,java.util.ArrayList"%><%
	// the export the saveExcel forward leads to: every lost record of the where-clause the list searched with
	String sqlWhere = (String) request.getAttribute("sqlWhere");
	LostSellDataBO bo = new LostSellDataBO();
	ArrayList all = bo.getAllLost(sqlWhere);
	String title = new String(("缺失销量_" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())).getBytes("GBK"), "ISO8859-1");
	response.reset();
	response.setContentType("application/vnd.ms-excel;charset=GBK");
	response.addHeader("Content-Disposition", "attachment; filename=\"" + title + ".xls\"");
	out.clear();
	out = pageContext.pushBody();
	bo.saveExcel(response.getOutputStream(), sqlWhere, all);
%>
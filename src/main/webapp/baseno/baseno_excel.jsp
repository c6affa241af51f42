<%@ page contentType="application/vnd.ms-excel" pageEncoding="UTF-8" import="com.ralreno.baseno.*,jxl.*,jxl.write.*"%><%@ include file="/baseno/columns.jspf"%><%--
 saveExcel / savesimpleExcel: every row of the lookup kept in sqlWhere (search_type), as an xls; the simple lookup
 keeps to the provinces of provrights --%><%
	String type = (String) request.getAttribute("search_type");
	SearchBaseNoFormBean form = new SearchBaseNoFormBean();
	form.setQuerySql((String) request.getAttribute("sqlWhere"));
	form.getPageController().setPageSize(65000);
	String rights = (String) request.getAttribute("provrights");
	String[] datarights = null;
	if (rights != null) {
		datarights = rights.length() == 0 ? new String[0] : rights.substring(1).replace("'", "").split(",");
	}
	BaseNoBO bo = new BaseNoBO();
	java.util.List rows;
	switch (Integer.parseInt(type)) {
	case 1: rows = datarights == null ? bo.searchImei(form) : bo.searchImei(form, datarights); break;
	case 2: rows = datarights == null ? bo.searchZqCard(form) : bo.searchZqCard(form, datarights); break;
	case 3: rows = bo.searchSeller(form); break;
	case 4: rows = bo.searchRetail(form); break;
	default: rows = bo.searchCuster(form);
	}
	String[][] cols = columns(type);
	out.clear();
	response.setHeader("Content-Disposition", "attachment; filename=baseno.xls");
	java.io.OutputStream os = response.getOutputStream();
	WritableWorkbook wb = Workbook.createWorkbook(os);
	WritableSheet ws = wb.createSheet("基础号码", 0);
	for (int i = 0; i < cols.length; i++) {
		ws.addCell(new Label(i, 0, cols[i][0]));
	}
	for (int r = 0; r < rows.size(); r++) {
		for (int i = 0; i < cols.length; i++) {
			ws.addCell(new Label(i, r + 1, value(rows.get(r), cols[i][1])));
		}
	}
	wb.write();
	wb.close();
	os.flush();
	out = pageContext.pushBody();
%>
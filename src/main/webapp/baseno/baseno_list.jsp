<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ include file="/baseno/columns.jspf"%>
<%-- every list forward of the lookup: the list the Action put in the request for search_type --%>
<%
	String type = (String) request.getAttribute("search_type");
	String[] names = { "imeiList", "zqcardList", "sellerList", "retailList", "custerList" };
	int t = Integer.parseInt(type);
	java.util.List rows = (java.util.List) request.getAttribute(names[t - 1]);
	String[][] cols = columns(type);
	boolean simple = "searchsimpleBaseNo".equals(request.getParameter("action"));
%>
<html>
<body>
<h3>查询结果</h3>
<table border="1" cellspacing="0" cellpadding="3">
<tr><% for (int i = 0; i < cols.length; i++) { %><th><%=cols[i][0]%></th><% } %></tr>
<% for (int r = 0; rows != null && r < rows.size(); r++) { %>
<tr><% for (int i = 0; i < cols.length; i++) { %><td><%=html(value(rows.get(r), cols[i][1]))%></td><% } %></tr>
<% } %>
</table>
<% String pagerPath = "/baseno/searchbaseno.do", pagerAction = simple ? "searchsimpleBaseNo" : "searchBaseNo",
	pagerFields = "<input type=\"hidden\" name=\"search_type\" value=\"" + type + "\"/>"; %>
<%@ include file="/award/pager.jspf"%>
<form action="<%=request.getContextPath()%>/baseno/searchbaseno.do" method="post">
<input type="hidden" name="action" value="<%=simple ? "savesimpleExcel" : "saveExcel"%>"/>
<input type="hidden" name="search_type" value="<%=type%>"/>
<input type="hidden" name="querySql" value="<bean:write name="pageController" property="querySqlTemp"/>"/>
<input type="submit" value="导出Excel"/>
</form>
<p><a href="<%=request.getContextPath()%>/baseno/searchbaseno.do?action=<%=simple ? "initsimpleBaseNo" : "initBaseNo"%>">重新查询</a></p>
</body>
</html>

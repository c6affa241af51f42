<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ include file="filters.jspf"%>
<html>
<body>
<h3>三星堡垒店日报表</h3>
<form action="<%=request.getContextPath()%>/report/sanxingstat.do" method="post">
<input type="hidden" name="type" value="export"/>
<table>
  <tr><td>统计日期：</td><td><select name="statYear"><%=yearOptions()%></select>年 <select name="statMonth"><%=monthOptions()%></select>月 <select name="statDay"><%
	int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
	for (int d = 1; d <= 31; d++) {
		String v = (d < 10 ? "0" : "") + d;
		out.print("<option value=\"" + v + "\"" + (d == today ? " selected" : "") + ">" + v + "</option>");
	}
%></select>日</td></tr>
</table>
<input type="submit" value="导出"/>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ include file="filters.jspf"%>
<html>
<body>
<h3>兑奖统计报表</h3>
<form action="<%=request.getContextPath()%>/report/awardstat.do" method="post">
<input type="hidden" name="type" value="export"/>
<table>
  <tr><td>查询日期：</td><td><input type="text" name="beginTime"/> 至 <input type="text" name="endTime"/> (yyyy-MM-dd)</td></tr>
  <tr><td>兑奖状态：</td><td><select name="putoutFlag"><option value="1">已兑</option><option value="0">未兑</option></select></td></tr>
  <tr><td>兑奖日期：</td><td><input type="text" name="putoutTime"/> (yyyy-MM-dd，可空)</td></tr>
  <tr><td>省份：</td><td><select name="provCode"><%=provOptions(session)%></select></td></tr>
  <tr><td>机型：</td><td><select name="terminalType"><%=termOptions(session)%></select></td></tr>
  <tr><td>奖品：</td><td><select name="awardId"><option value="all">全部奖品</option><%
	java.util.List awards = ralreno.www.frame.jdbc.SqlQuery.findList("select id, award_name from award order by id");
	for (int i = 0; i < awards.size(); i++) {
		String[] a = (String[]) awards.get(i);
		out.print("<option value=\"" + esc(a[0]) + "\">" + esc(a[1]) + "</option>");
	}
%></select></td></tr>
</table>
<input type="submit" value="导出"/>
</form>
</body>
</html>

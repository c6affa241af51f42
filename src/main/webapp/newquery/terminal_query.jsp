<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>机型销量汇总</h3>
<p><a href="<%=request.getContextPath()%>/newquery/terminaltype.do?action=showQueryTerminal">机型销量汇总</a> <a href="<%=request.getContextPath()%>/newquery/terminaltype.do?action=showQueryAllProv">全国各省销量汇总</a> <a href="<%=request.getContextPath()%>/newquery/terminaltype.do?action=showClientQuery">客户销量汇总</a> <a href="<%=request.getContextPath()%>/newquery/terminaltype.do?action=showRetailQuery">门店销量汇总</a></p>
<form action="<%=request.getContextPath()%>/newquery/terminaltype.do" method="post">
<input type="hidden" name="action" value="terminalReport"/>
<table>
  <tr><td>开始日期：</td><td><input type="text" name="startDate"/> (yyyy-mm-dd)</td></tr>
  <tr><td>结束日期：</td><td><input type="text" name="endDate"/> (yyyy-mm-dd)</td></tr>
</table>
<input type="submit" value="导出Excel"/>
</form>
</body>
</html>

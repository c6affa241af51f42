<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ include file="filters.jspf"%>
<html>
<body>
<h3>消费者查询统计报表</h3>
<form action="<%=request.getContextPath()%>/report/fwlogstat.do" method="post">
<input type="hidden" name="type" value="export"/>
<table>
  <tr><td>统计月份：</td><td><select name="statYear"><%=yearOptions()%></select>年 <select name="statMonth"><%=monthOptions()%></select>月</td></tr>
  <tr><td>省份：</td><td><select name="provCode"><%=provOptions(session)%></select></td></tr>
</table>
<input type="submit" value="导出"/>
</form>
</body>
</html>

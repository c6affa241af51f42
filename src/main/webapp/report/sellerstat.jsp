<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ include file="filters.jspf"%>
<html>
<body>
<h3>促销员/巡店员销量统计报表</h3>
<form action="<%=request.getContextPath()%>/report/sellerstat.do" method="post">
<input type="hidden" name="type" value="export"/>
<input type="hidden" name="flag" value="1"/>
<table>
  <tr><td>统计月份：</td><td><select name="statYear"><%=yearOptions()%></select>年 <select name="statMonth"><%=monthOptions()%></select>月</td></tr>
  <tr><td>省份：</td><td><select name="provCode"><%=provOptions(session)%></select></td></tr>
  <tr><td>机型：</td><td><select name="terminalType"><%=termOptions(session)%></select></td></tr>
  <tr><td>人员类型：</td><td><select name="sellerType"><option value="0">促销员</option><option value="1">巡店员</option></select></td></tr>
  <tr><td>终端种类：</td><td><select name="terminal_kind"><option value="">全部</option><logic:notEmpty name="terminal_kind"><logic:iterate id="o" name="terminal_kind"><option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option></logic:iterate></logic:notEmpty></select></td></tr>
  <tr><td>促销员属性：</td><td><select name="seller_attribute_id"><option value="">全部</option><logic:notEmpty name="seller_attribute_id"><logic:iterate id="o" name="seller_attribute_id"><option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option></logic:iterate></logic:notEmpty></select></td></tr>
</table>
<input type="submit" value="导出"/>
</form>
</body>
</html>

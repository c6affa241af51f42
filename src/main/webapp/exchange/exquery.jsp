<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- the times go into to_date(...,'yyyy-mm-dd hh24:mi:ss'): give them with the time --%>
<html>
<body>
<h3>退换机查询</h3>
<form action="<%=request.getContextPath()%>/exchangequery/exchangequery.do" method="post">
<input type="hidden" name="action" value="searchBackEx">
<table>
  <tr><td>查询类型</td><td><select name="search_type"><option value="0">非质量退机</option><option value="1">质量退机</option>
    <option value="2">特殊质量退机</option><option value="3">换机</option><option value="4">全部退机</option></select></td></tr>
  <tr><td>省份</td><td><select name="prov_code"><option value="0">全国</option>
    <logic:iterate id="o" name="provoptions" type="org.apache.struts.util.LabelValueBean">
    <option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option>
    </logic:iterate>
  </select></td></tr>
  <tr><td>时间从（yyyy-mm-dd hh24:mi:ss）</td><td><input type="text" name="search_begin_time" value="<%=new java.text.SimpleDateFormat("yyyy-MM-01 00:00:00").format(new java.util.Date())%>">
    到 <input type="text" name="search_end_time" value="<%=new java.text.SimpleDateFormat("yyyy-MM-dd 23:59:59").format(new java.util.Date())%>"></td></tr>
  <tr><td>机型类别</td><td><select name="terminal_kind"><option value="">全部</option>
    <logic:iterate id="o" name="terminal_kind" type="org.apache.struts.util.LabelValueBean">
    <option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option>
    </logic:iterate>
  </select></td></tr>
  <tr><td>机型</td><td><select name="terminal_type_id"><option value="0">全部</option>
    <logic:iterate id="o" name="terminaloptions" type="org.apache.struts.util.LabelValueBean">
    <option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option>
    </logic:iterate>
  </select></td></tr>
  <tr><td>IMEI号（逗号分隔）</td><td><input type="text" name="imei"></td></tr>
  <tr><td>真情卡号</td><td><input type="text" name="zq_card_no"></td></tr>
</table>
<input type="submit" value="查询">
</form>
</body>
</html>

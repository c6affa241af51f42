<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>换机</h3>
<form action="<%=request.getContextPath()%>/exchange/exchange.do" method="post">
<input type="hidden" name="action" value="addExchange1">
<input type="hidden" name="<%=org.apache.struts.taglib.html.Constants.TOKEN_KEY%>" value="<%=session.getAttribute(org.apache.struts.Globals.TRANSACTION_TOKEN_KEY)%>">
<table>
  <tr><td>省份</td><td><select name="prov_code">
    <logic:iterate id="o" name="provoptions" type="org.apache.struts.util.LabelValueBean">
    <option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option>
    </logic:iterate>
  </select></td></tr>
  <tr><td>换机类型</td><td><select name="exchange_type"><option value="0">质量换机</option><option value="1">非质量换机</option></select></td></tr>
  <tr><td>返机IMEI号</td><td><input type="text" name="back_imei"></td></tr>
  <tr><td>新机IMEI号</td><td><input type="text" name="out_imei"></td></tr>
  <tr><td>换机时间</td><td><input type="text" name="exchange_time" value="<%=new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())%>"></td></tr>
</table>
<input type="submit" value="换机">
</form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%-- chExchange: the check's message and the exchange (exchangeBean) posted back as addExchange2 on confirmation --%>
<html>
<body>
<h3>换机确认</h3>
<p><bean:write name="reInfo"/></p>
<form action="<%=request.getContextPath()%>/exchange/exchange.do" method="post">
<input type="hidden" name="action" value="addExchange2">
<input type="hidden" name="prov_code" value="<bean:write name="exchangeBean" property="prov_code"/>">
<input type="hidden" name="exchange_type" value="<bean:write name="exchangeBean" property="exchange_type"/>">
<input type="hidden" name="exchange_time" value="<bean:write name="exchangeBean" property="exchange_time" ignore="true"/>">
<input type="hidden" name="back_imei" value="<bean:write name="exchangeBean" property="back_imei"/>">
<input type="hidden" name="out_imei" value="<bean:write name="exchangeBean" property="out_imei"/>">
<input type="hidden" name="back_zq_card_no" value="<bean:write name="exchangeBean" property="back_zq_card_no"/>">
<input type="hidden" name="out_zq_card_no" value="<bean:write name="exchangeBean" property="out_zq_card_no"/>">
<input type="hidden" name="back_terminal_type_id" value="<bean:write name="exchangeBean" property="back_terminal_type_id"/>">
<input type="hidden" name="out_terminal_type_id" value="<bean:write name="exchangeBean" property="out_terminal_type_id"/>">
<input type="hidden" name="assign_city_code" value="<bean:write name="exchangeBean" property="assign_city_code" ignore="true"/>">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><td>返机IMEI号</td><td><bean:write name="exchangeBean" property="back_imei"/></td><td>真情卡号</td><td><bean:write name="exchangeBean" property="back_zq_card_no"/></td></tr>
  <tr><td>新机IMEI号</td><td><bean:write name="exchangeBean" property="out_imei"/></td><td>真情卡号</td><td><bean:write name="exchangeBean" property="out_zq_card_no"/></td></tr>
</table>
<input type="submit" value="确认换机">
<a href="<%=request.getContextPath()%>/exchange/exchange.do?action=initExchange">取消</a>
</form>
</body>
</html>

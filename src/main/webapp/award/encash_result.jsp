<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<html>
<body>
<h3>兑奖成功</h3>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><td>兑奖流水号</td><td><bean:write name="info" property="id"/></td></tr>
  <tr><td>省份</td><td><bean:write name="info" property="prov_name" ignore="true"/></td></tr>
  <tr><td>消费者手机号</td><td><bean:write name="info" property="phone_no"/></td></tr>
  <tr><td>真情卡号</td><td><bean:write name="info" property="zq_card_no"/></td></tr>
  <tr><td>IMEI号</td><td><bean:write name="info" property="imei"/></td></tr>
  <tr><td>奖项</td><td><bean:write name="info" property="award_id"/></td></tr>
  <tr><td>兑奖时间</td><td><bean:write name="info" property="time"/></td></tr>
</table>
<p><a href="<%=request.getContextPath()%>/award/encashaward.do?action=list">继续兑奖</a></p>
</body>
</html>

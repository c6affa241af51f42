<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>兑奖</h3>
<form action="<%=request.getContextPath()%>/award/encashaward.do" method="post">
<input type="hidden" name="action" value="encash">
<table>
  <tr><td>奖项</td><td><select name="award_id">
    <logic:iterate id="a" name="award_info" type="com.ralreno.award.bean.AwardManageBean">
    <option value="<bean:write name="a" property="id"/>"><bean:write name="a" property="award_name"/></option>
    </logic:iterate>
  </select></td></tr>
  <tr><td>消费者手机号</td><td><input type="text" name="phone_no"></td></tr>
  <tr><td>真情卡号</td><td><input type="text" name="zq_card_no"></td></tr>
  <tr><td>真情卡密码</td><td><input type="text" name="zq_card_key"></td></tr>
  <tr><td>IMEI号</td><td><input type="text" name="imei"></td></tr>
</table>
<input type="submit" value="兑奖">
</form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>兑奖查询结果</h3>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>序号</th><th>省份</th><th>奖项名称</th><th>消费者手机号</th><th>兑奖时间</th><th>IMEI号</th><th>真情卡号</th><th>型号</th><th>是否兑奖</th></tr>
  <logic:iterate id="a" name="awardList" type="com.ralreno.awardsearch.AwardSearchBean">
  <tr><td><bean:write name="a" property="serialNo" ignore="true"/></td><td><bean:write name="a" property="prov_name" ignore="true"/></td>
    <td><bean:write name="a" property="award_name" ignore="true"/></td><td><bean:write name="a" property="mobile_no" ignore="true"/></td>
    <td><bean:write name="a" property="putout_time" ignore="true"/></td><td><bean:write name="a" property="imei" ignore="true"/></td>
    <td><bean:write name="a" property="zq_card_no" ignore="true"/></td><td><bean:write name="a" property="terminal_name" ignore="true"/></td>
    <td><bean:write name="a" property="putout_flag" ignore="true"/></td></tr>
  </logic:iterate>
</table>
<% String pagerPath = "/award/awardsearch.do", pagerAction = "searchAward",
	pagerFields = "<input type=\"hidden\" name=\"award_id\" value=\" \"/><input type=\"hidden\" name=\"putout_flag\" value=\"2\"/>"; %>
<%@ include file="/award/pager.jspf"%>
<form action="<%=request.getContextPath()%>/award/awardsearch.do" method="post">
<input type="hidden" name="action" value="saveExcel"/>
<input type="hidden" name="querySql" value="<bean:write name="pageController" property="querySqlTemp"/>"/>
<input type="submit" value="导出Excel"/>
</form>
<p><a href="<%=request.getContextPath()%>/award/awardsearch.do?action=initSearchAward">重新查询</a></p>
</body>
</html>

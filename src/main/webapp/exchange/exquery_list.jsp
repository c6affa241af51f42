<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- anqualityList, qualityList, exqualityList, allList: returns; exchangeList: exchanges (search_type 3) --%>
<% String type = (String) request.getAttribute("search_type"); boolean ex = "3".equals(type); %>
<html>
<body>
<h3><%=ex ? "换机查询结果" : "退机查询结果"%></h3>
<table border="1" cellspacing="0" cellpadding="3">
<% if (ex) { %>
  <tr><th>省份</th><th>返机IMEI</th><th>返机真情卡</th><th>新机IMEI</th><th>新机真情卡</th><th>换机类型</th><th>返机型号</th><th>新机型号</th><th>时间</th><th>零售店</th><th>促销员</th></tr>
  <logic:iterate id="r" name="resultList" type="com.ralreno.exchangequery.ExchangQqueryBean">
  <tr><td><bean:write name="r" property="prov_name" ignore="true"/></td><td><bean:write name="r" property="back_imei" ignore="true"/></td>
    <td><bean:write name="r" property="back_zq_card" ignore="true"/></td><td><bean:write name="r" property="out_imei" ignore="true"/></td>
    <td><bean:write name="r" property="out_zq_card" ignore="true"/></td><td><bean:write name="r" property="type" ignore="true"/></td>
    <td><bean:write name="r" property="back_terminal" ignore="true"/></td><td><bean:write name="r" property="out_terminal" ignore="true"/></td>
    <td><bean:write name="r" property="time" ignore="true"/></td><td><bean:write name="r" property="retail" ignore="true"/></td>
    <td><bean:write name="r" property="seller" ignore="true"/></td></tr>
  </logic:iterate>
<% } else { %>
  <tr><th>省份</th><th>IMEI号</th><th>真情卡号</th><th>退机类型</th><th>型号</th><th>时间</th><th>零售店</th><th>促销员</th></tr>
  <logic:iterate id="r" name="resultList" type="com.ralreno.exchangequery.ExchangQqueryBean">
  <tr><td><bean:write name="r" property="prov_name" ignore="true"/></td><td><bean:write name="r" property="imei" ignore="true"/></td>
    <td><bean:write name="r" property="zq_card_no" ignore="true"/></td><td><bean:write name="r" property="type" ignore="true"/> <bean:write name="r" property="typeName" ignore="true"/></td>
    <td><bean:write name="r" property="terminal_name" ignore="true"/></td><td><bean:write name="r" property="time" ignore="true"/></td>
    <td><bean:write name="r" property="retail" ignore="true"/></td><td><bean:write name="r" property="seller" ignore="true"/></td></tr>
  </logic:iterate>
<% } %>
</table>
<% String pagerPath = "/exchangequery/exchangequery.do", pagerAction = "searchBackEx",
	pagerFields = "<input type=\"hidden\" name=\"search_type\" value=\"" + type + "\"/><input type=\"hidden\" name=\"prov_code\" value=\"0\"/>"; %>
<%@ include file="/award/pager.jspf"%>
<form action="<%=request.getContextPath()%>/exchangequery/exchangequery.do" method="post">
<input type="hidden" name="action" value="saveExcel"/>
<input type="hidden" name="search_type" value="<%=type%>"/>
<input type="hidden" name="querySql" value="<bean:write name="pageController" property="querySqlTemp"/>"/>
<input type="submit" value="导出Excel"/>
</form>
<p><a href="<%=request.getContextPath()%>/exchangequery/exchangequery.do?action=initBackEx">重新查询</a></p>
</body>
</html>

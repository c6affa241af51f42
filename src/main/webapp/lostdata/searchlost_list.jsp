<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ page import="com.ralreno.common.util.PageController"%>
<% PageController pc = (PageController) request.getAttribute("pageController"); %>
<html>
<body>
<h3>缺失销量查询结果</h3>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>型号</th><th>IMEI号</th><th>真情卡号</th><th>指定销售区域</th><th>消费者手机号</th><th>消费者所在区域</th><th>消费者查询时间</th></tr>
  <logic:iterate id="l" name="lostList" type="com.ralreno.lostdata.LostSellDataBean">
  <tr><td><bean:write name="l" property="terminal_name"/></td><td><bean:write name="l" property="imei"/></td>
    <td><bean:write name="l" property="zq_card_no"/></td><td><bean:write name="l" property="assign_city_name"/></td>
    <td><bean:write name="l" property="mobile_no"/></td><td><bean:write name="l" property="custer_prov_name"/></td>
    <td><bean:write name="l" property="fw_sms_time"/></td></tr>
  </logic:iterate>
</table>
<html:form action="/lostdata/searchlost" method="post">
<input type="hidden" name="action" value="searchLost"/>
<input type="hidden" name="querySql" value="<bean:write name="pageController" property="querySqlTemp"/>"/>
第 <select name="pageController.currentPage">
<logic:iterate id="p" name="allPageNum" type="java.lang.String"><option value="<%=p%>"<%=p.equals(String.valueOf(pc.getCurrentPage())) ? " selected=\"selected\"" : ""%>><%=p%></option></logic:iterate>
</select> 页 / 共 <%=pc.getTotalPages()%> 页 (<%=pc.getTotalRows()%> 条)
<html:submit value="转到"/>
</html:form>
<html:form action="/lostdata/searchlost" method="post">
<input type="hidden" name="action" value="saveExcel"/>
<input type="hidden" name="querySql" value="<bean:write name="pageController" property="querySqlTemp"/>"/>
<html:submit value="导出Excel"/>
</html:form>
</body>
</html>

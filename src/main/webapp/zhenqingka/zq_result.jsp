<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ page import="com.ralreno.common.util.PageController"%>
<%-- forward queryResult of ZhenQingKaAction: one page of logistics rows; the pages post back querySql --%>
<% PageController pc = (PageController) request.getAttribute("pageController"); %>
<html>
<body>
<h3>物流查询结果</h3>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>IMEI号</th><th>真情卡号</th><th>物品型号</th><th>指定销售地区</th><th>经销商</th><th>发货日期</th><th>物流类型</th><th>销售状态</th><th>导入工号</th></tr>
  <logic:iterate id="row" name="list" type="com.ralreno.zhenqingka.ZhenQingKaBean">
  <tr>
    <td><bean:write name="row" property="imei"/></td>
    <td><bean:write name="row" property="zq_card_no"/></td>
    <td><bean:write name="row" property="terminal_type_name"/></td>
    <td><bean:write name="row" property="privince_name"/></td>
    <td><bean:write name="row" property="dealer_name"/></td>
    <td><bean:write name="row" property="consignment_date"/></td>
    <td><bean:write name="row" property="logistics_type"/></td>
    <td><bean:write name="row" property="sell_status"/></td>
    <td><bean:write name="row" property="login_name"/></td>
  </tr>
  </logic:iterate>
</table>
<p>共 <bean:write name="pageController" property="totalRows"/> 条，第 <bean:write name="pageController" property="currentPage"/> / <bean:write name="pageController" property="totalPages"/> 页</p>
<logic:iterate id="p" name="pageController" property="allPageNum" type="java.lang.String">
<html:form action="/zhenqingka/zhenqingka" method="post" style="display:inline">
<input type="hidden" name="action" value="querywuliu"/>
<input type="hidden" name="querySql" value="<%= pc.getQuerySqlTemp() == null ? "" : org.apache.struts.taglib.TagUtils.getInstance().filter(pc.getQuerySqlTemp()) %>"/>
<input type="hidden" name="pageController.currentPage" value="<%=p%>"/>
<input type="submit" value="<%=p%>"/>
</html:form>
</logic:iterate>
</body>
</html>

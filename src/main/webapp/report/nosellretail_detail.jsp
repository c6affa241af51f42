<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ page import="com.ralreno.common.util.PageController"%>
<%
	String provCode = (String) session.getAttribute("prov_code");
	String strdate = (String) session.getAttribute("strdate");
	PageController pc = (PageController) request.getAttribute("pageController2");
%>
<html>
<body>
<h3>无销量零售店明细 <%=strdate%></h3>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>零售店编号</th><th>零售店名称</th><th>所属省</th><th>所属地市</th><th>零售店地址</th><th>责任营销代表电话</th><th>责任营销代表</th>
    <th>店面负责人</th><th>渠道类型</th><th>零售店类型</th><th>堡垒店编号</th><th>零售店状态</th><th>客户名称</th><th>客户属性</th><th>录入时间</th></tr>
  <logic:iterate id="r" name="list" type="com.ralreno.report.nosellretail.NoSellRetailFormBean">
  <tr><td><bean:write name="r" property="retail_no"/></td><td><bean:write name="r" property="retail_name"/></td>
    <td><bean:write name="r" property="prov_name"/></td><td><bean:write name="r" property="city_name"/></td>
    <td><bean:write name="r" property="retail_addr"/></td><td><bean:write name="r" property="phone_no"/></td>
    <td><bean:write name="r" property="service_principal"/></td><td><bean:write name="r" property="juridical_person"/></td>
    <td><bean:write name="r" property="qudao_id"/></td><td><bean:write name="r" property="retail_type_id"/></td>
    <td><bean:write name="r" property="baolei_no"/></td><td><bean:write name="r" property="retail_state"/></td>
    <td><bean:write name="r" property="client_id"/></td><td><bean:write name="r" property="client_att"/></td>
    <td><bean:write name="r" property="createTime"/></td></tr>
  </logic:iterate>
</table>
<form method="post" action="<%=request.getContextPath()%>/report/nosellretail.do">
<input type="hidden" name="action" value="retaildetail"/>
<input type="hidden" name="prov_code" value="<%=provCode%>"/>
<input type="hidden" name="strdate" value="<%=strdate%>"/>
第 <select name="pageController2.currentPage">
<% for (int p = 1; p <= pc.getTotalPages(); p++) { %><option value="<%=p%>"<%=p == pc.getCurrentPage() ? " selected=\"selected\"" : ""%>><%=p%></option><% } %>
</select> 页 / 共 <%=pc.getTotalPages()%> 页 (<%=pc.getTotalRows()%> 条)
<input type="submit" value="转到"/>
</form>
<form method="post" action="<%=request.getContextPath()%>/report/nosellretail.do">
<input type="hidden" name="action" value="exportdetail"/>
<input type="hidden" name="prov_code" value="<%=provCode%>"/>
<input type="hidden" name="strdate" value="<%=strdate%>"/>
<input type="submit" value="导出"/>
</form>
</body>
</html>

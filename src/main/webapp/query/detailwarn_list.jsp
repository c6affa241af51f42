<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>促销员日均销量警戒表</h3>
<p><html:link action="/query/detailwarn?action=show">重新查询</html:link></p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>省份</th><th>城市</th><th>零售店名称</th><th>促销员姓名</th><th>促销员编号</th><th>入职时间</th><th>本月任务</th><th>本期销量</th><th>上月销量</th><th>本店销量</th><th>在店</th></tr>
  <logic:iterate id="d" name="list" type="com.ralreno.query.sellerdetailwarn.DetailWarnBean">
  <tr>
    <td><bean:write name="d" property="long_code" ignore="true"/></td>
    <td><bean:write name="d" property="city_name" ignore="true"/></td>
    <td><bean:write name="d" property="retail" ignore="true"/></td>
    <td><bean:write name="d" property="seller" ignore="true"/></td>
    <td><bean:write name="d" property="seller_id" ignore="true"/></td>
    <td><bean:write name="d" property="hire_date" ignore="true"/></td>
    <td><bean:write name="d" property="month_task" ignore="true"/></td>
    <td><bean:write name="d" property="this_month_sum" ignore="true"/></td>
    <td><bean:write name="d" property="previous_month_sum" ignore="true"/></td>
    <td><bean:write name="d" property="retail_sum" ignore="true"/></td>
    <td><bean:write name="d" property="isin_retail" ignore="true"/></td>
  </tr>
  </logic:iterate>
</table>
<html:form action="/query/detailwarn" method="post">
<input type="hidden" name="action" value="list"/>
<html:hidden property="prov_code"/><html:hidden property="city_code"/><html:hidden property="retail_no"/><html:hidden property="seller_no"/><html:hidden property="seller_id"/><html:hidden property="terminal_kind"/><html:hidden property="begin_time"/><html:hidden property="end_time"/><html:hidden property="day_lower"/>
共 <bean:write name="pageController" property="totalRows"/> 条，第 <bean:write name="pageController" property="currentPage"/>/<bean:write name="pageController" property="totalPages"/> 页
<select name="pageController.currentPage">
<logic:iterate id="n" name="pageController" property="allPageNum" type="java.lang.String">
<option value="<%=n%>"><%=n%></option>
</logic:iterate>
</select>
<input type="submit" value="转到"/>
</html:form>
<html:form action="/query/detailwarn" method="post">
<input type="hidden" name="action" value="export"/>
<html:hidden property="prov_code"/><html:hidden property="city_code"/><html:hidden property="retail_no"/><html:hidden property="seller_no"/><html:hidden property="seller_id"/><html:hidden property="terminal_kind"/><html:hidden property="begin_time"/><html:hidden property="end_time"/><html:hidden property="day_lower"/>
<input type="submit" value="导出Excel"/>
</html:form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>促销员销售退货清单</h3>
<p><html:link action="/query/sellerc?action=init">重新查询</html:link></p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>流水号</th><th>促销员</th><th>促销员类别</th><th>零售店</th><th>IMEI</th><th>真情卡号</th><th>型号</th><th>品类</th><th>时间</th><th>查询标志</th><th>销售/退货</th></tr>
  <logic:iterate id="d" name="list" type="com.ralreno.query.sellercquery.SellercqueryBean">
  <tr>
    <td><bean:write name="d" property="id" ignore="true"/></td>
    <td><bean:write name="d" property="seller_name" ignore="true"/>(<bean:write name="d" property="seller_no" ignore="true"/>)</td>
    <td><bean:write name="d" property="seller_attribute_name" ignore="true"/></td>
    <td><bean:write name="d" property="retail_name" ignore="true"/>(<bean:write name="d" property="retail_no" ignore="true"/>)</td>
    <td><bean:write name="d" property="imei" ignore="true"/></td>
    <td><bean:write name="d" property="zq_card_no" ignore="true"/></td>
    <td><bean:write name="d" property="termianl_type_name" ignore="true"/></td>
    <td><bean:write name="d" property="terminal_kind_name" ignore="true"/></td>
    <td><bean:write name="d" property="seller_time" ignore="true"/></td>
    <td><bean:write name="d" property="query_flag" ignore="true"/></td>
    <td><bean:write name="d" property="issell" ignore="true"/></td>
  </tr>
  </logic:iterate>
</table>
<html:form action="/query/sellerc" method="post">
<input type="hidden" name="action" value="sellerclist"/>
<html:hidden property="prov_code"/><html:hidden property="terminal_type_id"/><html:hidden property="terminal_kind"/><html:hidden property="seller_no"/><html:hidden property="begin_time"/><html:hidden property="end_time"/>
共 <bean:write name="pageController" property="totalRows"/> 条，第 <bean:write name="pageController" property="currentPage"/>/<bean:write name="pageController" property="totalPages"/> 页
<select name="pageController.currentPage">
<logic:iterate id="n" name="pageController" property="allPageNum" type="java.lang.String">
<option value="<%=n%>"><%=n%></option>
</logic:iterate>
</select>
<input type="submit" value="转到"/>
</html:form>
<html:form action="/query/sellerc" method="post">
<input type="hidden" name="action" value="saveExcelSeller"/>
<html:hidden property="prov_code"/><html:hidden property="terminal_type_id"/><html:hidden property="terminal_kind"/><html:hidden property="seller_no"/><html:hidden property="begin_time"/><html:hidden property="end_time"/>
<input type="submit" value="导出Excel"/>
</html:form>
</body>
</html>

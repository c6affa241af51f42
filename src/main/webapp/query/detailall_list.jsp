<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>销售退机换机清单</h3>
<p><html:link action="/query/detailall?action=show">重新查询</html:link></p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>类型</th><th>时间</th><th>零售店</th><th>促销员</th><th>机型</th><th>IMEI</th><th>换机机型</th><th>换机IMEI</th></tr>
  <logic:iterate id="d" name="list" type="com.ralreno.query.detailallquery.DetailAllBean">
  <tr>
    <td><bean:write name="d" property="type" ignore="true"/></td>
    <td><bean:write name="d" property="time" ignore="true"/></td>
    <td><bean:write name="d" property="retail" ignore="true"/></td>
    <td><bean:write name="d" property="seller" ignore="true"/></td>
    <td><bean:write name="d" property="terminal_type" ignore="true"/></td>
    <td><bean:write name="d" property="imei" ignore="true"/></td>
    <td><bean:write name="d" property="ex_terminal_type" ignore="true"/></td>
    <td><bean:write name="d" property="ex_imei" ignore="true"/></td>
  </tr>
  </logic:iterate>
</table>
<html:form action="/query/detailall" method="post">
<input type="hidden" name="action" value="list"/>
<html:hidden property="prov_code"/><html:hidden property="terminal_type"/><html:hidden property="retail_no"/><html:hidden property="seller_no"/><html:hidden property="begin_time"/><html:hidden property="end_time"/>
共 <bean:write name="pageController" property="totalRows"/> 条，第 <bean:write name="pageController" property="currentPage"/>/<bean:write name="pageController" property="totalPages"/> 页
<select name="pageController.currentPage">
<logic:iterate id="n" name="pageController" property="allPageNum" type="java.lang.String">
<option value="<%=n%>"><%=n%></option>
</logic:iterate>
</select>
<input type="submit" value="转到"/>
</html:form>
<html:form action="/query/detailall" method="post">
<input type="hidden" name="action" value="export"/>
<html:hidden property="prov_code"/><html:hidden property="terminal_type"/><html:hidden property="retail_no"/><html:hidden property="seller_no"/><html:hidden property="begin_time"/><html:hidden property="end_time"/>
<input type="submit" value="导出Excel"/>
</html:form>
</body>
</html>

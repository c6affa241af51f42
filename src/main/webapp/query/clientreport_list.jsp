<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>客户零售店销量查询</h3>
<p><html:link action="/query/clientreport?action=show">重新查询</html:link></p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><logic:iterate id="t" name="title" type="com.ralreno.query.client.ClientReportBean"><th><bean:write name="t" property="type_name"/></th></logic:iterate><th>销量</th></tr>
  <logic:iterate id="d" name="list" type="com.ralreno.query.client.ClientReportBean">
  <tr><logic:iterate id="t" name="title" type="com.ralreno.query.client.ClientReportBean"><logic:equal name="t" property="type" value="client_id"><td><bean:write name="d" property="client" ignore="true"/></td></logic:equal><logic:equal name="t" property="type" value="attribute"><td><bean:write name="d" property="client_att" ignore="true"/></td></logic:equal><logic:equal name="t" property="type" value="retail_no"><td><bean:write name="d" property="retail" ignore="true"/></td></logic:equal><logic:equal name="t" property="type" value="terminal_type_id"><td><bean:write name="d" property="termianl" ignore="true"/></td></logic:equal><logic:equal name="t" property="type" value="sell_time"><td><bean:write name="d" property="time" ignore="true"/></td></logic:equal></logic:iterate><td><bean:write name="d" property="total" ignore="true"/></td></tr>
  </logic:iterate>
</table>
<html:form action="/query/clientreport" method="post">
<input type="hidden" name="action" value="list"/>
<html:hidden property="prov_code"/><html:hidden property="city_code"/><html:hidden property="retail"/><html:hidden property="terminalType"/><html:hidden property="begin_time"/><html:hidden property="end_time"/><html:hidden property="client_id"/><html:hidden property="client_att"/><logic:present name="clientReportFormBean" property="group"><logic:iterate id="g" name="clientReportFormBean" property="group" type="java.lang.String"><input type="hidden" name="group" value="<%=g%>"/></logic:iterate></logic:present>
共 <bean:write name="pageController" property="totalRows"/> 条，第 <bean:write name="pageController" property="currentPage"/>/<bean:write name="pageController" property="totalPages"/> 页
<select name="pageController.currentPage">
<logic:iterate id="n" name="pageController" property="allPageNum" type="java.lang.String">
<option value="<%=n%>"><%=n%></option>
</logic:iterate>
</select>
<input type="submit" value="转到"/>
</html:form>
<html:form action="/query/clientreport" method="post">
<input type="hidden" name="action" value="export"/>
<html:hidden property="prov_code"/><html:hidden property="city_code"/><html:hidden property="retail"/><html:hidden property="terminalType"/><html:hidden property="begin_time"/><html:hidden property="end_time"/><html:hidden property="client_id"/><html:hidden property="client_att"/><logic:present name="clientReportFormBean" property="group"><logic:iterate id="g" name="clientReportFormBean" property="group" type="java.lang.String"><input type="hidden" name="group" value="<%=g%>"/></logic:iterate></logic:present>
<input type="submit" value="导出Excel"/>
</html:form>
</body>
</html>

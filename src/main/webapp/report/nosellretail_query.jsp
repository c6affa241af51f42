<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%
	String years = (String) request.getAttribute("years");
	int curMonth = Integer.parseInt(years.substring(4, 6));
%>
<html>
<body>
<h3>无销量零售店统计</h3>
<html:form action="/report/nosellretail" method="post">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><td>年份</td><td><input type="text" name="year" value="<%=years.substring(0, 4)%>"/></td></tr>
  <tr><td>月份</td><td><select name="month">
    <% for (int m = 1; m <= 12; m++) { %><option value="<%=m%>"<%=m == curMonth ? " selected=\"selected\"" : ""%>><%=m%></option><% } %>
  </select></td></tr>
  <tr><td>省份</td><td>
    <html:select property="prov_code">
      <html:option value="0">全部</html:option>
      <html:options collection="prov_info" property="province_code" labelProperty="province_name"/>
    </html:select></td></tr>
</table>
<html:hidden property="action" value="querylist"/>
<html:submit value="查询"/>
</html:form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ page import="com.ralreno.report.taskearlywarning.*"%>
<html>
<body>
<h3>营业员超任务预警(按种类)</h3>
<%
	TaskearlywarningFormBean f = (TaskearlywarningFormBean) request.getAttribute("taskwForm");
	String first = (String) request.getAttribute("first");
	String second = (String) request.getAttribute("second");
	String third = (String) request.getAttribute("third");
%>
<p>共 <bean:write name="totalrow"/> 人</p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>省份</th><th>城市</th><th>零售店名称</th><th>促销员姓名</th><th>促销员编号</th><th>任务量</th><th>平均销量</th><th>占比</th>
    <th>任务量分解</th><th><%=first%>月份销量</th><th><%=second%>月份销量</th><th><%=third%>月份销量</th></tr>
<%
	java.util.Iterator it = f.getList().getRasList().iterator();
	while (it.hasNext()) {
		SellerInfo s = (SellerInfo) it.next();
		TypeTask[] t = s.getTlist();
%>
  <tr><td><%=s.getProv_name()%></td><td><%=s.getCity_name()%></td><td><%=s.getRetail_name()%></td><td><%=s.getSeller_name()%></td>
    <td><%=s.getSeller_no()%></td><td><%=s.getTotal_terminal_task()%></td><td><%=s.getAverage_terminal_sum()%></td><td><%=s.getBili()%></td>
    <td><% for (int i = 0; i < t.length; i++) { %><%=t[i].getName()%>:<%=t[i].getTask_count()%> <% } %></td>
    <td><% for (int i = 0; i < t.length; i++) { %><%=t[i].getName()%>:<%=s.getTypesellOne()[i].getSell_count()%> <% } %></td>
    <td><% for (int i = 0; i < t.length; i++) { %><%=t[i].getName()%>:<%=s.getTypesellTwo()[i].getSell_count()%> <% } %></td>
    <td><% for (int i = 0; i < t.length; i++) { %><%=t[i].getName()%>:<%=s.getTypesellThree()[i].getSell_count()%> <% } %></td></tr>
<% } %>
</table>
<html:form action="/report/taskearlywarning" method="post">
<html:hidden property="terminal_kind_id"/>
<html:hidden property="prov_code"/>
<html:hidden property="city_code"/>
<input type="hidden" name="tongji" value="1"/>
<html:hidden property="action" value="export"/>
<html:submit value="导出"/>
</html:form>
</body>
</html>

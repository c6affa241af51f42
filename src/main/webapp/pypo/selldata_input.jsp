<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- forwards input (typed numbers) and file (an xls upload, column A of sheet 1) of SellDataAction --%>
<% boolean file = "file".equalsIgnoreCase(request.getParameter("method")); %>
<html>
<body>
<h3><%= file ? "销量文件上报" : "销量网上上报" %></h3>
<p>上报号码方式：<bean:write name="noName" ignore="true"/></p>
<html:form action='<%= file ? "/pypo/selldata.do?method=excel" : "/pypo/selldata" %>' method="post" enctype='<%= file ? "multipart/form-data" : "application/x-www-form-urlencoded" %>'>
<html:hidden property="action" value="create"/>
<table>
<tr><td>省份</td><td><html:select property="provCode"><html:options collection="provList" property="value" labelProperty="label"/></html:select></td></tr>
<tr><td>地市编码</td><td><html:text property="cityCode"/></td></tr>
<tr><td>零售店编号</td><td><html:text property="retailNo"/></td></tr>
<tr><td>促销员编号</td><td><html:text property="sellerNo"/></td></tr>
<tr><td>销售日期</td><td><html:select property="strSellTime"><html:options collection="days" property="value" labelProperty="label"/></html:select></td></tr>
<% if (file) { %>
<tr><td>xls文件（第一页A列，每行一个IMEI号或真情卡号）</td><td><html:file property="infile"/></td></tr>
<% } else { %>
<tr><td>IMEI号或真情卡号（每行一个）</td><td><html:textarea property="imei" rows="10" cols="30"/></td></tr>
<% } %>
</table>
<html:submit value="上报"/>
</html:form>
</body>
</html>

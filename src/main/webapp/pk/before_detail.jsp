<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>盘库明细（<%="1".equals(request.getAttribute("status")) ? "无效" : "有效"%>）</h3>
<form action="<%=request.getContextPath()%>/<%=request.getAttribute("javax.servlet.forward.servlet_path").toString().substring(1)%>" method="post">
<input type="hidden" name="action" value="outinfo">
<input type="hidden" name="status" value="<bean:write name="status"/>">
<input type="hidden" name="prove_code" value="<%=request.getParameter("prove_code") == null ? "" : request.getParameter("prove_code")%>">
<input type="hidden" name="prov_code" value="<%=request.getParameter("prov_code") == null ? "" : request.getParameter("prov_code")%>">
<input type="hidden" name="terminal_type" value="<%=request.getParameter("terminal_type") == null ? "" : request.getParameter("terminal_type")%>">
<input type="hidden" name="pk_issue_id" value="<%=request.getParameter("pk_issue_id") == null ? "" : request.getParameter("pk_issue_id")%>">
<input type="hidden" name="querySql" value="<bean:write name="pageController" property="querySqlTemp"/>">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>流水单号</th><th>省份</th><th>一级客户</th><th>二级客户</th><th>型号</th><th>IMEI</th><th>状态</th><th>描述</th></tr>
  <logic:iterate id="b" name="outinfo">
  <tr><td><bean:write name="b" property="seq_id"/></td><td><bean:write name="b" property="prov_name"/></td>
    <td><bean:write name="b" property="first_cust_name"/></td><td><bean:write name="b" property="second_cust_name"/></td>
    <td><bean:write name="b" property="terminal_type"/></td><td><bean:write name="b" property="imei"/></td>
    <td><bean:write name="b" property="pk_status_id"/></td><td><bean:write name="b" property="remark"/></td></tr>
  </logic:iterate>
</table>
<p>共 <bean:write name="pageController" property="totalRows"/> 条，第 <bean:write name="pageController" property="currentPage"/>/<bean:write name="pageController" property="totalPages"/> 页
<select name="pageController.currentPage"><logic:iterate id="n" name="pageController" property="allPageNum"><option value="<%=n%>"><%=n%></option></logic:iterate></select>
<button type="submit">翻页</button></p>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>无效串号列表</h3>
<form action="<%=request.getContextPath()%>/pk/PkImeiInputAction.do" method="post">
<input type="hidden" name="querySql" value="<bean:write name="pageController" property="querySqlTemp"/>">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>省份</th><th>串号</th><th>客户名称</th><th>无效原因</th><th>录入时间</th></tr>
  <logic:iterate id="b" name="list" type="com.ralreno.pk.bean.PkImeiInputBean">
  <tr><td><input type="checkbox" name="mutilChecked" value="<bean:write name="b" property="imei"/>"></td>
    <td><bean:write name="b" property="prov_code"/></td><td><bean:write name="b" property="imei"/></td>
    <td><bean:write name="b" property="cust_name"/></td><td><bean:write name="b" property="invalid_reason"/></td>
    <td><bean:write name="b" property="create_time"/></td></tr>
  </logic:iterate>
</table>
<p>共 <bean:write name="pageController" property="totalRows"/> 条，第 <bean:write name="pageController" property="currentPage"/>/<bean:write name="pageController" property="totalPages"/> 页
<select name="pageController.currentPage"><logic:iterate id="n" name="pageController" property="allPageNum"><option value="<%=n%>"><%=n%></option></logic:iterate></select>
<button type="submit" name="action" value="queryimeiconf">翻页</button>
<button type="submit" name="action" value="delete">删除选中</button>
<button type="submit" name="action" value="export">导出</button></p>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>特批价保串号</h3>
<form action="<%=request.getContextPath()%>/pk/PkJbInputAction.do" method="post">
<input type="hidden" name="id" value="<%=request.getParameter("id")%>">
<input type="hidden" name="isrealpage" value="1">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>IMEI</th><th>录入时间</th><th>型号</th><th>备注</th><th>客户名称</th><th>文件编号</th></tr>
  <logic:iterate id="b" name="info" type="com.ralreno.pk.bean.PkJbInputBean">
  <tr><td><input type="checkbox" name="mutilChecked" value="<bean:write name="b" property="imei"/>"></td>
    <td><bean:write name="b" property="imei"/></td><td><bean:write name="b" property="time"/></td><td><bean:write name="b" property="type"/></td>
    <td><bean:write name="b" property="memo"/></td><td><bean:write name="b" property="name"/></td><td><bean:write name="b" property="code"/></td></tr>
  </logic:iterate>
</table>
<p>共 <bean:write name="pageController" property="totalRows"/> 条，第 <bean:write name="pageController" property="currentPage"/>/<bean:write name="pageController" property="totalPages"/> 页
<select name="pageController.currentPage"><logic:iterate id="n" name="pageController" property="allPageNum"><option value="<%=n%>"><%=n%></option></logic:iterate></select>
<button type="submit" name="action" value="imeilist">翻页</button>
<button type="submit" name="action" value="imeidelete">删除选中</button></p>
</form>
<p><a href="<%=request.getContextPath()%>/pk/PkJbInputAction.do?action=showimeiadd&id=<%=request.getParameter("id")%>">增加串号</a></p>
</body>
</html>

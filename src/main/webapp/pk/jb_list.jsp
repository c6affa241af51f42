<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>前期特批价保数据管理</h3>
<form action="<%=request.getContextPath()%>/pk/PkJbInputAction.do" method="post">
<input type="hidden" name="org.apache.struts.taglib.html.TOKEN" value="<%=session.getAttribute(org.apache.struts.Globals.TRANSACTION_TOKEN_KEY)%>">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>客户名称</th><th>盘库期次时间</th><th>文件编号</th><th>录入时间</th><th></th></tr>
  <logic:iterate id="b" name="info" type="com.ralreno.pk.bean.PkJbInputBean">
  <tr><td><input type="checkbox" name="mutilChecked" value="<bean:write name="b" property="id"/>"></td>
    <td><bean:write name="b" property="name"/></td><td><bean:write name="b" property="pk_issue"/></td>
    <td><bean:write name="b" property="code"/></td><td><bean:write name="b" property="time"/></td>
    <td><a href="<%=request.getContextPath()%>/pk/PkJbInputAction.do?action=imeilist&id=<bean:write name="b" property="id"/>">串号</a>
      <a href="<%=request.getContextPath()%>/pk/PkJbInputAction.do?action=showupdate&id=<bean:write name="b" property="id"/>">修改</a></td></tr>
  </logic:iterate>
</table>
<p>共 <bean:write name="pageController" property="totalRows"/> 条，第 <bean:write name="pageController" property="currentPage"/>/<bean:write name="pageController" property="totalPages"/> 页
<select name="pageController.currentPage"><logic:iterate id="n" name="pageController" property="allPageNum"><option value="<%=n%>"><%=n%></option></logic:iterate></select>
<button type="submit" name="action" value="list">翻页</button>
<button type="submit" name="action" value="delete">删除选中</button></p>
</form>
<p><a href="<%=request.getContextPath()%>/pk/PkJbInputAction.do?action=showadd">导入特批价保数据</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>终端种类</h3>
<form action="<%=request.getContextPath()%>/basecfg/terminalkind.do" method="post">
<p><button type="submit" name="action" value="showadd">新增</button>
<button type="submit" name="action" value="showupdate">修改选中</button>
<button type="submit" name="action" value="delete">删除选中</button></p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>编号</th><th>种类名称</th></tr>
  <logic:iterate id="k" name="list" type="com.ralreno.basecfg.terminalkind.TerminalKindBean">
  <tr>
    <td><input type="checkbox" name="checkbox" value="<bean:write name="k" property="id"/>"></td>
    <td><bean:write name="k" property="id"/></td>
    <td><bean:write name="k" property="name"/></td>
  </tr>
  </logic:iterate>
</table>
</form>
<form action="<%=request.getContextPath()%>/basecfg/terminalkind.do" method="post">
<input type="hidden" name="action" value="list">
共 <bean:write name="pageController" property="totalRows"/> 条，第
<select name="pageController.currentPage">
<logic:iterate id="p" name="allPageNum" type="java.lang.String">
  <option value="<%=p%>"<%=p.equals(String.valueOf(((com.ralreno.common.util.PageController) request.getAttribute("pageController")).getCurrentPage())) ? " selected" : ""%>><%=p%></option>
</logic:iterate>
</select> 页
<input type="submit" value="转到">
</form>
</body>
</html>

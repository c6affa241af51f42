<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- initSuccess: the full lookup (searchBaseNo); initsimpleSuccess: the lookup limited to the user's provinces --%>
<% boolean simple = "initsimpleBaseNo".equals(request.getParameter("action")); %>
<html>
<body>
<h3><%=simple ? "号码简易查询" : "基础号码查询"%></h3>
<form action="<%=request.getContextPath()%>/baseno/searchbaseno.do" method="post">
<input type="hidden" name="action" value="<%=simple ? "searchsimpleBaseNo" : "searchBaseNo"%>">
<table>
  <tr><td>查询类型</td><td><select name="search_type">
    <option value="1">物品编号（IMEI）</option><option value="2">真情卡号</option><option value="3">促销员编号</option>
    <option value="4">零售店编号</option><option value="5">鉴权用户号码</option></select></td></tr>
  <tr><td>号码</td><td><input type="text" name="base_no"></td></tr>
</table>
<input type="submit" value="查询">
</form>
</body>
</html>

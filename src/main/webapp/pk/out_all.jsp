<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>本次盘库数据导出</h3>
<form action="<%=request.getContextPath()%>/pk/PkOutAction.do" method="post">
<input type="hidden" name="action" value="allout">
<p><label><input type="radio" name="status" value="0" <%="1".equals(request.getAttribute("status")) ? "" : "checked"%>>有效</label>
<label><input type="radio" name="status" value="1" <%="1".equals(request.getAttribute("status")) ? "checked" : ""%>>无效</label></p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>省份</th><th>型号</th><th>数量</th><th></th></tr>
  <logic:iterate id="b" name="outinfo" type="com.ralreno.pk.bean.PkAllOutBean">
  <tr><td><bean:write name="b" property="prove_name"/></td><td><bean:write name="b" property="teminal_type"/></td><td><bean:write name="b" property="count"/></td>
    <td><a href="<%=request.getContextPath()%>/pk/PkOutAction.do?action=outinfo&status=<bean:write name="status"/>&prove_code=<bean:write name="b" property="prove_code"/>&pk_issue_id=<bean:write name="pk_issue_id"/>">明细</a></td></tr>
  </logic:iterate>
</table>
<p>共 <bean:write name="pageController" property="totalRows"/> 条，第 <bean:write name="pageController" property="currentPage"/>/<bean:write name="pageController" property="totalPages"/> 页
<select name="pageController.currentPage"><logic:iterate id="n" name="pageController" property="allPageNum"><option value="<%=n%>"><%=n%></option></logic:iterate></select>
<button type="submit">翻页</button></p>
</form>
<form action="<%=request.getContextPath()%>/pk/PkOutAction.do" method="post">
<input type="hidden" name="action" value="createfile">
<input type="hidden" name="status" value="<bean:write name="status"/>">
<input type="hidden" name="pk_issue_id" value="<bean:write name="pk_issue_id"/>">
<p><button type="submit">导出Excel</button></p>
</form>
</body>
</html>

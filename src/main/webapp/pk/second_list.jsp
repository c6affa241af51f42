<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>二次抽查</h3>
<form action="<%=request.getContextPath()%>/pk/PkSeqAction.do" method="post">
<input type="hidden" name="prov_code" value="<%=request.getAttribute("prov_code") == null ? "" : request.getAttribute("prov_code")%>">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>流水单号</th><th>导入工号</th><th>导入时间</th><th>二次抽查</th></tr>
  <logic:iterate id="b" name="pkinfo" type="com.ralreno.pk.bean.PkOutBean">
  <tr><td><input type="checkbox" name="mutilChecked" value="<bean:write name="b" property="seq_id"/>"></td>
    <td><bean:write name="b" property="seq_id"/></td><td><bean:write name="b" property="login_no"/></td><td><bean:write name="b" property="create_time"/></td>
    <td><logic:equal name="b" property="deal_flag" value="1">已抽查</logic:equal><logic:notEqual name="b" property="deal_flag" value="1">未抽查</logic:notEqual></td></tr>
  </logic:iterate>
</table>
<p>共 <bean:write name="pageController" property="totalRows"/> 条，第 <bean:write name="pageController" property="currentPage"/>/<bean:write name="pageController" property="totalPages"/> 页
<select name="pageController.currentPage"><logic:iterate id="n" name="pageController" property="allPageNum"><option value="<%=n%>"><%=n%></option></logic:iterate></select>
<button type="submit" name="action" value="secondcheck">翻页</button>
<button type="submit" name="action" value="secondcheckre">对选中流水进行二次抽查</button></p>
</form>
</body>
</html>

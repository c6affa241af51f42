<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>盘库报告</h3>
<form action="<%=request.getContextPath()%>/pk/PkSeqAction.do" method="post">
<input type="hidden" name="action" value="<%=request.getParameter("action")%>">
<input type="hidden" name="prov_code" value="<%=request.getParameter("prov_code") == null ? "" : request.getParameter("prov_code")%>">
<input type="hidden" name="pk_issue_id" value="<%=request.getParameter("pk_issue_id") == null ? "" : request.getParameter("pk_issue_id")%>">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>流水单号</th><th>导入工号</th><th>导入时间</th><th>对比状态</th><th></th></tr>
  <logic:iterate id="b" name="pkinfo" type="com.ralreno.pk.bean.PkOutBean">
  <tr><td><bean:write name="b" property="seq_id"/></td><td><bean:write name="b" property="login_no"/></td><td><bean:write name="b" property="create_time"/></td>
    <td><logic:equal name="b" property="deal_flag" value="0">未对比</logic:equal><logic:notEqual name="b" property="deal_flag" value="0">已对比</logic:notEqual></td>
    <td><a href="<%=request.getContextPath()%>/pk/PkSeqAction.do?action=outseq&seq_id=<bean:write name="b" property="seq_id"/>&login_no=<bean:write name="b" property="login_no"/>&create_time=<%=java.net.URLEncoder.encode(b.getCreate_time() == null ? "" : b.getCreate_time(), "UTF-8")%>">导出报告</a></td></tr>
  </logic:iterate>
</table>
<p>共 <bean:write name="pageController" property="totalRows"/> 条，第 <bean:write name="pageController" property="currentPage"/>/<bean:write name="pageController" property="totalPages"/> 页
<select name="pageController.currentPage"><logic:iterate id="n" name="pageController" property="allPageNum"><option value="<%=n%>"><%=n%></option></logic:iterate></select>
<button type="submit">翻页</button></p>
</form>
</body>
</html>

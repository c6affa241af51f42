<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ taglib uri="/WEB-INF/ralreno.tld" prefix="ralreno"%>
<%@ page import="com.ralreno.system.SystemLog, com.ralreno.system.SystemLogQueryForm, java.net.URLEncoder"%>
<%
	if (request.getAttribute("operateResultList") == null) {
		request.setAttribute("operateResultList", SystemLog.OPERATE_RESULT_LABEL_VALUE_BEANS);
	}
	SystemLogQueryForm f = (SystemLogQueryForm) request.getAttribute("systemLogQueryForm");
	String filter = "loginNo=" + URLEncoder.encode(f.getLoginNo() == null ? "" : f.getLoginNo(), "ISO-8859-1")
			+ "&startTime=" + URLEncoder.encode(f.getStartTime() == null ? "" : f.getStartTime(), "ISO-8859-1")
			+ "&endTime=" + URLEncoder.encode(f.getEndTime() == null ? "" : f.getEndTime(), "ISO-8859-1")
			+ "&resultFlag=" + f.getResultFlag();
%>
<html>
<head>
<script type="text/javascript">
function MO() {}
function MU() {}
function do_search() { document.forms['queryForm'].submit(); }
</script>
</head>
<body>
<p><ralreno:functionPosition funcCode="0109"/></p>
<ralreno:toolbar funcCode="0109"/>
<html:form action="/system/systemlog" method="post" styleId="queryForm">
<html:hidden property="action" value="list"/>
工号：<html:text property="loginNo"/>
开始日期：<html:text property="startTime"/>
结束日期：<html:text property="endTime"/> (yyyy-MM-dd)
结果：<html:select property="resultFlag"><html:options collection="operateResultList" property="value" labelProperty="label"/></html:select>
</html:form>
<logic:present name="list">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>流水</th><th>工号</th><th>操作数据</th><th>操作</th><th>结果</th><th>时间</th></tr>
  <logic:iterate id="log" name="list" type="com.ralreno.system.SystemLog">
  <tr>
    <td><bean:write name="log" property="id"/></td>
    <td><bean:write name="log" property="loginNo"/></td>
    <td><bean:write name="log" property="operatePkData"/></td>
    <td><bean:write name="log" property="operateDesc"/></td>
    <td><%=log.getResultFlag() == 0 ? "成功" : "失败"%></td>
    <td><bean:write name="log" property="operateTime"/></td>
  </tr>
  </logic:iterate>
</table>
<p>共 <bean:write name="pageController" property="totalRows"/> 条，第 <bean:write name="pageController" property="currentPage"/> / <bean:write name="pageController" property="totalPages"/> 页：
<logic:iterate id="p" name="pageController" property="allPageNum" type="java.lang.String">
<a href="<%=request.getContextPath()%>/system/systemlog.do?action=list&<%=filter%>&pageController.currentPage=<%=p%>"><%=p%></a>
</logic:iterate>
</p>
</logic:present>
</body>
</html>

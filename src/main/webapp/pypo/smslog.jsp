<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ page import="com.ralreno.pypo.sms.SmsLogQueryForm, java.net.URLEncoder"%>
<%-- input and list of SmsLogQueryAction: MO (上行) and MT (下行) SMS log --%>
<% SmsLogQueryForm f = (SmsLogQueryForm) request.getAttribute("smsLogQueryForm");
   String filter = "phoneNo=" + URLEncoder.encode(f.getPhoneNo() == null ? "" : f.getPhoneNo(), "UTF-8")
       + "&startTime=" + URLEncoder.encode(f.getStartTime() == null ? "" : f.getStartTime(), "UTF-8")
       + "&endTime=" + URLEncoder.encode(f.getEndTime() == null ? "" : f.getEndTime(), "UTF-8"); %>
<html>
<body>
<h3>短信日志查询</h3>
<html:form action="/pypo/smslogquery" method="post">
<input type="hidden" name="action" value="list"/>
手机号码：<html:text property="phoneNo"/>
开始时间：<html:text property="startTime"/>
结束时间：<html:text property="endTime"/> (yyyy-MM-dd HH:mm:ss)
<html:submit value="查询"/>
</html:form>
<logic:present name="list">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>流水</th><th>类型</th><th>手机号码</th><th>接入号码</th><th>内容</th><th>LinkID</th><th>时间</th></tr>
  <logic:iterate id="row" name="list" type="com.ralreno.pypo.sms.SmsLog">
  <tr>
    <td><bean:write name="row" property="id"/></td>
    <td><%=row.getMType()%></td>
    <td><bean:write name="row" property="phoneNo"/></td>
    <td><bean:write name="row" property="serviceCode"/></td>
    <td><bean:write name="row" property="msgContent"/></td>
    <td><bean:write name="row" property="linkid"/></td>
    <td><bean:write name="row" property="createTime"/></td>
  </tr>
  </logic:iterate>
</table>
<p>共 <bean:write name="pageController" property="totalRows"/> 条，第 <bean:write name="pageController" property="currentPage"/> / <bean:write name="pageController" property="totalPages"/> 页：
<logic:iterate id="p" name="pageController" property="allPageNum" type="java.lang.String">
<a href="<%=request.getContextPath()%>/pypo/smslogquery.do?action=list&<%=filter%>&pageController.currentPage=<%=p%>"><%=p%></a>
</logic:iterate>
</p>
</logic:present>
</body>
</html>

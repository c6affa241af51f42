<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ page import="com.ralreno.pypo.sms.FwDetailQueryForm"%>
<%-- forwards input and list of FwDetailQueryAction: anti-fake SMS detail query, paging, export --%>
<% FwDetailQueryForm f = (FwDetailQueryForm) request.getAttribute("fwDetailQueryForm"); %>
<html>
<body>
<h3>消费者防伪短信查询</h3>
<html:form action="/pypo/fwdetailquery" method="post">
<input type="hidden" name="action" value="list"/>
省份：<html:select property="provCode"><html:options collection="provList" property="value" labelProperty="label"/></html:select>
物品型号：<html:select property="terminalTypeId"><html:options collection="terminalTypeList" property="value" labelProperty="label"/></html:select>
开始日期：<html:text property="strStartTime"/>
结束日期：<html:text property="strEndTime"/> (yyyy-MM-dd)
<html:submit value="查询"/>
</html:form>
<html:form action="/pypo/fwdetailquery" method="post">
<input type="hidden" name="action" value="export"/>
<html:hidden property="provCode"/><html:hidden property="terminalTypeId"/><html:hidden property="strStartTime"/><html:hidden property="strEndTime"/>
<html:submit value="导出Excel"/>
</html:form>
<logic:present name="list">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>序号</th><th>省份</th><th>奖项名称</th><th>消费者手机号</th><th>发送时间</th><th>IMEI号</th><th>真情卡号</th><th>物品型号</th><th>是否兑奖</th></tr>
  <logic:iterate id="row" name="list" type="com.ralreno.pypo.service.FwDetailSms">
  <tr>
    <td><bean:write name="row" property="id"/></td>
    <td><bean:write name="row" property="provName"/></td>
    <td><bean:write name="row" property="awardName"/></td>
    <td><bean:write name="row" property="mobileNo"/></td>
    <td><bean:write name="row" property="strSendTime"/></td>
    <td><bean:write name="row" property="imei"/></td>
    <td><bean:write name="row" property="zqCardNo"/></td>
    <td><bean:write name="row" property="terminalTypeName"/></td>
    <td><bean:write name="row" property="encash"/></td>
  </tr>
  </logic:iterate>
</table>
<p>共 <bean:write name="pageController" property="totalRows"/> 条，第 <bean:write name="pageController" property="currentPage"/> / <bean:write name="pageController" property="totalPages"/> 页：
<logic:iterate id="p" name="pageController" property="allPageNum" type="java.lang.String">
<a href="<%=request.getContextPath()%>/pypo/fwdetailquery.do?action=list&provCode=<%=f.getProvCode()%>&terminalTypeId=<%=f.getTerminalTypeId()%>&strStartTime=<%=f.getStrStartTime()%>&strEndTime=<%=f.getStrEndTime()%>&pageController.currentPage=<%=p%>"><%=p%></a>
</logic:iterate>
</p>
</logic:present>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ include file="filters.jspf"%>
<html>
<body>
<h3>全国各级单位销量统计报表</h3>
<form action="<%=request.getContextPath()%>/report/statofhomeretail.do" method="post">
<input type="hidden" name="action" value="<logic:present name="statOfHomeRetailForm"><bean:write name="statOfHomeRetailForm" property="action"/></logic:present>"/>
<table>
  <tr><td>统计月份：</td><td><select name="statYear"><logic:notEmpty name="yearOpt"><logic:iterate id="o" name="yearOpt"><option value="<bean:write name="o" property="val"/>"><bean:write name="o" property="text"/></option></logic:iterate></logic:notEmpty></select>年 <select name="statMonth"><%=monthOptions()%></select>月</td></tr>
  <tr><td>机型：</td><td><select name="terminalType"><option value="all">全部机型</option><logic:notEmpty name="terminaltype"><logic:iterate id="o" name="terminaltype"><option value="<bean:write name="o" property="val"/>"><bean:write name="o" property="text"/></option></logic:iterate></logic:notEmpty></select></td></tr>
  <tr><td>零售店类型：</td><td><select name="retailType"><option value="all">全部类型</option><logic:notEmpty name="retailTypeOpt"><logic:iterate id="o" name="retailTypeOpt"><option value="<bean:write name="o" property="val"/>"><bean:write name="o" property="text"/></option></logic:iterate></logic:notEmpty></select></td></tr>
  <tr><td>终端种类：</td><td><select name="terminal_kind"><option value="">全部</option><logic:notEmpty name="terminal_kind"><logic:iterate id="o" name="terminal_kind"><option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option></logic:iterate></logic:notEmpty></select></td></tr>
  <tr><td>渠道类型：</td><td><select name="qudao_id"><option value="">全部</option><logic:notEmpty name="qudao_cfg"><logic:iterate id="o" name="qudao_cfg"><option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option></logic:iterate></logic:notEmpty></select></td></tr>
  <tr><td>客户：</td><td><select name="client_id"><option value="">全部</option><logic:notEmpty name="clientlist"><logic:iterate id="o" name="clientlist"><option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option></logic:iterate></logic:notEmpty></select></td></tr>
  <tr><td>客户属性：</td><td><select name="client_att"><option value="">全部</option><logic:notEmpty name="attlist"><logic:iterate id="o" name="attlist"><option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option></logic:iterate></logic:notEmpty></select></td></tr>
  <tr><td>业态：</td><td><select name="ytMode"><%=modeOptions("yt_mode")%></select></td></tr>
  <tr><td>运营模式：</td><td><select name="operateMode"><%=modeOptions("operate_mode")%></select></td></tr>
</table>
<input type="submit" value="导出"/>
</form>
</body>
</html>

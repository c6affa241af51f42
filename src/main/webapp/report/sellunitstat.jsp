<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ include file="filters.jspf"%>
<html>
<body>
<h3>各级单位销量统计报表</h3>
<form action="<%=request.getContextPath()%>/report/sellunitstat.do" method="post">
<input type="hidden" name="type" value="export"/>
<table>
  <tr><td>统计月份：</td><td><select name="statYear"><%=yearOptions()%></select>年 <select name="statMonth"><%=monthOptions()%></select>月</td></tr>
  <tr><td>省份：</td><td><select name="provCode"><%=provOptions(session)%></select></td></tr>
  <tr><td>机型：</td><td><select name="terminalType"><%=termOptions(session)%></select></td></tr>
  <tr><td>零售店类型：</td><td><select name="retailType"><%=retailTypeOptions()%></select></td></tr>
  <tr><td>终端种类：</td><td><select name="terminal_kind"><option value="">全部</option><logic:notEmpty name="terminal_kind"><logic:iterate id="o" name="terminal_kind"><option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option></logic:iterate></logic:notEmpty></select></td></tr>
  <tr><td>渠道类型：</td><td><select name="qudao_code"><option value="">全部</option><logic:notEmpty name="qudaoList"><logic:iterate id="o" name="qudaoList"><option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option></logic:iterate></logic:notEmpty></select></td></tr>
  <tr><td>客户：</td><td><select name="client_code"><option value="">全部</option><logic:notEmpty name="clientList"><logic:iterate id="o" name="clientList"><option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option></logic:iterate></logic:notEmpty></select></td></tr>
  <tr><td>客户属性：</td><td><select name="client_attr"><option value="">全部</option><logic:notEmpty name="clientAttr"><logic:iterate id="o" name="clientAttr"><option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option></logic:iterate></logic:notEmpty></select></td></tr>
  <tr><td>业态：</td><td><select name="ytMode"><%=modeOptions("yt_mode")%></select></td></tr>
  <tr><td>运营模式：</td><td><select name="operateMode"><%=modeOptions("operate_mode")%></select></td></tr>
</table>
<input type="submit" value="导出"/>
</form>
</body>
</html>

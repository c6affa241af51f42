<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ include file="filters.jspf"%>
<html>
<body>
<h3>PSI统计报表</h3>
<form action="<%=request.getContextPath()%>/report/psistat.do" method="post">
<input type="hidden" name="type" value="export"/>
<table>
  <tr><td>统计月份：</td><td><select name="statYear"><%=yearOptions()%></select>年 <select name="statMonth"><%=monthOptions()%></select>月</td></tr>
  <tr><td>省份：</td><td><select name="provCode"><%=provOptions(session)%></select></td></tr>
  <tr><td>机型：</td><td><select name="terminalType"><%=termOptions(session)%></select></td></tr>
  <tr><td>零售店类型：</td><td><select name="retailType"><%=retailTypeOptions()%></select></td></tr>
  <tr><td>渠道类型：</td><td><select name="qudao_id"><option value="">全部</option><logic:notEmpty name="pSIStatFormBean" property="qudao_cfg"><logic:iterate id="q" name="pSIStatFormBean" property="qudao_cfg"><option value="<bean:write name="q" property="value"/>"><bean:write name="q" property="label"/></option></logic:iterate></logic:notEmpty></select></td></tr>
  <tr><td>客户：</td><td><select name="client_id"><option value="">全部</option><logic:notEmpty name="clientlist"><logic:iterate id="o" name="clientlist"><option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option></logic:iterate></logic:notEmpty></select></td></tr>
  <tr><td>客户属性：</td><td><select name="client_att"><option value="">全部</option><logic:notEmpty name="attlist"><logic:iterate id="o" name="attlist"><option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option></logic:iterate></logic:notEmpty></select></td></tr>
</table>
<input type="submit" value="导出"/>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>客户零售店销量查询</h3>
<html:form action="/query/clientreport" method="post">
<html:hidden property="action"/>
<table>
  <tr><td>省份：</td><td><html:select property="prov_code"><html:option value="0">全部</html:option><html:options collection="prov" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>地市编码：</td><td><html:text property="city_code"/> (0 为全部)</td></tr>
  <tr><td>零售店编号：</td><td><html:text property="retail"/></td></tr>
  <tr><td>机型：</td><td><html:select property="terminalType"><html:option value="">全部</html:option><html:options collection="terminal" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>客户：</td><td><html:select property="client_id"><html:option value="">全部</html:option><html:options collection="clientlist" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>客户属性：</td><td><html:select property="client_att"><html:option value="">全部</html:option><html:options collection="attlist" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>开始日期：</td><td><html:text property="begin_time"/> (yyyy-mm-dd)</td></tr>
  <tr><td>结束日期：</td><td><html:text property="end_time"/> (yyyy-mm-dd)</td></tr>
  <tr><td>分组：</td><td>
    <html:multibox property="group" value="客户(client_id)"/>客户
    <html:multibox property="group" value="客户属性(attribute)"/>客户属性
    <html:multibox property="group" value="零售店(retail_no)"/>零售店
    <html:multibox property="group" value="机型(terminal_type_id)"/>机型
    <html:multibox property="group" value="日期(sell_time)"/>日期</td></tr>
</table>
<html:submit value="查询"/>
</html:form>
</body>
</html>

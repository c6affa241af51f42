<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>缺失销量查询</h3>
<html:form action="/lostdata/searchlost" method="post">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><td>省份</td><td><html:select property="prov_code"><html:options collection="provoptions" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>物品种类</td><td><html:select property="terminal_kind"><html:option value="">全部</html:option>
    <html:options collection="terminal_kind" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>型号</td><td><html:select property="terminal_type_id"><html:option value="0">全部</html:option>
    <html:options collection="terminaloptions" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>开始时间</td><td><html:text property="lost_begin_time"/> (yyyy-mm-dd hh24:mi:ss)</td></tr>
  <tr><td>结束时间</td><td><html:text property="lost_end_time"/> (yyyy-mm-dd hh24:mi:ss)</td></tr>
</table>
<html:hidden property="action" value="searchLost"/>
<html:submit value="查询"/>
</html:form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>销售退机换机清单</h3>
<html:form action="/query/detailall" method="post">
<input type="hidden" name="action" value="list"/>
<table>
  <tr><td>省份：</td><td><html:select property="prov_code"><html:option value="">全部</html:option><html:options collection="prov" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>机型：</td><td><html:select property="terminal_type"><html:option value="">全部</html:option><html:options collection="terminal" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>零售店编号：</td><td><html:text property="retail_no"/></td></tr>
  <tr><td>促销员编号：</td><td><html:text property="seller_no"/></td></tr>
  <tr><td>开始时间：</td><td><html:text property="begin_time"/> (yyyy-mm-dd hh24:mi:ss)</td></tr>
  <tr><td>结束时间：</td><td><html:text property="end_time"/> (yyyy-mm-dd hh24:mi:ss)</td></tr>
</table>
<html:submit value="查询"/>
</html:form>
</body>
</html>

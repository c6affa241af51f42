<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>零售店销售清单</h3>
<html:form action="/query/detail" method="post">
<input type="hidden" name="action" value="queryRetail"/>
<table>
  <tr><td>省份：</td><td><html:select property="prov_code"><html:option value="0">全部</html:option><html:optionsCollection property="provConf"/></html:select></td></tr>
  <tr><td>地市编码：</td><td><html:text property="city_code"/></td></tr>
  <tr><td>机型：</td><td><html:select property="terminal_type_id"><html:option value="">全部</html:option><html:optionsCollection property="terminalConf"/></html:select></td></tr>
  <tr><td>零售店类型：</td><td><html:select property="retail_type_id"><html:option value="">全部</html:option><html:optionsCollection property="retailConf"/></html:select></td></tr>
  <tr><td>渠道类型：</td><td><html:select property="retail_qd_id"><html:option value="">全部</html:option><html:options collection="retail_qd_id" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>客户属性：</td><td><html:select property="client_attr"><html:option value="">全部</html:option><html:options collection="clientAttr" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>客户：</td><td><html:select property="client_code"><html:option value="">全部</html:option><html:options collection="clientList" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>零售店编号：</td><td><html:text property="retail_no"/></td></tr>
  <tr><td>开始日期：</td><td><html:text property="begin_time"/> (yyyy-mm-dd)</td></tr>
  <tr><td>结束日期：</td><td><html:text property="end_time"/> (yyyy-mm-dd)</td></tr>
</table>
<html:submit value="查询"/>
</html:form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>经销商IMEI提货/退货查询</h3>
<html:form action="/query/imei" method="post">
<input type="hidden" name="action" value="imeiinlist"/>
<table>
  <tr><td>省份：</td><td><html:select property="prov_code"><html:option value="0">全部</html:option><html:optionsCollection property="provConf"/></html:select></td></tr>
  <tr><td>机型：</td><td><logic:iterate id="t" name="attributelist" type="com.ralreno.query.imeiquery.ImeiBean"><html:multibox property="mutilChecked"><bean:write name="t" property="terminal_type_id"/></html:multibox><bean:write name="t" property="termianl_type_name"/> </logic:iterate></td></tr>
  <tr><td>货物类型：</td><td><html:select property="goods_type"><html:option value="">全部</html:option><html:option value="0">出货</html:option><html:option value="1">退货</html:option></html:select></td></tr>
  <tr><td>客户属性：</td><td><html:select property="client_attr"><html:option value="">全部</html:option><html:options collection="clientAttr" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>客户名称：</td><td><html:text property="client_name"/></td></tr>
  <tr><td>开始日期：</td><td><html:text property="begin_time"/> (yyyy-mm-dd)</td></tr>
  <tr><td>结束日期：</td><td><html:text property="end_time"/> (yyyy-mm-dd)</td></tr>
</table>
<html:submit value="查询"/>
</html:form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>促销员销售清单</h3>
<html:form action="/query/detail" method="post">
<input type="hidden" name="action" value="querySeller"/>
<table>
  <tr><td>省份：</td><td><html:select property="prov_code"><html:option value="0">全部</html:option><html:optionsCollection property="provConf"/></html:select></td></tr>
  <tr><td>地市编码：</td><td><html:text property="city_code"/></td></tr>
  <tr><td>机型：</td><td><html:select property="terminal_type_id"><html:option value="">全部</html:option><html:optionsCollection property="terminalConf"/></html:select></td></tr>
  <tr><td>机型品类：</td><td><html:select property="terminal_kind"><html:option value="">全部</html:option><html:options collection="terminal_kind" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>促销员类别：</td><td><logic:iterate id="t" name="attributelist" type="com.ralreno.query.detailquery.DetailBean"><html:multibox property="mutilChecked"><bean:write name="t" property="seller_attribute_id"/></html:multibox><bean:write name="t" property="seller_attribute_name"/> </logic:iterate></td></tr>
  <tr><td>促销员编号：</td><td><html:text property="seller_no"/></td></tr>
  <tr><td>零售店编号：</td><td><html:text property="retail_no"/></td></tr>
  <tr><td>销售状态：</td><td><html:select property="sell_status"><html:option value="">全部</html:option><html:option value="0">0</html:option><html:option value="2">2</html:option></html:select></td></tr>
  <tr><td>开始日期：</td><td><html:text property="begin_time"/> (yyyy-mm-dd)</td></tr>
  <tr><td>结束日期：</td><td><html:text property="end_time"/> (yyyy-mm-dd)</td></tr>
</table>
<html:submit value="查询"/>
</html:form>
</body>
</html>

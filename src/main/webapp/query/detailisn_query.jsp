<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>促销员零销量明细表</h3>
<html:form action="/query/detailisn" method="post">
<input type="hidden" name="action" value="list"/>
<table>
  <tr><td>省份：</td><td><html:select property="prov_code"><html:option value="0">全部</html:option><html:options collection="prov" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>地市编码：</td><td><html:text property="city_code"/></td></tr>
  <tr><td>零售店编号：</td><td><html:text property="retail_no"/></td></tr>
  <tr><td>促销员编号：</td><td><html:text property="seller_no"/></td></tr>
  <tr><td>或只查促销员编号：</td><td><html:text property="seller_id"/></td></tr>
  <tr><td>机型品类：</td><td><html:select property="terminal_kind"><html:option value="c">全部</html:option><html:options collection="terminal" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>开始日期：</td><td><html:text property="begin_time"/> (yyyymmdd)</td></tr>
  <tr><td>结束日期：</td><td><html:text property="end_time"/> (yyyymmdd，与开始日期同月)</td></tr>
</table>
<html:submit value="查询"/>
</html:form>
</body>
</html>

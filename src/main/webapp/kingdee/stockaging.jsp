<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>库龄报表</h3>
<html:form action="/kingdee/stockAging" method="post">
<input type="hidden" name="action" value="searchStockAging"/>
<table>
  <tr><td>起始型号：</td><td><html:select property="startCode"><html:option value="">全部</html:option><html:options collection="startList" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>截止型号：</td><td><html:select property="endCode"><html:option value="">全部</html:option><html:options collection="endList" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>截止日期(yyyy-mm-dd)：</td><td><html:text property="endDate"/></td></tr>
</table>
<html:submit value="查询"/>
</html:form>
</body>
</html>

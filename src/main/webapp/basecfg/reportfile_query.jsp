<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>报表文件</h3>
<html:form action="/basecfg/reportfile" method="post">
<logic:equal parameter="action" value="showqueryconf"><input type="hidden" name="action" value="QueryConf"/>
报表类型：<html:select property="report_type"><html:option value="1">日报</html:option><html:option value="2">周报</html:option><html:option value="3">月报</html:option></html:select></logic:equal>
<logic:equal parameter="action" value="showqueryQuanGuo"><input type="hidden" name="action" value="QueryConfQuanGuo"/>
报表类型：<html:select property="report_type"><html:option value="1">日报</html:option><html:option value="2">周报</html:option><html:option value="3">月报</html:option></html:select></logic:equal>
<logic:equal parameter="action" value="showQuanGuoOther"><input type="hidden" name="action" value="quanGuoOther"/>
<html:hidden property="type"/>全国报表：<bean:write name="reportFileFormBean" property="type"/></logic:equal>
年：<html:select property="report_year"><html:optionsCollection property="vectorYear"/></html:select>
月：<html:select property="report_month"><html:optionsCollection property="vectorMonth"/></html:select>
<html:submit value="查询"/>
</html:form>
</body>
</html>

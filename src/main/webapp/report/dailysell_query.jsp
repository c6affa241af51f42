<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>全国日销量日报</h3>
<html:form action="/report/dailysell" method="post">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><td>年份</td><td>
    <logic:present name="dailySellFormBean" property="vectorYear">
      <html:select property="report_year"><html:optionsCollection property="vectorYear"/></html:select>
    </logic:present>
    <logic:notPresent name="dailySellFormBean" property="vectorYear"><html:text property="report_year"/></logic:notPresent></td></tr>
  <tr><td>月份</td><td>
    <logic:present name="dailySellFormBean" property="vectorMonth">
      <html:select property="report_month"><html:optionsCollection property="vectorMonth"/></html:select>
    </logic:present>
    <logic:notPresent name="dailySellFormBean" property="vectorMonth"><html:text property="report_month"/></logic:notPresent></td></tr>
</table>
<html:hidden property="action" value="export"/>
<html:submit value="查询日报文件"/>
</html:form>
</body>
</html>

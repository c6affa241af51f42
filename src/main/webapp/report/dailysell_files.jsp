<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>全国日销量日报文件 <bean:write name="dailySellFormBean" property="report_year"/>-<bean:write name="dailySellFormBean" property="report_month"/></h3>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>文件名</th></tr>
  <logic:iterate id="f" name="lists" type="com.ralreno.report.dailysell.DailySellFormBean">
  <tr><td><bean:write name="f" property="filename"/></td></tr>
  </logic:iterate>
</table>
<p><html:link action="/report/dailysell?action=initQuery">返回</html:link></p>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>全国报表下载</h3>
<html:form action="/newquery/reportfile" method="post">
<input type="hidden" name="strutsAction" value="downquanguo"/>
<html:hidden property="aclType"/>
<table>
  <tr><td>月份：</td><td><html:select property="yearMonth"><html:options collection="listYearMonth" property="value" labelProperty="label"/></html:select></td></tr>
</table>
<html:submit value="下载"/>
</html:form>
</body>
</html>

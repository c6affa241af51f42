<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- forward showExportZqKa of ZhenQingKaAction: pick a batch, download its cards as xls --%>
<html>
<body>
<h3>导出真情卡</h3>
<html:form action="/zhenqingka/zhenqingka" method="post">
<input type="hidden" name="action" value="exportzqka"/>
批次：<html:select property="issue_id"><html:optionsCollection name="zhenQingKaFormBean" property="zqkIssueConf"/></html:select>
<html:submit value="导出"/>
</html:form>
</body>
</html>

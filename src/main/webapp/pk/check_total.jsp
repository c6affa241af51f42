<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>本次盘库抽查汇总导出</h3>
<form action="<%=request.getContextPath()%>/pk/PkSeqAction.do" method="post">
<input type="hidden" name="action" value="thischecktotalre">
<input type="hidden" name="pk_issue_id" value="<bean:write name="issue_id"/>">
<p><select name="remark"><option value="1">一次抽查</option><option value="2">二次抽查</option><option value="">全部</option></select>
<button type="submit">导出Excel</button></p>
</form>
</body>
</html>

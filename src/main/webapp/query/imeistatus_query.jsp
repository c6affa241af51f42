<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>IMEI状态查询</h3>
<html:form action="/query/imeistatus" method="post">
<input type="hidden" name="action" value="query"/>
<p>IMEI（每行一个）：<br/><html:textarea property="base_no" rows="10" cols="30"/></p>
<html:submit value="查询"/>
</html:form>
</body>
</html>

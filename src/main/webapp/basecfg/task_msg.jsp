<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<p class="info"><logic:present name="info"><bean:write name="info"/></logic:present><logic:present name="reInfo"><bean:write name="reInfo"/></logic:present></p>
<p><a href="javascript:history.back()">返回</a></p>
</body>
</html>

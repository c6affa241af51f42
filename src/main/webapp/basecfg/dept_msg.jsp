<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<p class="info"><logic:present name="info"><bean:write name="info" filter="false"/></logic:present></p>
<p><html:link action="/basecfg/deptmanage?action=list">返回分支机构列表</html:link></p>
</body>
</html>

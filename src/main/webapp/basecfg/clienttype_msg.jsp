<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<p><logic:present name="title"><bean:write name="title"/></logic:present></p>
<p class="info"><logic:present name="errorinfo"><bean:write name="errorinfo"/></logic:present></p>
<p><html:link action="/basecfg/clienttype?action=init">返回盘库客户设定</html:link></p>
</body>
</html>

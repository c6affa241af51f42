<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<p class="info"><logic:present name="info"><bean:write name="info"/></logic:present></p>
<p><html:link action="/basecfg/retailconf?action=showquery">返回零售店查询</html:link></p>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>预测周数设置</h3>
<logic:present name="info"><p><bean:write name="info"/></p></logic:present>
<logic:present name="errorinfo"><p>操作失败：<bean:write name="errorinfo"/></p></logic:present>
<p><html:link action="/predict/config?action=show">返回</html:link></p>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- forwards addSucess and faile of ZhenQingKaAction: the text in "info" --%>
<html>
<body>
<p class="info"><bean:write name="info" ignore="true"/></p>
<logic:notPresent name="info"><p class="info">操作失败！</p></logic:notPresent>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%-- forwards msg and faile of SellDataAction: the messages, or the text in "info" --%>
<html>
<body>
<div class="messages"><html:errors/></div>
<p class="info"><bean:write name="info" ignore="true"/></p>
<p><a href="<%=request.getContextPath()%>/pypo/selldata.do?action=input">返回</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- addExSuccess / addExFail / addchExSuccess / addchExFail / repeatSub: reInfo --%>
<html>
<body>
<h3>换机</h3>
<p class="info"><bean:write name="reInfo" ignore="true"/></p>
<p><a href="<%=request.getContextPath()%>/exchange/exchange.do?action=initExchange">继续换机</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%-- delchsellSuccess / delchsellFail: reInfo --%>
<html>
<body>
<h3>串货查询</h3>
<p class="info"><bean:write name="reInfo" ignore="true"/></p>
<p><a href="<%=request.getContextPath()%>/chsell/chsell.do?action=initCHSell">返回</a></p>
</body>
</html>

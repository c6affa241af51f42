<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- success / faile of the award screens: title, msg or errorinfo --%>
<html>
<body>
<logic:present name="title"><h3><bean:write name="title"/></h3></logic:present>
<logic:present name="msg"><p class="info"><bean:write name="msg"/></p></logic:present>
<logic:present name="errorinfo"><p class="error"><bean:write name="errorinfo"/></p></logic:present>
<p><a href="<%=request.getContextPath()%>/award/awardmanage.do?action=list">奖项列表</a>
<a href="javascript:history.back()">返回</a></p>
</body>
</html>

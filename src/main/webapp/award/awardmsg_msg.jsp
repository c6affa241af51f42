<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- awardmsgsuccess / awardmsgfail: msg or errorinfo, back to the award's replies --%>
<html>
<body>
<h3>奖项回复信息：<bean:write name="award_name" ignore="true"/></h3>
<logic:present name="msg"><p class="info"><bean:write name="msg"/></p></logic:present>
<logic:present name="errorinfo"><p class="error"><bean:write name="errorinfo"/></p></logic:present>
<p><a href="<%=request.getContextPath()%>/award/awardmessage.do?action=list&award_id=<bean:write name="award_id" ignore="true"/>">返回回复信息列表</a></p>
</body>
</html>

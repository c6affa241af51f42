<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- addHBSuccess: the counts and the refused IMEIs with the reason; repeatSub: reInfo --%>
<html>
<body>
<h3>退机结果</h3>
<logic:present name="reInfo"><p class="error"><bean:write name="reInfo"/></p></logic:present>
<logic:present name="totalBack">
<p>共 <bean:write name="totalBack"/> 个IMEI，成功 <bean:write name="totalvalid"/> 个，失败 <bean:write name="totalInvalid"/> 个。</p>
</logic:present>
<logic:present name="totalInvalidList">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>序号</th><th>IMEI号</th><th>失败原因</th></tr>
  <logic:iterate id="h" name="totalInvalidList" type="com.ralreno.handback.HandBackBean">
  <tr><td><bean:write name="h" property="id"/></td><td><bean:write name="h" property="imei"/></td><td><bean:write name="h" property="result" ignore="true"/></td></tr>
  </logic:iterate>
</table>
</logic:present>
<p><a href="<%=request.getContextPath()%>/handback/handback.do?action=initHandback">继续退机</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>一次抽查比例设置</h3>
<form action="<%=request.getContextPath()%>/pk/PkSwitchAction.do" method="post">
<input type="hidden" name="action" value="setrate">
<input type="hidden" name="org.apache.struts.taglib.html.TOKEN" value="<%=session.getAttribute(org.apache.struts.Globals.TRANSACTION_TOKEN_KEY)%>">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>省份</th><th>当前比例(%)</th></tr>
  <logic:present name="firstrate" scope="session">
  <logic:iterate id="r" name="firstrate" scope="session" type="com.ralreno.pk.bean.PkSwitchBean">
  <tr><td><input type="checkbox" name="code" value="<bean:write name="r" property="prov_code"/>"></td>
    <td><bean:write name="r" property="prov_name"/></td><td><bean:write name="r" property="rate"/></td></tr>
  </logic:iterate>
  </logic:present>
</table>
<p>抽查比例(%)：<input type="text" name="rate"> <button type="submit">设置选中省份</button></p>
</form>
</body>
</html>

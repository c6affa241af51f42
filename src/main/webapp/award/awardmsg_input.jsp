<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- showadd: terminal_types, action add; showupadte: the reply in "info", action update --%>
<%
	com.ralreno.award.bean.AwardMessageManageBean m = new com.ralreno.award.bean.AwardMessageManageBean();
	java.util.List info = (java.util.List) request.getAttribute("info");
	boolean update = info != null;
	if (update && !info.isEmpty()) {
		m = (com.ralreno.award.bean.AwardMessageManageBean) info.get(0);
	}
	pageContext.setAttribute("m", m);
%>
<html>
<body>
<h3><%=update ? "修改奖项回复信息" : "新增奖项回复信息"%>：<bean:write name="award_name" ignore="true"/></h3>
<form action="<%=request.getContextPath()%>/award/awardmessage.do" method="post">
<input type="hidden" name="action" value="<%=update ? "update" : "add"%>">
<input type="hidden" name="id" value="<bean:write name="m" property="id" ignore="true"/>">
<input type="hidden" name="award_id" value="<bean:write name="award_id" ignore="true"/>">
<input type="hidden" name="award_name" value="<bean:write name="award_name" ignore="true"/>">
<table>
  <logic:present name="terminal_types">
  <tr><td>机型</td><td><select name="terminal_type_id">
    <logic:iterate id="t" name="terminal_types" type="org.apache.struts.util.LabelValueBean">
    <option value="<bean:write name="t" property="value"/>"><bean:write name="t" property="label"/></option>
    </logic:iterate>
  </select></td></tr>
  </logic:present>
  <logic:notPresent name="terminal_types">
  <tr><td>机型</td><td><bean:write name="m" property="terminal_type_name" ignore="true"/></td></tr>
  </logic:notPresent>
  <tr><td>回复信息</td><td><textarea name="return_msg" rows="3" cols="40"><bean:write name="m" property="return_msg" ignore="true"/></textarea></td></tr>
</table>
<input type="submit" value="保存">
</form>
</body>
</html>

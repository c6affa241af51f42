<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- showadd: empty form (terminal_types), action add; showupadte: the award in "info", action update --%>
<%
	com.ralreno.award.bean.AwardManageBean a = new com.ralreno.award.bean.AwardManageBean();
	java.util.List info = (java.util.List) request.getAttribute("info");
	boolean update = info != null;
	if (update && !info.isEmpty()) {
		a = (com.ralreno.award.bean.AwardManageBean) info.get(0);
	}
	pageContext.setAttribute("a", a);
%>
<html>
<body>
<h3><%=update ? "修改奖项" : "新增奖项"%></h3>
<form action="<%=request.getContextPath()%>/award/awardmanage.do" method="post">
<input type="hidden" name="action" value="<%=update ? "update" : "add"%>">
<input type="hidden" name="id" value="<bean:write name="a" property="id" ignore="true"/>">
<input type="hidden" name="funcCode" value="<bean:write name="funcCode" ignore="true"/>">
<table>
  <tr><td>奖项名称</td><td><input type="text" name="award_name" value="<bean:write name="a" property="award_name" ignore="true"/>"></td></tr>
  <logic:present name="terminal_types">
  <tr><td>机型</td><td><select name="terminal_type_id">
    <logic:iterate id="t" name="terminal_types" type="org.apache.struts.util.LabelValueBean">
    <option value="<bean:write name="t" property="value"/>"><bean:write name="t" property="label"/></option>
    </logic:iterate>
  </select></td></tr>
  </logic:present>
  <tr><td>回复信息</td><td><textarea name="return_msg" rows="3" cols="40"><bean:write name="a" property="return_msg" ignore="true"/></textarea></td></tr>
</table>
<input type="submit" value="保存">
<a href="<%=request.getContextPath()%>/award/awardmanage.do?action=list">返回列表</a>
</form>
</body>
</html>

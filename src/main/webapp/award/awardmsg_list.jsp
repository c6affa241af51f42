<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>奖项回复信息：<bean:write name="award_name" ignore="true"/></h3>
<form action="<%=request.getContextPath()%>/award/awardmessage.do" method="post">
<input type="hidden" name="award_id" value="<bean:write name="award_id" ignore="true"/>">
<input type="hidden" name="award_name" value="<bean:write name="award_name" ignore="true"/>">
<p><button type="submit" name="action" value="showadd">新增回复信息</button>
<button type="submit" name="action" value="showupdate">修改选中</button>
<button type="submit" name="action" value="delete">删除选中</button></p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>编号</th><th>奖项</th><th>机型</th><th>回复信息</th><th>创建时间</th></tr>
  <logic:iterate id="m" name="info" type="com.ralreno.award.bean.AwardMessageManageBean">
  <tr>
    <td><input type="checkbox" name="mutilChecked" value="<bean:write name="m" property="id"/>"></td>
    <td><bean:write name="m" property="id"/></td>
    <td><bean:write name="m" property="award_name" ignore="true"/></td>
    <td><bean:write name="m" property="terminal_type_name" ignore="true"/></td>
    <td><bean:write name="m" property="return_msg" ignore="true"/></td>
    <td><bean:write name="m" property="create_time" ignore="true"/></td>
  </tr>
  </logic:iterate>
</table>
</form>
<% String pagerPath = "/award/awardmessage.do", pagerAction = "list",
	pagerFields = "<input type=\"hidden\" name=\"award_id\" value=\"" + request.getAttribute("award_id") + "\"/>"; %>
<%@ include file="/award/pager.jspf"%>
<p><a href="<%=request.getContextPath()%>/award/awardmanage.do?action=list">返回奖项列表</a></p>
</body>
</html>

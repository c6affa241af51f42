<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>奖项管理</h3>
<form action="<%=request.getContextPath()%>/award/awardmanage.do" method="post">
<p><button type="submit" name="action" value="showadd">新增奖项</button>
<button type="submit" name="action" value="showupdateawardinfo">修改选中</button>
<button type="submit" name="action" value="delete">删除选中</button></p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>编号</th><th>奖项名称</th><th>回复信息</th><th>机型</th><th>创建时间</th><th></th></tr>
  <logic:iterate id="a" name="info" type="com.ralreno.award.bean.AwardManageBean">
  <tr>
    <td><input type="checkbox" name="mutilChecked" value="<bean:write name="a" property="id"/>"></td>
    <td><bean:write name="a" property="id"/></td>
    <td><bean:write name="a" property="award_name"/></td>
    <td><bean:write name="a" property="return_msg" ignore="true"/></td>
    <td><bean:write name="a" property="terminal_type_name" ignore="true"/></td>
    <td><bean:write name="a" property="create_time" ignore="true"/></td>
    <td><a href="<%=request.getContextPath()%>/award/awardmessage.do?action=list&award_id=<bean:write name="a" property="id"/>">按机型回复信息</a></td>
  </tr>
  </logic:iterate>
</table>
</form>
<% String pagerPath = "/award/awardmanage.do", pagerAction = "list", pagerFields = ""; %>
<%@ include file="/award/pager.jspf"%>
</body>
</html>

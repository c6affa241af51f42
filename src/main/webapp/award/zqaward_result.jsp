<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- success: the cards now holding the award ("info"); inputerror: the rows of the file refused ("errorinfo") --%>
<html>
<body>
<h3><bean:write name="title" ignore="true"/></h3>
<logic:present name="info">
<p>中奖真情卡设置成功：</p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>编号</th><th>奖项</th><th>真情卡号</th><th>查询标志</th><th>设置时间</th></tr>
  <logic:iterate id="z" name="info" type="com.ralreno.award.bean.ZqAwardBean">
  <tr><td><bean:write name="z" property="id"/></td><td><bean:write name="z" property="award_id"/></td>
    <td><bean:write name="z" property="zq_card_no"/></td><td><bean:write name="z" property="query_flag" ignore="true"/></td>
    <td><bean:write name="z" property="create_time" ignore="true"/></td></tr>
  </logic:iterate>
</table>
</logic:present>
<logic:present name="errorinfo">
<p class="error">文件中有错误，未导入：</p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>行号</th><th>错误</th></tr>
  <logic:iterate id="e" name="errorinfo" type="com.ralreno.pk.bean.ErrorInfo">
  <tr><td><bean:write name="e" property="rowid"/></td><td><bean:write name="e" property="remark" ignore="true"/></td></tr>
  </logic:iterate>
</table>
</logic:present>
<p><a href="<%=request.getContextPath()%>/award/zqaward.do?action=list">返回</a></p>
</body>
</html>

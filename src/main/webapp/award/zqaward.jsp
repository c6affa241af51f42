<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>真情卡中奖管理</h3>
<form action="<%=request.getContextPath()%>/award/zqaward.do" method="post" enctype="multipart/form-data">
<input type="hidden" name="action" value="input">
<table>
  <tr><td>奖项</td><td><select name="id">
    <logic:iterate id="a" name="award_info" type="com.ralreno.award.bean.AwardManageBean">
    <option value="<bean:write name="a" property="id"/>"><bean:write name="a" property="award_name"/></option>
    </logic:iterate>
  </select></td></tr>
  <tr><td>方式</td><td>
    <label><input type="radio" name="status" value="0" checked>导入真情卡号文件（xls，每行一列真情卡号）</label><br>
    <label><input type="radio" name="status" value="1">按奖项机型自动分配</label></td></tr>
  <tr><td>文件</td><td><input type="file" name="file"></td></tr>
</table>
<input type="submit" value="提交">
</form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>兑奖查询</h3>
<form action="<%=request.getContextPath()%>/award/awardsearch.do" method="post">
<input type="hidden" name="action" value="searchAward">
<table>
  <tr><td>省份</td><td><select name="prov_code">
    <logic:iterate id="o" name="provoptions" type="org.apache.struts.util.LabelValueBean">
    <option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option>
    </logic:iterate>
  </select></td></tr>
  <tr><td>兑奖时间从</td><td><input type="text" name="lost_begin_time" value="<%=new java.text.SimpleDateFormat("yyyy-MM-01").format(new java.util.Date())%>">
    到 <input type="text" name="lost_end_time" value="<%=new java.text.SimpleDateFormat("yyyy-MM-dd 23:59:59").format(new java.util.Date())%>"></td></tr>
  <tr><td>机型</td><td><select name="terminal_type_id"><option value="0">全部</option>
    <logic:iterate id="o" name="terminaloptions" type="org.apache.struts.util.LabelValueBean">
    <option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option>
    </logic:iterate>
  </select></td></tr>
  <tr><td>奖项</td><td><select name="award_id"><option value=" ">全部</option>
    <logic:iterate id="o" name="awardoptions" type="org.apache.struts.util.LabelValueBean">
    <option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option>
    </logic:iterate>
  </select></td></tr>
  <tr><td>是否兑奖</td><td><select name="putout_flag"><option value="2">全部</option><option value="1">已兑奖</option><option value="0">未兑奖</option></select></td></tr>
</table>
<input type="submit" value="查询">
</form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- the times go into to_date(...,'yyyy-mm-dd hh24:mi:ss'): give them with the time --%>
<html>
<body>
<h3>串货查询</h3>
<form action="<%=request.getContextPath()%>/chsell/chsell.do" method="post">
<input type="hidden" name="action" value="searchCHSell">
<table>
  <tr><td>指定销售省份</td><td><select name="assign_prov_code">
    <logic:iterate id="o" name="outprovoptions" type="org.apache.struts.util.LabelValueBean">
    <option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option>
    </logic:iterate>
  </select></td></tr>
  <tr><td>实际销售省份</td><td><select name="sell_prov_code">
    <logic:iterate id="o" name="provoptions" type="org.apache.struts.util.LabelValueBean">
    <option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option>
    </logic:iterate>
  </select></td></tr>
  <tr><td>销售时间从（yyyy-mm-dd hh24:mi:ss）</td><td><input type="text" name="sell_begin_time" value="<%=new java.text.SimpleDateFormat("yyyy-MM-01 00:00:00").format(new java.util.Date())%>">
    到 <input type="text" name="sell_end_time" value="<%=new java.text.SimpleDateFormat("yyyy-MM-dd 23:59:59").format(new java.util.Date())%>"></td></tr>
  <tr><td>机型类别</td><td><select name="terminal_kind"><option value="">全部</option>
    <logic:iterate id="o" name="terminal_kind" type="org.apache.struts.util.LabelValueBean">
    <option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option>
    </logic:iterate>
  </select></td></tr>
  <tr><td>机型</td><td><select name="terminal_type_id"><option value="0">全部</option>
    <logic:iterate id="o" name="terminaloptions" type="org.apache.struts.util.LabelValueBean">
    <option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option>
    </logic:iterate>
  </select></td></tr>
</table>
<input type="submit" value="查询">
</form>
</body>
</html>

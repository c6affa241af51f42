<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<% String strdate = (String) request.getAttribute("strdate"); %>
<html>
<body>
<h3>无销量零售店统计 <%=strdate%></h3>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>区域</th><th>省份</th><th>激活的零售店数量</th><th>有销量的零售店</th><th>无销量的零售店</th><th>无销量的零售店占比</th><th></th></tr>
  <logic:iterate id="r" name="list" type="com.ralreno.report.nosellretail.NoSellRetailFormBean">
  <tr><td><bean:write name="r" property="area"/></td><td><bean:write name="r" property="prov_name"/></td>
    <td><bean:write name="r" property="activesum"/></td><td><bean:write name="r" property="hassalesum"/></td>
    <td><bean:write name="r" property="nosalesum"/></td><td><bean:write name="r" property="bili"/>%</td>
    <td><form method="post" action="<%=request.getContextPath()%>/report/nosellretail.do">
      <input type="hidden" name="action" value="retaildetail"/>
      <input type="hidden" name="prov_code" value="<bean:write name="r" property="prov_code"/>"/>
      <input type="hidden" name="strdate" value="<%=strdate%>"/>
      <input type="submit" value="明细"/></form></td></tr>
  </logic:iterate>
</table>
<form method="post" action="<%=request.getContextPath()%>/report/nosellretail.do">
<input type="hidden" name="action" value="exportsimple"/>
<input type="hidden" name="strdate" value="<%=strdate%>"/>
<input type="submit" value="导出"/>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- initSuccess (returns), initqbackSuccess (quality returns), initexqbackSuccess (special quality returns) --%>
<%
	String action = request.getParameter("action");
	String title = "initQback".equals(action) ? "质量退机" : "initEQback".equals(action) ? "特殊质量退机" : "退机";
%>
<html>
<body>
<h3><%=title%></h3>
<form action="<%=request.getContextPath()%>/handback/handback.do" method="post" enctype="multipart/form-data">
<input type="hidden" name="action" value="addHandBack">
<input type="hidden" name="<%=org.apache.struts.taglib.html.Constants.TOKEN_KEY%>" value="<%=session.getAttribute(org.apache.struts.Globals.TRANSACTION_TOKEN_KEY)%>">
<table>
  <tr><td>退机类型</td><td>
<% if ("initQback".equals(action)) { %>质量退机<input type="hidden" name="hb_type" value="1">
<% } else if ("initEQback".equals(action)) { %>特殊质量退机<input type="hidden" name="hb_type" value="2">
<% } else { %><select name="hb_type"><option value="0">非质量退机</option><option value="1">质量退机</option></select><% } %>
  </td></tr>
  <logic:present name="provoptions">
  <tr><td>省份</td><td><select name="prov_code">
    <logic:iterate id="o" name="provoptions" type="org.apache.struts.util.LabelValueBean">
    <option value="<bean:write name="o" property="value"/>"><bean:write name="o" property="label"/></option>
    </logic:iterate>
  </select></td></tr>
  </logic:present>
  <tr><td>IMEI号（每行一个）</td><td><textarea name="imei" rows="8" cols="30"></textarea></td></tr>
  <tr><td>或导入Excel（每个工作表的第一列）</td><td><input type="file" name="excelFile"></td></tr>
</table>
<input type="submit" value="退机">
</form>
<p><a href="<%=request.getContextPath()%>/handback/handback.do?action=initEQback">特殊质量退机</a></p>
</body>
</html>

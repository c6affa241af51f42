<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<head>
<title>销售管理系统 - 登录</title>
<script type="text/javascript">if (window.top != window.self) { window.top.location = "<%=request.getContextPath()%>/login.do"; }</script>
</head>
<body>
<h2>销售管理系统</h2>
<div class="errors"><html:errors/></div>
<logic:present name="funcRightError" scope="session">
  <div class="errors"><bean:write name="funcRightError" scope="session"/></div>
</logic:present>
<html:form action="/login" method="post" target="_top">
  <table>
    <tr><td>工号：</td><td><html:text property="loginNo"/></td></tr>
    <tr><td>密码：</td><td><html:password property="password" redisplay="false"/></td></tr>
    <tr><td></td><td><html:submit value="登录"/></td></tr>
  </table>
</html:form>
<logic:notEmpty name="news">
  <h3>公告</h3>
  <ul>
  <logic:iterate id="row" name="news" type="java.lang.String[]">
    <li><b><%=row[0]%></b> <%=row[1] == null ? "" : row[1]%> (<%=row[2]%>)</li>
  </logic:iterate>
  </ul>
</logic:notEmpty>
</body>
</html>

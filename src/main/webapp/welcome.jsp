<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<logic:present name="com.ralreno.system.User" scope="session">
  <p>欢迎，<bean:write name="com.ralreno.system.User" property="loginName" scope="session"/>
  （<bean:write name="com.ralreno.system.User" property="loginNo" scope="session"/>）</p>
</logic:present>
</body>
</html>

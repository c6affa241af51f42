<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<p class="messages"><logic:present name="info"><bean:write name="info"/></logic:present>
<logic:notPresent name="info"><%="ok".equals(request.getParameter("result")) ? "操作成功！" : "操作失败！"%></logic:notPresent></p>
<p><a href="<%=request.getContextPath()%>/system/modulemanager.do?action=querymodule">返回模块树</a></p>
</body>
</html>

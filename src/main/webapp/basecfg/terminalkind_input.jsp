<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%-- showadd (form action "add") and showupdate (form action "update", id and name read by the Action) --%>
<html>
<body>
<h3>终端种类</h3>
<html:form action="/basecfg/terminalkind" method="post">
<html:hidden property="action"/>
<html:hidden property="id"/>
<table>
  <tr><td>种类名称</td><td><html:text property="name"/></td></tr>
</table>
<html:submit value="保存"/>
<a href="<%=request.getContextPath()%>/basecfg/terminalkind.do?action=list">返回列表</a>
</html:form>
</body>
</html>

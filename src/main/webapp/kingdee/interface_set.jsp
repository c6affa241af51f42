<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>K3接口设置</h3>
<html:form action="/kingdee/kingInterface" method="post">
<html:hidden property="action"/>
<table>
  <tr><td>导入间隔时间(秒)：</td><td><html:text property="time"/></td></tr>
</table>
<html:submit value="保存"/>
</html:form>
</body>
</html>

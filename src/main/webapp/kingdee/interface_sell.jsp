<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>K3销量导入</h3>
<p>日期为空时导入K3中待导入(fread=1)的销量，否则重新导入该时间段的销量。</p>
<html:form action="/kingdee/kingInterface" method="post">
<html:hidden property="action"/>
<table>
  <tr><td>开始日期(yyyy-mm-dd)：</td><td><html:text property="startTime"/></td></tr>
  <tr><td>结束日期(yyyy-mm-dd)：</td><td><html:text property="endTime"/></td></tr>
</table>
<html:submit value="导入"/>
</html:form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>省份月任务</h3>
<html:form action="/basecfg/provincemonthtask" method="post" enctype="multipart/form-data">
<input type="hidden" name="action" value="input"/>
年：<html:text property="year" size="4"/> 月：<html:text property="month" size="2"/>
<p>Excel（第1行任务类型：终端任务量/促销员任务量/GES任务量，第2行机型，第3行起第2列为省份名称；不选文件则只查询）：<html:file property="excelFile"/></p>
<html:submit value="导入/查询"/>
</html:form>
<logic:present name="info"><p class="info"><bean:write name="info"/></p></logic:present>
<logic:present name="listEr">
<ul><logic:iterate id="e" name="listEr"><li class="error"><bean:write name="e"/></li></logic:iterate></ul>
</logic:present>
<logic:present name="queryList">
<p><bean:write name="yearMonth"/> 终端任务量 <bean:write name="allTypeColsCount"/> 个机型，促销员任务量 <bean:write name="sellTypeColsCount"/> 个机型，GES任务量 <bean:write name="gesTypeColsCount"/> 个机型</p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>省份</th><th>三星省份编码</th><th>任务类型</th><th>机型</th><th>任务量</th></tr>
  <logic:iterate id="q" name="queryList" type="com.ralreno.basecfg.provincemonthtask.ProvinceMonthTaskForm">
  <tr><td><bean:write name="q" property="provName"/></td><td><bean:write name="q" property="samsungProvCode" ignore="true"/></td>
    <td><%=q.getTaskSumType() == 1 ? "终端任务量" : q.getTaskSumType() == 2 ? "促销员任务量" : "GES任务量"%></td>
    <td><bean:write name="q" property="terminalTypeName"/></td><td><bean:write name="q" property="terminalSum"/></td></tr>
  </logic:iterate>
</table>
</logic:present>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>营业员超任务预警(按机型)</h3>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>省份</th><th>城市</th><th>零售店名称</th><th>促销员姓名</th><th>促销员编号</th><th>任务量</th><th>平均销量</th><th>占比</th>
    <th><bean:write name="first"/>月份销量</th><th><bean:write name="second"/>月份销量</th><th><bean:write name="third"/>月份销量</th></tr>
  <logic:iterate id="b" name="list" type="com.ralreno.report.taskearlywarning.TaskearlywarningBean">
  <tr><td><bean:write name="b" property="prov_name"/></td><td><bean:write name="b" property="city_name"/></td>
    <td><bean:write name="b" property="retail_name"/></td><td><bean:write name="b" property="seller_name"/></td>
    <td><bean:write name="b" property="seller_no"/></td><td><bean:write name="b" property="total_terminal_task"/></td>
    <td><bean:write name="b" property="average_terminal_sum"/></td><td><bean:write name="b" property="bili"/></td>
    <td><bean:write name="b" property="sellOne"/></td><td><bean:write name="b" property="sellTwo"/></td><td><bean:write name="b" property="sellThree"/></td></tr>
  </logic:iterate>
</table>
<html:form action="/report/taskearlywarning" method="post">
<html:hidden property="terminal_kind_id"/>
<html:hidden property="prov_code"/>
<html:hidden property="type_id"/>
<html:hidden property="retail_no"/>
<html:hidden property="seller_name"/>
<input type="hidden" name="tongji" value="0"/>
<html:hidden property="action" value="export2"/>
<html:submit value="导出"/>
</html:form>
</body>
</html>

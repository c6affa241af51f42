<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>营业员超任务预警</h3>
<html:form action="/report/taskearlywarning" method="post">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><td>物品种类</td><td>
    <html:select property="terminal_kind_id">
      <html:options collection="terminalkind" property="value" labelProperty="label"/>
    </html:select></td></tr>
  <tr><td>省份</td><td>
    <html:select property="prov_code">
      <html:option value="0">全部</html:option>
      <html:options collection="prov_info" property="province_code" labelProperty="province_name"/>
    </html:select></td></tr>
  <tr><td>统计方式</td><td>
    <input type="radio" name="tongji" value="1" checked="checked"/>按种类
    <input type="radio" name="tongji" value="0"/>按机型</td></tr>
  <tr><td>机型编号(按机型)</td><td><html:text property="type_id"/></td></tr>
  <tr><td>零售店编号(按机型)</td><td><html:text property="retail_no"/></td></tr>
  <tr><td>促销员编号(按机型)</td><td><html:text property="seller_name"/></td></tr>
</table>
<html:hidden property="action" value="querylist"/>
<html:submit value="查询"/>
</html:form>
</body>
</html>

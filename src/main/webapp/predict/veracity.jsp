<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>预测准确度</h3>
<logic:present name="info"><p><bean:write name="info"/></p></logic:present>
<html:form action="/predict/veracity" method="post">
<input type="hidden" name="action" value="list"/>
分公司：<html:select property="dept_no"><html:options collection="dept_info" property="id" labelProperty="name"/></html:select>
起始周：<html:select property="beginweek"><html:options collection="week_info" property="value" labelProperty="label"/></html:select>
截止周：<html:select property="endweek"><html:options collection="week_info" property="value" labelProperty="label"/></html:select>
机型：<html:select property="terminal_name"><html:option value="">全部</html:option><html:optionsCollection property="terminalConf" value="label" label="label"/></html:select>
类型：<html:select property="selltype"><html:option value="1">SellIn</html:option><html:option value="2">SellOut</html:option></html:select>
<html:submit value="查询"/>
<html:submit value="导出" onclick="this.form.action.value='excel'"/>
</html:form>
<logic:present name="title_info">
<h4><bean:write name="title_info"/></h4>
<table border="1">
  <logic:iterate id="t" name="veracityFormBean" property="titlelist">
  <tr><th><bean:write name="t" property="no"/></th><th><bean:write name="t" property="dept"/></th>
    <logic:iterate id="ti" name="t" property="item"><th><bean:write name="ti" property="terminal_name"/></th>
      <logic:iterate id="w" name="ti" property="data"><th><bean:write name="w" property="veracity"/></th></logic:iterate>
    </logic:iterate></tr>
  </logic:iterate>
  <logic:iterate id="v" name="veracityFormBean" property="list">
  <logic:iterate id="it" name="v" property="item">
  <tr><td><bean:write name="v" property="no"/></td><td><bean:write name="v" property="dept"/></td><td><bean:write name="it" property="terminal_name"/></td>
    <logic:iterate id="w" name="it" property="data"><td><bean:write name="w" property="veracity"/></td></logic:iterate></tr>
  </logic:iterate>
  </logic:iterate>
</table>
</logic:present>
</body>
</html>

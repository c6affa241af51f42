<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>周预测录入</h3>
<logic:present name="info"><p><bean:write name="info"/></p></logic:present>
<html:form action="/predict/predictInput" method="post">
<input type="hidden" name="action" value="list"/>
分公司：<html:select property="dept_no"><html:options collection="dept_info" property="id" labelProperty="name"/></html:select>
周：<html:select property="week"><html:options collection="week_info" property="value" labelProperty="label"/></html:select>
机型：<html:select property="terminal_name"><html:option value="">全部</html:option><html:optionsCollection property="terminalConf" value="label" label="label"/></html:select>
<html:submit value="查询"/>
</html:form>
<logic:equal name="listtype" value="1">
<h4><bean:write name="title_info" ignore="true"/></h4>
<p>实际周数 <bean:write name="RealWeek"/>，预测周数 <bean:write name="PredictWeek"/></p>
<html:form action="/predict/predictInput" method="post">
<input type="hidden" name="action" value="input"/>
<html:hidden property="dept_no"/>
<html:hidden property="week"/>
<table border="1">
  <logic:iterate id="t" name="predictInputFormBean" property="titlelist">
  <tr><th><bean:write name="t" property="dept"/></th><th><bean:write name="t" property="terminal_name"/></th>
    <logic:iterate id="ti" name="t" property="item"><th><bean:write name="ti" property="item"/></th>
      <logic:iterate id="n" name="ti" property="data" indexId="k"><th><bean:write name="n" property="num"/><input type="hidden" name="titlelist[0].item[0].data[<%=k%>].num" value="<bean:write name="n" property="num"/>"/></th></logic:iterate>
    </logic:iterate></tr>
  </logic:iterate>
  <logic:iterate id="p" name="predictInputFormBean" property="list" indexId="i">
  <logic:iterate id="it" name="p" property="item" indexId="j">
  <tr><td><bean:write name="p" property="dept"/></td>
    <td><bean:write name="p" property="terminal_name"/><input type="hidden" name="list[<%=i%>].terminal_name" value="<bean:write name="p" property="terminal_name"/>"/></td>
    <td><bean:write name="it" property="item"/><input type="hidden" name="list[<%=i%>].item[<%=j%>].item" value="<bean:write name="it" property="item"/>"/></td>
    <logic:iterate id="n" name="it" property="data" indexId="k"><td><input type="hidden" name="list[<%=i%>].item[<%=j%>].data[<%=k%>].flag" value="<bean:write name="n" property="flag"/>"/><logic:equal name="n" property="flag" value="1"><input type="text" size="5" name="list[<%=i%>].item[<%=j%>].data[<%=k%>].num" value="<bean:write name="n" property="num"/>"/></logic:equal><logic:notEqual name="n" property="flag" value="1"><bean:write name="n" property="num"/></logic:notEqual></td></logic:iterate>
  </tr>
  </logic:iterate>
  </logic:iterate>
</table>
<html:submit value="保存"/>
</html:form>
</logic:equal>
</body>
</html>

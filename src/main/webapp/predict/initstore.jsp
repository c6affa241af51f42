<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>渠道初始库存</h3>
<logic:present name="info"><p><bean:write name="info"/></p></logic:present>
<html:form action="/predict/initStore" method="post">
<input type="hidden" name="action" value="list"/>
分公司：<html:select property="dept_no"><html:options collection="dept_info" property="id" labelProperty="name"/></html:select>
周：<html:select property="week"><html:options collection="week_info" property="value" labelProperty="label"/></html:select>
<html:submit value="查询"/>
</html:form>
<logic:equal name="listtype" value="1">
<h4><bean:write name="title_info" ignore="true"/></h4>
<html:form action="/predict/initStore" method="post">
<input type="hidden" name="action" value="input"/>
<html:hidden property="dept_no"/>
<html:hidden property="week"/>
<table border="1">
  <tr><th>机型</th><th>渠道库存</th></tr>
  <logic:iterate id="t" name="initStoreFormBean" property="list" indexId="i">
  <tr><td><bean:write name="t" property="name"/><input type="hidden" name="list[<%=i%>].name" value="<bean:write name="t" property="name"/>"/></td>
    <td><input type="text" name="list[<%=i%>].sell_count" value="<bean:write name="t" property="sell_count"/>"/></td></tr>
  </logic:iterate>
</table>
<html:submit value="保存"/>
</html:form>
</logic:equal>
</body>
</html>

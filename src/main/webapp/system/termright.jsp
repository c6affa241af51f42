<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ taglib uri="/WEB-INF/ralreno.tld" prefix="ralreno"%>
<html>
<head>
<script type="text/javascript">
function MO() {}
function MU() {}
function do_search() { document.forms['queryForm'].submit(); }
function do_save() { document.forms['saveForm'].submit(); }
</script>
</head>
<body>
<p><ralreno:functionPosition funcCode="0108"/></p>
<ralreno:toolbar funcCode="0108"/>
<logic:equal name="saved" value="1"><p class="info">已保存工号的机型权限。</p></logic:equal>
<html:form action="/system/termright" method="post" styleId="queryForm">
<input type="hidden" name="action" value="list">
工号：<html:text property="login_no"/>
</html:form>
<html:form action="/system/termright" method="post" styleId="saveForm">
<input type="hidden" name="action" value="saveright">
<html:hidden property="login_no"/>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>有权限</th><th>编号</th><th>机型</th><th>状态</th><th>备注</th><th>清库</th></tr>
  <logic:iterate id="t" name="list" type="com.ralreno.system.terminalright.TermRightBean">
  <tr>
    <td><input type="checkbox" name="multiChecked" value="<bean:write name="t" property="id"/>"<%="1".equals(t.getHaveRight()) ? " checked" : ""%>></td>
    <td><bean:write name="t" property="id"/></td>
    <td><bean:write name="t" property="name"/></td>
    <td><bean:write name="t" property="status"/></td>
    <td><bean:write name="t" property="remark" ignore="true"/></td>
    <td><bean:write name="t" property="qingkuFlagName" ignore="true"/></td>
  </tr>
  </logic:iterate>
</table>
<p>共 <bean:write name="pageController" property="totalRows"/> 种机型</p>
</html:form>
</body>
</html>

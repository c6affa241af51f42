<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>工号信息</h3>
<html:form action="/system/operator" method="post">
<html:hidden property="action"/>
<table>
  <tr><td>工号：</td><td>
    <logic:equal name="operatorForm" property="action" value="update"><html:text property="loginNo" readonly="true"/></logic:equal>
    <logic:notEqual name="operatorForm" property="action" value="update"><html:text property="loginNo"/></logic:notEqual>
  </td></tr>
  <tr><td>姓名：</td><td><html:text property="loginName"/></td></tr>
  <tr><td>类型：</td><td><html:select property="operatorType"><html:options collection="otList" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>省份：</td><td><html:select property="provCode"><html:option value=""></html:option><html:options collection="provList" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>生效时间：</td><td><html:text property="strEffectBeginTime"/> (yyyy-MM-dd)</td></tr>
  <tr><td>失效时间：</td><td><html:text property="strEffectEndTime"/> (yyyy-MM-dd)</td></tr>
  <tr><td>状态：</td><td><html:select property="status"><html:options collection="statusList" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>发送邮件：</td><td><html:select property="sendMailFlag"><html:option value="0">否</html:option><html:option value="1">是</html:option></html:select></td></tr>
</table>
<html:submit value="保存"/>
</html:form>
<p><html:link action="/system/operator?action=list">返回列表</html:link></p>
</body>
</html>

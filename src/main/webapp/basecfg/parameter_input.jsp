<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>修改系统参数</h3>
<html:form action="/basecfg/parameter" method="post">
<html:hidden property="action"/>
<table>
  <tr><td>参数代码：</td><td><html:text property="paramCode" readonly="true"/></td></tr>
  <tr><td>参数名称：</td><td><html:text property="paramName"/></td></tr>
  <tr><td>参数值：</td><td>
    <logic:notEmpty name="valueList">
      <html:select property="paramValue"><html:options collection="valueList" property="value" labelProperty="label"/></html:select>
    </logic:notEmpty>
    <logic:empty name="valueList"><html:text property="paramValue"/></logic:empty>
  </td></tr>
</table>
<html:submit value="保存"/>
</html:form>
<p><html:link action="/basecfg/parameter?action=list">返回列表</html:link></p>
</body>
</html>

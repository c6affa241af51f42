<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>K3客户列表</h3>
<table border="1">
  <tr><th>客户编码</th><th>客户名称</th></tr>
  <logic:iterate id="c" name="list">
  <tr><td><bean:write name="c" property="value"/></td><td><bean:write name="c" property="label"/></td></tr>
  </logic:iterate>
</table>
</body>
</html>

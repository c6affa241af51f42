<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>预测周数设置</h3>
<html:form action="/predict/config" method="post">
<html:hidden property="action"/>
<table>
  <tr><td>实际销量周数：</td><td><html:text property="real_weeks"/></td></tr>
  <tr><td>预测周数：</td><td><html:text property="predict_weeks"/></td></tr>
  <tr><td>渠道库存周数：</td><td><html:text property="store_weeks"/></td></tr>
</table>
<html:submit value="保存"/>
</html:form>
</body>
</html>

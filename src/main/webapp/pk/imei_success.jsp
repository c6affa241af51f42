<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3><logic:present name="title"><bean:write name="title"/></logic:present></h3>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>省份</th><th>串号</th><th>客户名称</th><th>无效原因</th><th>录入时间</th></tr>
  <logic:iterate id="b" name="list" type="com.ralreno.pk.bean.PkImeiInputBean">
  <tr><td><bean:write name="b" property="prov_code"/></td><td><bean:write name="b" property="imei"/></td>
    <td><bean:write name="b" property="cust_name"/></td><td><bean:write name="b" property="invalid_reason"/></td>
    <td><bean:write name="b" property="create_time"/></td></tr>
  </logic:iterate>
</table>
</body>
</html>

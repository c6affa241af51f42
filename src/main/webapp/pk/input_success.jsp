<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3><logic:present name="title"><bean:write name="title"/></logic:present></h3>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>编号</th><th>省份</th><th>一级客户</th><th>二级客户</th><th>地区</th><th>零售店</th><th>IMEI</th><th>导入时间</th></tr>
  <logic:iterate id="b" name="pkinfo" type="com.ralreno.pk.bean.PkInputBean">
  <tr><td><bean:write name="b" property="id"/></td><td><bean:write name="b" property="prov_code"/></td>
    <td><bean:write name="b" property="first_cust_name"/></td><td><bean:write name="b" property="second_cust_name"/></td>
    <td><bean:write name="b" property="city_code"/></td><td><bean:write name="b" property="retail_no"/></td>
    <td><bean:write name="b" property="imei"/></td><td><bean:write name="b" property="create_time"/></td></tr>
  </logic:iterate>
</table>
</body>
</html>

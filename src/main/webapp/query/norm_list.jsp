<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>零售店规范查询</h3>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>省份</th><th>激活零售店</th><th>有效零售店</th><th>无效零售店</th><th>名称不规范</th><th>名称重复</th><th>联系电话错误</th><th>联系人错误</th><th>地址不全</th><th>有效率(%)</th></tr>
  <logic:iterate id="d" name="list" type="com.ralreno.query.normquery.NormBean">
  <tr>
    <td><bean:write name="d" property="prov_name" ignore="true"/></td>
    <td><bean:write name="d" property="activate" ignore="true"/></td>
    <td><bean:write name="d" property="effective" ignore="true"/></td>
    <td><a href="<%=request.getContextPath()%>/query/norm.do?action=invalidRetail&normtype=1&prov_code=<bean:write name="d" property="prov_code" ignore="true"/>"><bean:write name="d" property="invalid" ignore="true"/></a></td>
    <td><a href="<%=request.getContextPath()%>/query/norm.do?action=invalidRetail&normtype=2&prov_code=<bean:write name="d" property="prov_code" ignore="true"/>"><bean:write name="d" property="name_invalid" ignore="true"/></a></td>
    <td><a href="<%=request.getContextPath()%>/query/norm.do?action=invalidRetail&normtype=3&prov_code=<bean:write name="d" property="prov_code" ignore="true"/>"><bean:write name="d" property="name_repeat" ignore="true"/></a></td>
    <td><a href="<%=request.getContextPath()%>/query/norm.do?action=invalidRetail&normtype=4&prov_code=<bean:write name="d" property="prov_code" ignore="true"/>"><bean:write name="d" property="phone_error" ignore="true"/></a></td>
    <td><a href="<%=request.getContextPath()%>/query/norm.do?action=invalidRetail&normtype=5&prov_code=<bean:write name="d" property="prov_code" ignore="true"/>"><bean:write name="d" property="name_error" ignore="true"/></a></td>
    <td><a href="<%=request.getContextPath()%>/query/norm.do?action=invalidRetail&normtype=6&prov_code=<bean:write name="d" property="prov_code" ignore="true"/>"><bean:write name="d" property="address_error" ignore="true"/></a></td>
    <td><bean:write name="d" property="percent" ignore="true"/></td>
  </tr>
  </logic:iterate>
</table>
<form action="<%=request.getContextPath()%>/query/norm.do" method="post">
<input type="hidden" name="action" value="export"/>
<input type="submit" value="导出Excel"/>
</form>
</body>
</html>

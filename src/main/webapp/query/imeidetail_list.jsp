<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>IMEI详细查询</h3>
<p><html:link action="/query/imei?action=imeidetail">重新查询</html:link></p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>型号</th><th>串号</th><th>省份</th><th>发货日期</th><th>经销商名称</th><th>经销商类别</th><th>货物信息</th><th>配置</th><th>颜色</th><th>单号</th></tr>
  <logic:iterate id="d" name="list" type="com.ralreno.query.imeiquery.ImeiBean">
  <tr>
    <td><bean:write name="d" property="termianl_type_name" ignore="true"/></td>
    <td><bean:write name="d" property="imei" ignore="true"/></td>
    <td><bean:write name="d" property="prov_name" ignore="true"/></td>
    <td><bean:write name="d" property="import_date" ignore="true"/></td>
    <td><bean:write name="d" property="client_name" ignore="true"/></td>
    <td><bean:write name="d" property="attribute" ignore="true"/></td>
    <td><bean:write name="d" property="goods_type" ignore="true"/></td>
    <td><bean:write name="d" property="goods_conf" ignore="true"/></td>
    <td><bean:write name="d" property="color_name" ignore="true"/></td>
    <td><bean:write name="d" property="sale_no" ignore="true"/></td>
  </tr>
  </logic:iterate>
</table>
<form action="<%=request.getContextPath()%>/query/imei.do" method="post">
<input type="hidden" name="action" value="exportdetail"/>
<input type="submit" value="导出Excel"/>
</form>
</body>
</html>

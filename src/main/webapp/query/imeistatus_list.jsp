<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>IMEI状态查询</h3>
<p><html:link action="/query/imeistatus?action=init">重新查询</html:link></p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>串号</th><th>行货</th><th>机型</th><th>颜色</th><th>真情卡</th><th>真情卡状态</th><th>发货省份</th><th>经销商</th><th>最新发货日期</th><th>最早发货日期</th><th>销售</th><th>销售省份</th><th>销售城市</th><th>销售零售店</th><th>促销员</th><th>销售时间</th></tr>
  <logic:iterate id="d" name="imeiList" type="com.ralreno.query.imeistatus.ImeiStatusBean">
  <tr>
    <td><bean:write name="d" property="imei" ignore="true"/></td>
    <td><bean:write name="d" property="availSerial" ignore="true"/></td>
    <td><bean:write name="d" property="terminal_type" ignore="true"/></td>
    <td><bean:write name="d" property="color" ignore="true"/></td>
    <td><bean:write name="d" property="zq_card_no" ignore="true"/></td>
    <td><bean:write name="d" property="zq_card_status" ignore="true"/></td>
    <td><bean:write name="d" property="prov_name_zqc" ignore="true"/></td>
    <td><bean:write name="d" property="dealer_name" ignore="true"/></td>
    <td><bean:write name="d" property="consignment_date_end" ignore="true"/></td>
    <td><bean:write name="d" property="consignment_date_begin" ignore="true"/></td>
    <td><bean:write name="d" property="sell_status" ignore="true"/></td>
    <td><bean:write name="d" property="prov_name_sell" ignore="true"/></td>
    <td><bean:write name="d" property="city" ignore="true"/></td>
    <td><bean:write name="d" property="retail_name" ignore="true"/></td>
    <td><bean:write name="d" property="seller" ignore="true"/></td>
    <td><bean:write name="d" property="sell_date" ignore="true"/></td>
  </tr>
  </logic:iterate>
</table>
<form action="<%=request.getContextPath()%>/query/imeistatus.do" method="post">
<input type="hidden" name="action" value="saveExcel"/>
<input type="submit" value="导出Excel"/>
</form>
</body>
</html>

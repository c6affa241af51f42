<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>大客户汇总</h3>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>编码</th><th>名称</th><th>属性</th><th>省份编码</th><th>省份</th><th>城市</th><th>城市编码</th><th>地址</th><th>汇总类型</th></tr>
  <logic:iterate id="h" name="hzList" type="com.ralreno.newreport.stock.tok3.ClientHuizongForm">
  <tr><td><bean:write name="h" property="code"/></td><td><bean:write name="h" property="name"/></td>
    <td><bean:write name="h" property="attribute"/></td><td><bean:write name="h" property="provincecode"/></td>
    <td><bean:write name="h" property="province"/></td><td><bean:write name="h" property="city"/></td>
    <td><bean:write name="h" property="citycode"/></td><td><bean:write name="h" property="client_adrr"/></td>
    <td><bean:write name="h" property="huizong_type"/></td></tr>
  </logic:iterate>
</table>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>库龄报表</h3>
<table border="1">
  <tr><th>Model</th><th>TOTAL</th><th>INSOLVENT</th><th>RATE</th><th>In-transit</th><th>On_Hand</th>
    <th>~30</th><th>31~60</th><th>61~90</th><th>91~120</th><th>121~150</th><th>151~180</th><th>Over 181</th></tr>
  <logic:iterate id="r" name="resultList">
  <tr><td><bean:write name="r" property="terminal_name"/></td><td><bean:write name="r" property="total"/></td>
    <td><bean:write name="r" property="insolvent"/></td><td><bean:write name="r" property="rate"/></td>
    <td><bean:write name="r" property="intransit"/></td><td><bean:write name="r" property="on_hand"/></td>
    <td><bean:write name="r" property="less_30"/></td><td><bean:write name="r" property="less_60"/></td>
    <td><bean:write name="r" property="less_90"/></td><td><bean:write name="r" property="less_120"/></td>
    <td><bean:write name="r" property="less_150"/></td><td><bean:write name="r" property="less_180"/></td>
    <td><bean:write name="r" property="over_180"/></td></tr>
  </logic:iterate>
</table>
<html:form action="/kingdee/stockAging" method="post">
<input type="hidden" name="action" value="saveExcel"/>
<html:hidden property="startCode"/>
<html:hidden property="endCode"/>
<html:hidden property="endDate"/>
<html:submit value="导出Excel"/>
</html:form>
<p><html:link action="/kingdee/stockAging?action=initStockAging">返回</html:link></p>
</body>
</html>

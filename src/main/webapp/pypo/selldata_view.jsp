<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%-- forward view of SellDataAction: the counts of one report and the messages of the rejected numbers --%>
<html>
<body>
<h3>销量上报结果</h3>
<table border="1" cellspacing="0" cellpadding="3">
<tr><td>上报号码数</td><td id="totalReport"><bean:write name="totalReport"/></td></tr>
<tr><td>新增销量</td><td id="totalSell"><bean:write name="totalSell"/></td></tr>
<tr><td>正常销售</td><td id="normalSell"><bean:write name="normalSell"/></td></tr>
<tr><td>窜货</td><td id="chSell"><bean:write name="chSell"/></td></tr>
<tr><td>无效号码</td><td id="imeiInvalid"><bean:write name="imeiInvalid"/></td></tr>
<tr><td>号码不存在</td><td id="imeiNotExist"><bean:write name="imeiNotExist"/></td></tr>
<tr><td>已售出</td><td id="imeiSold"><bean:write name="imeiSold"/></td></tr>
</table>
<div class="messages"><html:errors/></div>
<p><a href="<%=request.getContextPath()%>/pypo/selldata.do?<%= "file".equals(request.getAttribute("method")) ? "method=file" : "action=input" %>">继续上报</a></p>
</body>
</html>

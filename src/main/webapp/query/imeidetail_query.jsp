<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>IMEI详细查询</h3>
<html:form action="/query/imei" method="post">
<input type="hidden" name="action" value="imeidetaillist"/>
<p>IMEI（每行一个）：<br/><html:textarea property="strimei" rows="10" cols="30"/></p>
<p><html:radio property="issingle" value="0"/>只显示最新记录 <html:radio property="issingle" value="1"/>显示全部记录</p>
<html:submit value="查询"/>
</html:form>
</body>
</html>

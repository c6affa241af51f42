<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>无效串号查询</h3>
<form action="<%=request.getContextPath()%>/pk/PkImeiInputAction.do" method="post">
<input type="hidden" name="action" value="queryimeiconf">
<p>省份：<select name="prov_code"><option value="0">全部</option>
<logic:iterate id="p" name="prov_info" type="com.ralreno.pk.bean.PkImeiInputBean">
<option value="<bean:write name="p" property="prov_code"/>"><bean:write name="p" property="prov_name"/></option>
</logic:iterate></select>
串号（多个用逗号分隔）：<input type="text" name="imei">
客户名称：<input type="text" name="cust_name">
无效原因：<input type="text" name="invalid_reason">
<button type="submit">查询</button></p>
</form>
<p><a href="<%=request.getContextPath()%>/pk/PkImeiInputAction.do?action=list">导入无效串号</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>分支机构盘库数据导入</h3>
<p>文件格式：xls，3列（一级客户名称、二级客户名称、IMEI号）</p>
<form action="<%=request.getContextPath()%>/pk/PkInputAction.do" method="post" enctype="multipart/form-data">
<input type="hidden" name="action" value="input">
<input type="hidden" name="org.apache.struts.taglib.html.TOKEN" value="<%=session.getAttribute(org.apache.struts.Globals.TRANSACTION_TOKEN_KEY)%>">
<p>省份：<select name="prov_code">
<logic:iterate id="p" name="prov_info" type="com.ralreno.pk.bean.PkInputBean">
<option value="<bean:write name="p" property="prov_code"/>"><bean:write name="p" property="prov_name"/></option>
</logic:iterate></select></p>
<p>文件：<input type="file" name="file"> <button type="submit">导入</button></p>
</form>
</body>
</html>

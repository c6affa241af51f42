<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>三星进货串号导入</h3>
<html:form action="/basecfg/sellinimeiforsanx" method="post" enctype="multipart/form-data">
<input type="hidden" name="action" value="input"/>
省份：<html:select property="province_code"><html:options collection="prov_info" property="province_code" labelProperty="province_name"/></html:select>
操作：<html:select property="adddel"><html:option value="0">导入</html:option><html:option value="1">按文件删除</html:option></html:select>
<p>Excel（导入列：型号、串号、发货日期、客户名称、出货/退货、配置、颜色、发货单号；删除列：串号、发货日期、客户名称）：<html:file property="excelFile"/></p>
<html:submit value="提交"/>
</html:form>
<logic:present name="info"><p class="info"><bean:write name="info"/></p></logic:present>
<logic:present name="listEr">
<ul><logic:iterate id="e" name="listEr"><li class="error"><bean:write name="e"/></li></logic:iterate></ul>
</logic:present>
<logic:present name="rasList">
<table border="1" cellspacing="0" cellpadding="3">
<logic:iterate id="row" name="rasList" type="java.lang.String[]"><tr><% for (int k = 0; k < row.length; k++) { %><td><%=row[k] == null ? "" : row[k]%></td><% } %></tr></logic:iterate>
</table>
</logic:present>
</body>
</html>

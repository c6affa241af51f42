<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>零售店月任务导入 <logic:present name="title_info"><bean:write name="title_info"/></logic:present></h3>
<html:form action="/basecfg/newshopmonthtask" method="post" enctype="multipart/form-data">
<input type="hidden" name="action" value="input"/>
省份：<html:select property="province_code"><html:options collection="prov_info" property="province_code" labelProperty="province_name"/></html:select>
地市编码（00 或空为全部）：<html:text property="city_code"/>
年：<html:text property="year" size="4"/> 月：<html:text property="month" size="2"/>
<p>Excel（第1行标题；列：零售店编号、零售店名称、促销员编号、促销员名称、各机型任务量，机型名为标题）：<html:file property="excelFile"/></p>
<html:submit value="导入"/>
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

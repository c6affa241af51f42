<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- forward showqueryview of ZhenQingKaAction: logistics query filters --%>
<html>
<body>
<h3>物流查询</h3>
<html:form action="/zhenqingka/zhenqingka" method="post">
<input type="hidden" name="action" value="querywuliu"/>
省份：<html:select property="province_code"><html:option value="">全部</html:option><html:optionsCollection name="zhenQingKaFormBean" property="provConf"/></html:select>
物品型号：<html:select property="terminal_type_id"><html:option value="">全部</html:option><html:optionsCollection name="zhenQingKaFormBean" property="terminalConf"/></html:select>
发货日期（yyyyMMdd）：<html:text property="consignment_date"/>
经销商：<html:text property="dealer_name"/>
<html:submit value="查询"/>
</html:form>
</body>
</html>

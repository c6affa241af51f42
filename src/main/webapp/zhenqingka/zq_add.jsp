<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- forward showaddview of ZhenQingKaAction: generate a batch of cards (card_total x 10000) for a model --%>
<html>
<body>
<h3>生成真情卡</h3>
<html:form action="/zhenqingka/zhenqingka" method="post">
<input type="hidden" name="action" value="addzhenqingka"/>
物品型号：<html:select property="terminal_type_id"><html:optionsCollection name="zhenQingKaFormBean" property="terminalConf"/></html:select>
生成数量（万张）：<html:text property="card_total"/>
<html:submit value="生成"/>
</html:form>
</body>
</html>

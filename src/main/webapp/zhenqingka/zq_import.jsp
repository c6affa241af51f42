<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- forward showimportwuliu of ZhenQingKaAction: upload a logistics xls (sheet 1, columns IMEI, card no, model id,
     city code, dealer, colour id) --%>
<html>
<body>
<h3>导入物流数据</h3>
<html:form action="/zhenqingka/zhenqingka" method="post" enctype="multipart/form-data">
<input type="hidden" name="action" value="importwuliu"/>
物流类型：<html:select property="logistics_type"><html:option value="1">正常发货</html:option><html:option value="2">退换机</html:option><html:option value="3">其他</html:option></html:select>
发货日期（yyyyMMdd）：<html:text property="consignment_date"/>
文件：<html:file property="infile"/>
<html:submit value="导入"/>
</html:form>
<p>文件格式：第一页，每行 IMEI号、真情卡号（退换机时填原卡号）、物品型号编号、指定销售地市编码、经销商名称、颜色编号</p>
</body>
</html>

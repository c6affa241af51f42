<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>不规范零售店清单</h3>
<p><html:link action="/query/norm?action=queryNorm">返回规范查询</html:link></p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>原因</th><th>零售店编号</th><th>零售店名称</th><th>省份</th><th>地市</th><th>电话</th><th>法人</th><th>联系人</th><th>渠道</th><th>堡垒编号</th><th>状态</th><th>客户名称</th><th>客户属性</th><th>创建时间</th><th>地址</th><th>零售店类型</th></tr>
  <logic:iterate id="d" name="list" type="com.ralreno.query.normquery.NormBean">
  <tr>
    <td><bean:write name="d" property="reason" ignore="true"/></td>
    <td><bean:write name="d" property="retail_no" ignore="true"/></td>
    <td><bean:write name="d" property="retail_name" ignore="true"/></td>
    <td><bean:write name="d" property="prov_name" ignore="true"/></td>
    <td><bean:write name="d" property="city_name" ignore="true"/></td>
    <td><bean:write name="d" property="phone_no" ignore="true"/></td>
    <td><bean:write name="d" property="juridical_person" ignore="true"/></td>
    <td><bean:write name="d" property="service_principal" ignore="true"/></td>
    <td><bean:write name="d" property="retail_qd_id" ignore="true"/></td>
    <td><bean:write name="d" property="baolei_no" ignore="true"/></td>
    <td><bean:write name="d" property="retail_state" ignore="true"/></td>
    <td><bean:write name="d" property="client_name" ignore="true"/></td>
    <td><bean:write name="d" property="attribute" ignore="true"/></td>
    <td><bean:write name="d" property="create_time" ignore="true"/></td>
    <td><bean:write name="d" property="retail_addr" ignore="true"/></td>
    <td><bean:write name="d" property="retail_type_id" ignore="true"/></td>
  </tr>
  </logic:iterate>
</table>
<form action="<%=request.getContextPath()%>/query/norm.do" method="post">
<input type="hidden" name="action" value="invalidRetail"/>
<input type="hidden" name="normtype" value="<bean:write name="normtype" ignore="true"/>"/>
<input type="hidden" name="prov_code" value="<bean:write name="prov_code" ignore="true"/>"/>
共 <bean:write name="pageController" property="totalRows"/> 条，第 <bean:write name="pageController" property="currentPage"/>/<bean:write name="pageController" property="totalPages"/> 页
<select name="pageController.currentPage">
<logic:iterate id="n" name="pageController" property="allPageNum" type="java.lang.String">
<option value="<%=n%>"><%=n%></option>
</logic:iterate>
</select>
<input type="submit" value="转到"/>
</form>
<form action="<%=request.getContextPath()%>/query/norm.do" method="post">
<input type="hidden" name="action" value="exportInvalid"/>
<input type="hidden" name="normtype" value="<bean:write name="normtype" ignore="true"/>"/>
<input type="hidden" name="prov_code" value="<bean:write name="prov_code" ignore="true"/>"/>
<input type="submit" value="导出Excel"/>
</form>
</body>
</html>

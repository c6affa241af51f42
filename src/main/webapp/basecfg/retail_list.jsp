<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>零售店</h3>
<p><html:link action="/basecfg/retailconf?action=showquery">重新查询</html:link> <html:link action="/basecfg/retailconf?action=showcreate">增加零售店</html:link></p>
<form action="<%=request.getContextPath()%>/basecfg/retailconf.do" method="post">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>零售店编号</th><th>零售店名称</th><th>省</th><th>地市</th><th>地址</th><th>零售店类型</th><th>状态</th><th>堡垒店编号</th><th>渠道类型</th><th>客户</th><th>客户属性</th><th>有三星促销员</th><th>录入时间</th></tr>
  <logic:iterate id="r" name="list" type="com.ralreno.basecfg.retailmanager.RetailConfBean">
  <tr>
    <td><input type="checkbox" name="mutilChecked" value="<bean:write name="r" property="retail_no"/>"/></td>
    <td><bean:write name="r" property="retail_no"/></td>
    <td><bean:write name="r" property="retail_name"/></td>
    <td><bean:write name="r" property="province_code" ignore="true"/></td>
    <td><bean:write name="r" property="city_name" ignore="true"/></td>
    <td><bean:write name="r" property="retail_addr" ignore="true"/></td>
    <td><bean:write name="r" property="retail_type_id" ignore="true"/></td>
    <td><bean:write name="r" property="retail_state" ignore="true"/></td>
    <td><bean:write name="r" property="baolei_no" ignore="true"/></td>
    <td><bean:write name="r" property="qudao_id" ignore="true"/></td>
    <td><bean:write name="r" property="client_id" ignore="true"/></td>
    <td><bean:write name="r" property="client_att" ignore="true"/></td>
    <td><bean:write name="r" property="is_sanxing" ignore="true"/></td>
    <td><bean:write name="r" property="createTime" ignore="true"/></td>
  </tr>
  </logic:iterate>
</table>
<button type="submit" name="action" value="showupdateretailconf">修改选中零售店</button>
<button type="submit" name="action" value="delete">删除选中零售店</button>
</form>
<form action="<%=request.getContextPath()%>/basecfg/retailconf.do" method="post">
<input type="hidden" name="action" value="queryretailconf"/>
<input type="hidden" name="querySql" value="<bean:write name="pageController" property="querySqlTemp"/>"/>
共 <bean:write name="pageController" property="totalRows"/> 条，第 <bean:write name="pageController" property="currentPage"/>/<bean:write name="pageController" property="totalPages"/> 页
<select name="pageController.currentPage">
<logic:iterate id="n" name="pageController" property="allPageNum" type="java.lang.String">
<option value="<%=n%>"><%=n%></option>
</logic:iterate>
</select>
<input type="submit" value="转到"/>
</form>
<form action="<%=request.getContextPath()%>/basecfg/retailconf.do" method="post">
<input type="hidden" name="action" value="export"/>
<input type="hidden" name="querySql" value="<bean:write name="pageController" property="querySqlTemp"/>"/>
<input type="submit" value="导出Excel"/>
</form>
</body>
</html>

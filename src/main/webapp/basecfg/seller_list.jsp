<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>促销员</h3>
<p><html:link action="/basecfg/sellerconf?action=showquery">重新查询</html:link> <html:link action="/basecfg/sellerconf?action=showcreate">增加促销员</html:link></p>
<form action="<%=request.getContextPath()%>/basecfg/sellerconf.do" method="post">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>促销员编号</th><th>促销员名称</th><th>省</th><th>地市</th><th>身份证号</th><th>电话</th><th>性别</th><th>类型</th><th>状态</th><th>入职时间</th><th>离职时间</th><th>属性</th><th>年龄</th><th>在岗时间</th><th>学历</th><th>签约/社保</th></tr>
  <logic:iterate id="s" name="list" type="com.ralreno.basecfg.sellermanager.SellerConfBean">
  <tr>
    <td><input type="checkbox" name="mutilChecked" value="<bean:write name="s" property="seller_no"/>"/></td>
    <td><bean:write name="s" property="seller_no"/></td>
    <td><bean:write name="s" property="seller_name"/></td>
    <td><bean:write name="s" property="province_code" ignore="true"/></td>
    <td><bean:write name="s" property="city_name" ignore="true"/></td>
    <td><bean:write name="s" property="id_card" ignore="true"/></td>
    <td><bean:write name="s" property="phone_no" ignore="true"/></td>
    <td><bean:write name="s" property="seller_sexName" ignore="true"/></td>
    <td><bean:write name="s" property="seller_typeName" ignore="true"/></td>
    <td><bean:write name="s" property="statusName" ignore="true"/></td>
    <td><bean:write name="s" property="hire_date" ignore="true"/></td>
    <td><bean:write name="s" property="dismiss_date" ignore="true"/></td>
    <td><bean:write name="s" property="seller_attribute_id" ignore="true"/></td>
    <td><bean:write name="s" property="seller_age" ignore="true"/></td>
    <td><bean:write name="s" property="post_date" ignore="true"/></td>
    <td><bean:write name="s" property="seller_eduName" ignore="true"/></td>
    <td><a href="<%=request.getContextPath()%>/basecfg/sellerconf.do?action=showsignatory&seller_no=<%=s.getSeller_no()%>">签约时间</a>
      <a href="<%=request.getContextPath()%>/basecfg/sellerconf.do?action=showsocialinsurance&seller_no=<%=s.getSeller_no()%>">社保时间</a>
      <a href="<%=request.getContextPath()%>/basecfg/shopandsellerconf.do?action=showrelation&seller_no=<%=s.getSeller_no()%>">零售店</a></td>
  </tr>
  </logic:iterate>
</table>
<button type="submit" name="action" value="showupdate">修改选中促销员</button>
<button type="submit" name="action" value="delete">选中促销员离职</button>
</form>
<form action="<%=request.getContextPath()%>/basecfg/sellerconf.do" method="post">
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
<form action="<%=request.getContextPath()%>/basecfg/sellerconf.do" method="post">
<input type="hidden" name="action" value="export"/>
<input type="hidden" name="querySql" value="<bean:write name="pageController" property="querySqlTemp"/>"/>
<input type="submit" value="导出Excel"/>
</form>
</body>
</html>

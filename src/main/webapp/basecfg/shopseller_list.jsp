<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>促销员零售店关系</h3>
<form action="<%=request.getContextPath()%>/basecfg/shopandsellerconf.do" method="post">
<input type="hidden" name="action" value="showrelation"/>
促销员编号：<input type="text" name="seller_no" value="<bean:write name="seller_no" ignore="true"/>"/> <input type="submit" value="查询"/>
</form>
<form action="<%=request.getContextPath()%>/basecfg/shopandsellerconf.do" method="post">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>编号</th><th>促销员编号</th><th>零售店编号</th><th>零售店名称</th><th>状态</th></tr>
  <logic:iterate id="r" name="list" type="com.ralreno.basecfg.shopandsellermanager.ShopAndSellerConfBean">
  <tr>
    <td><input type="checkbox" name="mutilChecked" value="<bean:write name="r" property="id"/>"/></td>
    <td><bean:write name="r" property="id"/></td>
    <td><bean:write name="r" property="seller_no"/></td>
    <td><bean:write name="r" property="retail_no"/></td>
    <td><bean:write name="r" property="retail_name" ignore="true"/></td>
    <td><bean:write name="r" property="statusName" ignore="true"/></td>
  </tr>
  </logic:iterate>
</table>
<logic:notEqual parameter="pathtype" value="1">
<button type="submit" name="action" value="showupdate">修改选中关系</button>
<button type="submit" name="action" value="showupdate2">修改选中关系状态</button>
<button type="submit" name="action" value="delete">删除选中关系</button>
</logic:notEqual>
</form>
<logic:notEqual parameter="pathtype" value="1">
<p><a href="<%=request.getContextPath()%>/basecfg/shopandsellerconf.do?action=showcreateshoprelationout&seller_no=<bean:write name="seller_no" ignore="true"/>">增加零售店关系</a></p>
</logic:notEqual>
<form action="<%=request.getContextPath()%>/basecfg/shopandsellerconf.do" method="post">
<input type="hidden" name="action" value="showrelation"/>
<input type="hidden" name="seller_no" value="<bean:write name="seller_no" ignore="true"/>"/>
共 <bean:write name="pageController" property="totalRows"/> 条，第 <bean:write name="pageController" property="currentPage"/>/<bean:write name="pageController" property="totalPages"/> 页
<select name="pageController.currentPage">
<logic:iterate id="n" name="pageController" property="allPageNum" type="java.lang.String">
<option value="<%=n%>"><%=n%></option>
</logic:iterate>
</select>
<input type="submit" value="转到"/>
</form>
<form action="<%=request.getContextPath()%>/basecfg/shopandsellerconf.do" method="post">
<input type="hidden" name="action" value="export"/>
<input type="hidden" name="querySql" value="<bean:write name="pageController" property="querySqlTemp"/>"/>
<input type="submit" value="导出Excel"/>
</form>
</body>
</html>

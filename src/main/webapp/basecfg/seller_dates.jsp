<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<logic:equal parameter="action" value="showsignatory"><h3>签约时间</h3></logic:equal>
<logic:notEqual parameter="action" value="showsignatory"><h3>社保时间</h3></logic:notEqual>
<p>促销员编号：<bean:write name="seller_no"/></p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>开始日期</th><th>结束日期</th></tr>
  <logic:iterate id="d" name="list" type="com.ralreno.basecfg.sellermanager.SellerConfBean">
  <tr><td><bean:write name="d" property="start_date" ignore="true"/></td><td><bean:write name="d" property="end_date" ignore="true"/></td></tr>
  </logic:iterate>
</table>
<p>共 <bean:write name="pageController" property="totalRows"/> 条</p>
<logic:notEqual parameter="pathtype" value="1">
<logic:equal parameter="action" value="showsignatory"><p><a href="<%=request.getContextPath()%>/basecfg/sellerconf.do?action=showcreatesignatory&seller_no=<bean:write name="seller_no"/>">添加签约时间</a></p></logic:equal>
<logic:notEqual parameter="action" value="showsignatory"><p><a href="<%=request.getContextPath()%>/basecfg/sellerconf.do?action=showcreatesocialinsurance&seller_no=<bean:write name="seller_no"/>">添加社保时间</a></p></logic:notEqual>
</logic:notEqual>
</body>
</html>

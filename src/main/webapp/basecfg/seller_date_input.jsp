<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<logic:equal parameter="action" value="showcreatesignatory"><h3>添加签约时间</h3></logic:equal>
<logic:notEqual parameter="action" value="showcreatesignatory"><h3>添加社保时间</h3></logic:notEqual>
<form action="<%=request.getContextPath()%>/basecfg/sellerconf.do" method="post">
<logic:equal parameter="action" value="showcreatesignatory"><input type="hidden" name="action" value="createsignatorydateconf"/></logic:equal>
<logic:notEqual parameter="action" value="showcreatesignatory"><input type="hidden" name="action" value="createsocialinsuranceconf"/></logic:notEqual>
<input type="hidden" name="seller_no" value="<bean:write name="seller_no"/>"/>
<p>促销员编号：<bean:write name="seller_no"/></p>
<p>开始日期：<input type="text" name="start_date"/> 结束日期：<input type="text" name="end_date"/> (yyyy-mm-dd)</p>
<input type="submit" value="保存"/>
</form>
</body>
</html>

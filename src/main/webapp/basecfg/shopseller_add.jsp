<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<form action="<%=request.getContextPath()%>/basecfg/shopandsellerconf.do" method="post">
<logic:equal parameter="action" value="showcreateshoprelation">
<h3>增加促销员（第二步）：所在零售店</h3>
<input type="hidden" name="action" value="createconf"/>
<p>促销员编号：<bean:write name="seller_no" scope="session" ignore="true"/></p>
</logic:equal>
<logic:notEqual parameter="action" value="showcreateshoprelation">
<h3>增加促销员零售店关系</h3>
<input type="hidden" name="action" value="createoutconf"/>
<p>促销员编号：<input type="text" name="seller_no" value="<bean:write name="seller_no" scope="request" ignore="true"/>"/></p>
</logic:notEqual>
<p>零售店编号：<input type="text" name="retail_no"/></p>
<input type="submit" value="保存"/>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>修改促销员零售店关系</h3>
<form action="<%=request.getContextPath()%>/basecfg/shopandsellerconf.do" method="post">
<input type="hidden" name="action" value="update"/>
<logic:iterate id="r" name="list" type="com.ralreno.basecfg.shopandsellermanager.ShopAndSellerConfBean">
<input type="hidden" name="id" value="<bean:write name="r" property="id"/>"/>
<input type="hidden" name="seller_no" value="<bean:write name="r" property="seller_no"/>"/>
<input type="hidden" name="old_seller_no" value="<bean:write name="r" property="old_seller_no"/>"/>
<input type="hidden" name="old_retail_no" value="<bean:write name="r" property="old_retail_no"/>"/>
<p>促销员：<bean:write name="r" property="seller_no_name"/></p>
<logic:equal parameter="action" value="showupdate">
<p>零售店编号：<input type="text" name="retail_no" value="<bean:write name="r" property="retail_no"/>"/> (<bean:write name="r" property="retail_name" ignore="true"/>)</p>
</logic:equal>
<logic:notEqual parameter="action" value="showupdate">
<input type="hidden" name="retail_no" value="<bean:write name="r" property="retail_no"/>"/>
<p>零售店：<bean:write name="r" property="retail_no"/> (<bean:write name="r" property="retail_name" ignore="true"/>)</p>
</logic:notEqual>
<p>状态：<select name="status"><option value="1" <%="1".equals(r.getStatus()) ? "selected" : ""%>>有效</option><option value="0" <%="0".equals(r.getStatus()) ? "selected" : ""%>>无效</option></select></p>
</logic:iterate>
<input type="submit" value="保存"/>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>终端型号</h3>
<logic:present name="info"><p class="info"><bean:write name="info" filter="false"/></p></logic:present>
<logic:notPresent name="info"><p class="info">操作失败！</p></logic:notPresent>
<p><a href="<%=request.getContextPath()%>/basecfg/goodsconf.do?action=querygoodsconf">返回型号列表</a></p>
</body>
</html>

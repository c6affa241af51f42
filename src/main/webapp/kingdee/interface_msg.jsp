<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>K3接口</h3>
<logic:present name="info"><p class="info"><bean:write name="info"/></p></logic:present>
<logic:present name="errorinfo"><p class="error">操作失败：<bean:write name="errorinfo"/></p></logic:present>
<p><html:link action="/kingdee/kingInterface?action=show">接口设置</html:link>
 <html:link action="/kingdee/kingInterface?action=showimport">数据导入</html:link>
 <html:link action="/kingdee/kingInterface?action=showSellImport">销量导入</html:link></p>
</body>
</html>

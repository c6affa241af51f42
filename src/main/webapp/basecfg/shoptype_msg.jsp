<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>业态</h3>
<logic:present name="info"><div class="info"><bean:write name="info"/></div></logic:present>
<logic:notPresent name="info"><div class="info">无效的操作</div></logic:notPresent>
<p><html:link action="/basecfg/shoptypeconf?action=queryconf">返回列表</html:link></p>
</body>
</html>

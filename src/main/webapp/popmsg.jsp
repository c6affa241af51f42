<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html>
<body>
<div class="messages"><html:errors/></div>
<p><a href="javascript:history.back()">返回</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html>
<body>
<p>报表导出失败，请稍后再试。</p>
<p><a href="javascript:history.back()">返回</a></p>
</body>
</html>

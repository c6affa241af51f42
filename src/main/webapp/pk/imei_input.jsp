<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>无效串号导入</h3>
<p>文件格式：xls，3列（省份编码、串号、客户名称）</p>
<form action="<%=request.getContextPath()%>/pk/PkImeiInputAction.do" method="post" enctype="multipart/form-data">
<input type="hidden" name="action" value="input">
<p>无效原因：<input type="text" name="invalid_reason"></p>
<p>文件：<input type="file" name="file"> <button type="submit">导入</button></p>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<html>
<body>
<h3>新增业态</h3>
<html:form action="/basecfg/shoptypeconf" method="post">
<input type="hidden" name="action" value="createconf"/>
<table>
  <tr><td>名称：</td><td><input type="text" name="name" value=""/></td></tr>
  <tr><td>状态：</td><td><select name="status"><option value="1">有效</option><option value="0">无效</option></select></td></tr>
  <tr><td>备注：</td><td><input type="text" name="remark" value=""/></td></tr>
</table>
<html:submit value="保存"/>
</html:form>
<p><html:link action="/basecfg/shoptypeconf?action=queryconf">返回列表</html:link></p>
</body>
</html>

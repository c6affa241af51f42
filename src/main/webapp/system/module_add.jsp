<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>增加模块</h3>
<html:form action="/system/modulemanager" method="post">
<input type="hidden" name="action" value="addmodule">
<html:hidden property="parent_code"/>
<table>
  <tr><td>上级模块：</td><td><bean:write name="moduleManagerFormBean" property="parent_code"/></td></tr>
  <tr><td>模块名称：</td><td><input type="text" name="func_name"></td></tr>
  <tr><td>链接地址：</td><td><input type="text" name="src_file" size="50"></td></tr>
  <tr><td>描述：</td><td><input type="text" name="desc_info" size="50"></td></tr>
  <tr><td>类型：</td><td><select name="func_type"><option value="0">菜单</option><option value="1">工具栏按钮</option></select></td></tr>
  <tr><td>按钮别名：</td><td><input type="text" name="func_alias"></td></tr>
  <tr><td>状态：</td><td><select name="status"><option value="1">有效</option><option value="0">无效</option></select></td></tr>
</table>
<html:submit value="保存"/>
</html:form>
<p><a href="<%=request.getContextPath()%>/system/modulemanager.do?action=querymodule">返回模块树</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>修改模块</h3>
<logic:iterate id="m" name="modules" type="com.ralreno.system.modulemanager.ModuleManagerBean" length="1">
<html:form action="/system/modulemanager" method="post">
<input type="hidden" name="action" value="doupdate">
<input type="hidden" name="func_code" value="<bean:write name="m" property="func_code"/>">
<table>
  <tr><td>模块编码：</td><td><bean:write name="m" property="func_code"/></td></tr>
  <tr><td>模块名称：</td><td><input type="text" name="func_name" value="<bean:write name="m" property="func_name"/>"></td></tr>
  <tr><td>链接地址：</td><td><input type="text" name="src_file" size="50" value="<bean:write name="m" property="src_file"/>"></td></tr>
  <tr><td>描述：</td><td><input type="text" name="desc_info" size="50" value="<bean:write name="m" property="desc_info"/>"></td></tr>
  <tr><td>类型：</td><td><select name="func_type">
    <option value="0" <%="0".equals(m.getFunc_type()) ? "selected" : ""%>>菜单</option>
    <option value="1" <%="1".equals(m.getFunc_type()) ? "selected" : ""%>>工具栏按钮</option></select></td></tr>
  <tr><td>按钮别名：</td><td><input type="text" name="func_alias" value="<bean:write name="m" property="func_alias"/>"></td></tr>
  <tr><td>状态：</td><td><%="1".equals(m.getStatus()) ? "有效" : "无效"%></td></tr>
</table>
<html:submit value="保存"/>
</html:form>
</logic:iterate>
<p><a href="<%=request.getContextPath()%>/system/modulemanager.do?action=querymodule">返回模块树</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>颜色配置</h3>
<form action="<%=request.getContextPath()%>/basecfg/colorconf.do" method="post">
<p><button type="submit" name="action" value="showcreate">新增</button>
<button type="submit" name="action" value="showupdate">修改选中</button>
<button type="submit" name="action" value="delete">删除选中</button></p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>编号</th><th>颜色名称</th><th>状态</th><th>备注</th></tr>
  <logic:iterate id="c" name="list" type="com.ralreno.basecfg.colorconf.ColorConfBean">
  <tr>
    <td><input type="checkbox" name="mutilChecked" value="<bean:write name="c" property="color_id"/>"></td>
    <td><bean:write name="c" property="color_id"/></td>
    <td><bean:write name="c" property="name"/></td>
    <td><bean:write name="c" property="status"/></td>
    <td><bean:write name="c" property="remark"/></td>
  </tr>
  </logic:iterate>
</table>
<logic:present name="pageController">
<p>共 <bean:write name="pageController" property="totalRows"/> 条</p>
</logic:present>
</form>
</body>
</html>

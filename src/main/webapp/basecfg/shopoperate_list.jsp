<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>运营模式</h3>
<p><html:link action="/basecfg/shopoperateconf?action=showcreate">新增运营模式</html:link></p>
<html:form action="/basecfg/shopoperateconf" method="post">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>编号</th><th>名称</th><th>状态</th><th>备注</th></tr>
  <logic:iterate id="row" name="list" type="com.ralreno.basecfg.shopoperatemanager.ShopOperateConfBean">
  <tr>
    <td><html:multibox property="mutilChecked"><bean:write name="row" property="id"/></html:multibox></td>
    <td><bean:write name="row" property="id"/></td>
    <td><bean:write name="row" property="name"/></td>
    <td><bean:write name="row" property="status"/></td>
    <td><bean:write name="row" property="remark"/></td>
  </tr>
  </logic:iterate>
</table>
<logic:present name="pageController">共<bean:write name="pageController" property="totalRows"/>条</logic:present>
<button type="submit" name="action" value="showupdate">修改选中</button>
<button type="submit" name="action" value="delete">删除选中</button>
</html:form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>省份管理</h3>
<p><html:link action="/basecfg/provincemanager?action=showcreate">增加省份</html:link></p>
<html:form action="/basecfg/provincemanager" method="post">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>省份代码</th><th>省份名称</th><th>K3省份编码</th></tr>
  <logic:iterate id="p" name="list" type="com.ralreno.basecfg.provincemanager.ProvinceBean">
  <tr>
    <td><html:multibox property="mutilChecked"><bean:write name="p" property="province_code"/></html:multibox></td>
    <td><bean:write name="p" property="province_code"/></td>
    <td><bean:write name="p" property="province_name"/></td>
    <td><bean:write name="p" property="kingdee_prov_code"/></td>
  </tr>
  </logic:iterate>
</table>
<p>共 <bean:write name="pagecontrol" property="totalRows"/> 条</p>
<button type="submit" name="action" value="showupdate">修改选中省份</button>
<button type="submit" name="action" value="delete">删除选中省份</button>
</html:form>
</body>
</html>

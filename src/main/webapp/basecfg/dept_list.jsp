<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>分支机构</h3>
<p><html:link action="/basecfg/deptmanage?action=showadd">增加分支机构</html:link></p>
<html:form action="/basecfg/deptmanage" method="post">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>编号</th><th>大区</th><th>省份</th><th>分支机构名称</th></tr>
  <logic:iterate id="d" name="list" type="com.ralreno.basecfg.deptmanage.DeptmanageFormBean">
  <tr>
    <td><html:multibox property="checkbox"><bean:write name="d" property="dept_no"/></html:multibox></td>
    <td><bean:write name="d" property="dept_no"/></td>
    <td><bean:write name="d" property="area" ignore="true"/></td>
    <td><bean:write name="d" property="prov_name" ignore="true"/></td>
    <td><bean:write name="d" property="dept_name"/></td>
  </tr>
  </logic:iterate>
</table>
<button type="submit" name="action" value="showupdate">修改选中机构</button>
<button type="submit" name="action" value="delete">删除选中机构</button>
</html:form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>盘库客户设定</h3>
<html:form action="/basecfg/clienttype" method="post">
<button type="submit" name="action" value="query">查询客户</button>
<logic:equal name="clienttypeFormBean" property="querydisplay" value="true">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>盘库</th><th>客户编码</th><th>客户名称</th></tr>
  <logic:iterate id="c" name="list" type="com.ralreno.basecfg.clienttype.ClienttypeBean">
  <tr>
    <td><html:multibox property="checkbox"><bean:write name="c" property="code"/></html:multibox></td>
    <td><bean:write name="c" property="code"/></td>
    <td><bean:write name="c" property="name"/></td>
  </tr>
  </logic:iterate>
</table>
<button type="submit" name="action" value="update">保存设定</button>
</logic:equal>
</html:form>
</body>
</html>

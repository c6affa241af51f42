<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>修改业态</h3>
<logic:iterate id="row" name="list" type="com.ralreno.basecfg.shoptypemanager.ShopTypeConfBean" length="1">
<html:form action="/basecfg/shoptypeconf" method="post">
<input type="hidden" name="action" value="update"/>
<input type="hidden" name="id" value="<bean:write name="row" property="id"/>"/>
<table>
  <tr><td>编号：</td><td><bean:write name="row" property="id"/></td></tr>
  <tr><td>名称：</td><td><input type="text" name="name" value="<bean:write name="row" property="name"/>"/></td></tr>
  <tr><td>状态：</td><td><select name="status"><option value="1">有效</option><option value="0"<%="有效".equals(row.getStatus()) ? "" : " selected"%>>无效</option></select></td></tr>
  <tr><td>备注：</td><td><input type="text" name="remark" value="<bean:write name="row" property="remark"/>"/></td></tr>
</table>
<html:submit value="保存"/>
</html:form>
</logic:iterate>
<p><html:link action="/basecfg/shoptypeconf?action=queryconf">返回列表</html:link></p>
</body>
</html>

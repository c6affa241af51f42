<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- showcreateColor: empty form, action createconf; showupdateview: the colour in "list", action update --%>
<%
	com.ralreno.basecfg.colorconf.ColorConfBean c = new com.ralreno.basecfg.colorconf.ColorConfBean();
	java.util.List list = (java.util.List) request.getAttribute("list");
	boolean update = list != null;
	if (update && !list.isEmpty()) {
		c = (com.ralreno.basecfg.colorconf.ColorConfBean) list.get(0);
	}
	pageContext.setAttribute("c", c);
%>
<html>
<body>
<h3><%=update ? "修改颜色" : "新增颜色"%></h3>
<form action="<%=request.getContextPath()%>/basecfg/colorconf.do" method="post">
<input type="hidden" name="action" value="<%=update ? "update" : "createconf"%>">
<input type="hidden" name="color_id" value="<bean:write name="c" property="color_id"/>">
<table>
  <tr><td>颜色名称</td><td><input type="text" name="name" value="<bean:write name="c" property="name"/>"></td></tr>
  <tr><td>状态</td><td><select name="status">
    <option value="1">有效</option>
    <option value="0"<%="无效".equals(c.getStatus()) ? " selected" : ""%>>无效</option>
  </select></td></tr>
  <tr><td>备注</td><td><input type="text" name="remark" value="<bean:write name="c" property="remark" ignore="true"/>"></td></tr>
</table>
<input type="submit" value="保存">
<a href="<%=request.getContextPath()%>/basecfg/colorconf.do?action=queryconf">返回列表</a>
</form>
</body>
</html>

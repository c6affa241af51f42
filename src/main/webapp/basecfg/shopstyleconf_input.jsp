<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%-- showcreateStyle: new type under the form's parent_code (empty = top level), action createconf;
     showupdateview: the type in "list" (by note_id), action update (its status goes to the whole subtree) --%>
<%
	com.ralreno.basecfg.shopstylemanager.ShopStyleConfBean s = new com.ralreno.basecfg.shopstylemanager.ShopStyleConfBean();
	java.util.List list = (java.util.List) request.getAttribute("list");
	boolean update = list != null;
	if (update && !list.isEmpty()) {
		s = (com.ralreno.basecfg.shopstylemanager.ShopStyleConfBean) list.get(0);
	}
	pageContext.setAttribute("s", s);
	com.ralreno.basecfg.shopstylemanager.ShopStyleConfFormBean f =
			(com.ralreno.basecfg.shopstylemanager.ShopStyleConfFormBean) request.getAttribute("shopStyleConfFormBean");
	String parent = f == null || f.getParent_code() == null ? "" : f.getParent_code();
%>
<html>
<body>
<h3><%=update ? "修改零售店类型" : (parent.length() == 0 ? "新增一级零售店类型" : "新增下级零售店类型（上级 " + parent + "）")%></h3>
<form action="<%=request.getContextPath()%>/basecfg/shopstyleconf.do" method="post">
<input type="hidden" name="action" value="<%=update ? "update" : "createconf"%>">
<input type="hidden" name="parent_code" value="<%=update ? "" : parent%>">
<input type="hidden" name="node_id" value="<bean:write name="s" property="node_id"/>">
<table>
  <tr><td>类型名称</td><td><input type="text" name="name" value="<bean:write name="s" property="name"/>"></td></tr>
  <tr><td>状态</td><td><select name="status">
    <option value="1">有效</option>
    <option value="0"<%="0".equals(s.getStatus_id()) ? " selected" : ""%>>无效</option>
  </select></td></tr>
  <tr><td>备注</td><td><input type="text" name="remark" value="<bean:write name="s" property="remark"/>"></td></tr>
</table>
<input type="submit" value="保存">
<a href="<%=request.getContextPath()%>/basecfg/shopstyleconf.do?action=queryconf">返回列表</a>
</form>
</body>
</html>

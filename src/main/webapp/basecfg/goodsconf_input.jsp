<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- step 1 of create (showcreategoods, next action creategoodsconf) and of update (showupdateview: the model in
     "list" with its kind id, next action update); both then pick the K3 codes on goodsconf_k3.jsp --%>
<%
	com.ralreno.basecfg.goodsmanager.GoodsConfBean g = new com.ralreno.basecfg.goodsmanager.GoodsConfBean();
	java.util.List list = (java.util.List) request.getAttribute("list");
	boolean update = list != null;
	if (update && !list.isEmpty()) {
		g = (com.ralreno.basecfg.goodsmanager.GoodsConfBean) list.get(0);
	}
	pageContext.setAttribute("g", g);
	com.ralreno.basecfg.goodsmanager.GoodsConfFormBean f =
			(com.ralreno.basecfg.goodsmanager.GoodsConfFormBean) session.getAttribute("goodsConfFormBean");
%>
<html>
<body>
<h3><%=update ? "修改终端型号" : "新增终端型号"%>（第一步）</h3>
<form action="<%=request.getContextPath()%>/basecfg/goodsconf.do" method="post">
<input type="hidden" name="page" value="1">
<input type="hidden" name="action" value="<%=update ? "update" : "creategoodsconf"%>">
<input type="hidden" name="id" value="<bean:write name="g" property="id"/>">
<table>
  <tr><td>型号</td><td><input type="text" name="name" value="<bean:write name="g" property="name"/>"></td></tr>
  <tr><td>种类</td><td><select name="kind">
    <logic:iterate id="k" name="kind" type="org.apache.struts.util.LabelValueBean">
    <option value="<bean:write name="k" property="value"/>"<%=k.getValue().equals(g.getKind()) ? " selected" : ""%>><bean:write name="k" property="label"/></option>
    </logic:iterate>
  </select></td></tr>
  <tr><td>清库标志</td><td><select name="qingkuFlag">
    <% if (f != null && f.getVecQingkuConf() != null) {
    	for (java.util.Iterator i = f.getVecQingkuConf().iterator(); i.hasNext();) {
    		org.apache.struts.util.LabelValueBean q = (org.apache.struts.util.LabelValueBean) i.next(); %>
    <option value="<%=q.getValue()%>"<%=q.getValue().equals(g.getQingkuFlag()) ? " selected" : ""%>><%=q.getLabel()%></option>
    <% } } %>
  </select></td></tr>
  <tr><td>状态</td><td><select name="status">
    <option value="1">有效</option>
    <option value="0"<%="无效".equals(g.getStatus()) ? " selected" : ""%>>无效</option>
  </select></td></tr>
  <tr><td>备注</td><td><input type="text" name="remark" value="<bean:write name="g" property="remark"/>"></td></tr>
</table>
<input type="submit" value="下一步：选择K3物料">
<a href="<%=request.getContextPath()%>/basecfg/goodsconf.do?action=querygoodsconf">返回列表</a>
</form>
</body>
</html>

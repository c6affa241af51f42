<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%-- step 2 of create (showcreategoods2, saves with creategoodsconf2) and of update (showupdateview2, saves with
     update2): the model's fields stay in the session form; page=2 clears only the ticks --%>
<%
	com.ralreno.basecfg.goodsmanager.GoodsConfFormBean f =
			(com.ralreno.basecfg.goodsmanager.GoodsConfFormBean) session.getAttribute("goodsConfFormBean");
	boolean update = f != null && "update".equals(f.getAction());
	java.util.Set ticked = new java.util.HashSet();
	if (f != null && f.getMutilChecked() != null) {
		ticked.addAll(java.util.Arrays.asList(f.getMutilChecked()));
	}
%>
<html>
<body>
<h3><%=update ? "修改终端型号" : "新增终端型号"%>（第二步）：<bean:write name="name"/> 的K3物料</h3>
<form action="<%=request.getContextPath()%>/basecfg/goodsconf.do" method="post">
<input type="hidden" name="page" value="2">
<input type="hidden" name="action" value="<%=update ? "update" : "creategoodsconf"%>">
品种 <select name="brand"><option value="">全部</option>
  <logic:iterate id="b" name="brand1" type="org.apache.struts.util.LabelValueBean">
  <option value="<bean:write name="b" property="value"/>"<%=b.getValue().equals(f == null ? null : f.getBrand()) ? " selected" : ""%>><bean:write name="b" property="label"/></option>
  </logic:iterate></select>
厂商 <select name="factory"><option value="">全部</option>
  <logic:iterate id="fa" name="factory1" type="org.apache.struts.util.LabelValueBean">
  <option value="<bean:write name="fa" property="value"/>"<%=fa.getValue().equals(f == null ? null : f.getFactory()) ? " selected" : ""%>><bean:write name="fa" property="label"/></option>
  </logic:iterate></select>
<input type="submit" value="筛选">
</form>
<form action="<%=request.getContextPath()%>/basecfg/goodsconf.do" method="post">
<input type="hidden" name="page" value="2">
<input type="hidden" name="action" value="<%=update ? "update2" : "creategoodsconf2"%>">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>物料编码</th><th>物料名称</th><th>状态</th></tr>
  <logic:iterate id="k3" name="code1" type="com.ralreno.basecfg.goodsmanager.GoodsConfK3Bean">
  <tr>
    <td><input type="checkbox" name="mutilChecked" value="<bean:write name="k3" property="code"/>"<%=ticked.contains(k3.getCode()) ? " checked" : ""%>></td>
    <td><bean:write name="k3" property="code"/></td>
    <td><bean:write name="k3" property="name"/></td>
    <td><bean:write name="k3" property="status"/></td>
  </tr>
  </logic:iterate>
</table>
<input type="submit" value="保存">
<a href="<%=request.getContextPath()%>/basecfg/goodsconf.do?action=querygoodsconf">返回列表</a>
</form>
</body>
</html>

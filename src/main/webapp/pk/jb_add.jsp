<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ page import="com.ralreno.pk.formbean.PkJbInputForm"%>
<% PkJbInputForm f = (PkJbInputForm) request.getAttribute("pkJbInputForm"); boolean upd = "showupdate".equals(request.getParameter("action")); %>
<html>
<body>
<h3>前期特批价保数据<%=upd ? "修改" : "导入"%></h3>
<form action="<%=request.getContextPath()%>/pk/PkJbInputAction.do" method="post" <%=upd ? "" : "enctype=\"multipart/form-data\""%>>
<input type="hidden" name="action" value="<%=upd ? "update" : "add"%>">
<input type="hidden" name="org.apache.struts.taglib.html.TOKEN" value="<%=session.getAttribute(org.apache.struts.Globals.TRANSACTION_TOKEN_KEY)%>">
<p>盘库期次：<select name="pk_issue">
<logic:iterate id="i" name="info" type="com.ralreno.pk.bean.PkBeforeOutBean">
<option value="<bean:write name="i" property="id"/>" <%=upd && i.getId().equals(f.getPk_issue()) ? "selected" : ""%>><bean:write name="i" property="id"/>（<bean:write name="i" property="create_time"/>）</option>
</logic:iterate></select></p>
<% if (upd) { %>
<input type="hidden" name="id" value="<%=f.getId()%>">
<p>客户名称：<input type="text" name="name" value="<%=f.getName() == null ? "" : f.getName()%>">
文件编号：<input type="text" name="code" value="<%=f.getCode() == null ? "" : f.getCode()%>"></p>
<% } else { %>
<p>文件格式：xls，首行为标题，6列（序号、型号、IMEI号、客户名称、文件编号、备注）</p>
<p>文件：<input type="file" name="file"></p>
<% } %>
<p><button type="submit">保存</button></p>
</form>
</body>
</html>

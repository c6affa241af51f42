<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ page import="java.util.*,com.ralreno.pk.bean.PkSwitchBean,com.ralreno.pk.bo.PkSwitchBo"%>
<html>
<body>
<h3>二次抽查比例设置</h3>
<form action="<%=request.getContextPath()%>/pk/PkSeqAction.do" method="post">
<input type="hidden" name="action" value="addrate">
<input type="hidden" name="org.apache.struts.taglib.html.TOKEN" value="<%=session.getAttribute(org.apache.struts.Globals.TRANSACTION_TOKEN_KEY)%>">
<p><% for (Iterator it = new PkSwitchBo().getProvinceInfo().iterator(); it.hasNext();) { PkSwitchBean p = (PkSwitchBean) it.next(); %>
<label><input type="checkbox" name="mutilChecked" value="<%=p.getProv_code()%>"><%=p.getProv_name()%></label>
<% } %></p>
<p>抽查比例(%)：<input type="text" name="remark"> <button type="submit">保存</button></p>
</form>
</body>
</html>

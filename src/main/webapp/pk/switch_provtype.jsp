<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ page import="java.util.*,com.ralreno.pk.bean.PkSwitchBean,com.ralreno.pk.formbean.PkSwitchForm"%>
<html>
<body>
<h3>盘库省份和型号设定</h3>
<%
PkSwitchForm f = (PkSwitchForm) request.getAttribute("pkSwitchForm");
List pc = f == null || f.getProvcheck() == null ? new ArrayList() : Arrays.asList(f.getProvcheck());
List tc = f == null || f.getTypecheck() == null ? new ArrayList() : Arrays.asList(f.getTypecheck());
%>
<form action="<%=request.getContextPath()%>/pk/PkSwitchAction.do" method="post">
<input type="hidden" name="action" value="setprovtype">
<input type="hidden" name="id" value="<%=f == null ? "" : f.getId()%>">
<input type="hidden" name="org.apache.struts.taglib.html.TOKEN" value="<%=session.getAttribute(org.apache.struts.Globals.TRANSACTION_TOKEN_KEY)%>">
<p>省份：
<logic:iterate id="p" name="prov" type="com.ralreno.pk.bean.PkSwitchBean">
<label><input type="checkbox" name="provcheck" value="<bean:write name="p" property="prov_code"/>" <%=pc.contains(p.getProv_code()) ? "checked" : ""%>><bean:write name="p" property="prov_name"/></label>
</logic:iterate></p>
<p>型号：
<logic:iterate id="t" name="type" type="com.ralreno.pk.bean.PkSwitchBean">
<label><input type="checkbox" name="typecheck" value="<bean:write name="t" property="id"/>" <%=tc.contains(t.getId()) ? "checked" : ""%>><bean:write name="t" property="type"/></label>
</logic:iterate></p>
<p><button type="submit">保存</button></p>
</form>
</body>
</html>

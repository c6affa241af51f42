<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>分支机构盘库功能开关管理</h3>
<form action="<%=request.getContextPath()%>/pk/PkSwitchAction.do" method="post">
<input type="hidden" name="action" value="updatebranchpkswitch">
<input type="hidden" name="id" value="2">
<input type="hidden" name="old_switch_flag" value="<bean:write name="switch" property="switch_flag"/>">
<p>分支机构盘库开关：<span id="switch2"><logic:equal name="switch" property="switch_flag" value="1">打开</logic:equal><logic:notEqual name="switch" property="switch_flag" value="1">关闭</logic:notEqual></span>
<logic:equal name="switch" property="switch_flag" value="1"><button type="submit" name="switch_flag" value="0">关闭</button></logic:equal>
<logic:notEqual name="switch" property="switch_flag" value="1"><button type="submit" name="switch_flag" value="1">打开</button></logic:notEqual></p>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>盘库开关管理</h3>
<form action="<%=request.getContextPath()%>/pk/PkSwitchAction.do" method="post">
<input type="hidden" name="action" value="updateswitch">
<input type="hidden" name="id" value="1">
<input type="hidden" name="old_switch_flag" value="<bean:write name="switch" property="switch_flag"/>">
<p>全国盘库开关：<span id="switch1"><logic:equal name="switch" property="switch_flag" value="1">打开</logic:equal><logic:notEqual name="switch" property="switch_flag" value="1">关闭</logic:notEqual></span>
<logic:equal name="switch" property="switch_flag" value="1"><button type="submit" name="switch_flag" value="0">关闭盘库</button></logic:equal>
<logic:notEqual name="switch" property="switch_flag" value="1"><button type="submit" name="switch_flag" value="1">开始盘库</button></logic:notEqual></p>
</form>
<p>一次抽查比例 <logic:notEqual name="switch" property="switch_flag" value="1">(<a href="<%=request.getContextPath()%>/pk/PkSwitchAction.do?action=showrate">设置</a>)</logic:notEqual></p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>省份编码</th><th>省份</th><th>抽查比例(%)</th></tr>
  <logic:iterate id="r" name="info" type="com.ralreno.pk.bean.PkSwitchBean">
  <tr><td><bean:write name="r" property="prov_code"/></td><td><bean:write name="r" property="prov_name"/></td><td><bean:write name="r" property="rate"/></td></tr>
  </logic:iterate>
</table>
<p><a href="<%=request.getContextPath()%>/pk/PkSwitchAction.do?action=showprovtype">盘库省份和型号设定</a>
 <a href="<%=request.getContextPath()%>/pk/PkSwitchAction.do?action=listbranchpkswitch">分支机构盘库开关</a></p>
</body>
</html>

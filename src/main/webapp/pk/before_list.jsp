<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>前期盘库数据导出</h3>
<form action="<%=request.getContextPath()%>/pk/PkBeforeOutAction.do" method="post">
<input type="hidden" name="action" value="allout">
<p>盘库期次：<select name="pk_issue_id">
<logic:iterate id="i" name="pk_info" type="com.ralreno.pk.bean.PkBeforeOutBean">
<option value="<bean:write name="i" property="id"/>"><bean:write name="i" property="id"/>（<bean:write name="i" property="create_time"/>）</option>
</logic:iterate></select>
省份：<select name="prov_code"><option value="">全部</option>
<logic:iterate id="p" name="prov_info" type="com.ralreno.basecfg.provincemanager.ProvinceBean">
<option value="<bean:write name="p" property="province_code"/>"><bean:write name="p" property="province_name"/></option>
</logic:iterate></select>
型号：<select name="terminal_type"><option value="">全部</option>
<logic:iterate id="t" name="type_info" type="com.ralreno.pk.bean.PkBeforeOutBean">
<option value="<bean:write name="t" property="terminal_type"/>"><bean:write name="t" property="terminal_type"/></option>
</logic:iterate></select></p>
<p><label><input type="radio" name="status" value="0" checked>有效</label>
<label><input type="radio" name="status" value="1">无效</label>
<label><input type="radio" name="status" value="2">抽查串号</label>
<button type="submit">查询</button></p>
</form>
</body>
</html>

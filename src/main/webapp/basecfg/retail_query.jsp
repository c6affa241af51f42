<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>零售店查询</h3>
<html:form action="/basecfg/retailconf" method="post">
<input type="hidden" name="action" value="queryretailconf"/>
<table>
  <tr><td>零售店编号（前缀）：</td><td><html:text property="retail_no"/></td></tr>
  <tr><td>省份：</td><td><html:select property="province_code"><html:option value="0">全部</html:option><html:optionsCollection property="provinceConf"/></html:select></td></tr>
  <tr><td>零售店类型：</td><td><html:select property="retail_type_id"><html:option value="">全部</html:option><html:optionsCollection property="vecotrRetailType"/></html:select></td></tr>
  <tr><td>状态：</td><td><html:select property="retail_state"><html:option value="">全部</html:option><html:option value="0">创建</html:option><html:option value="1">激活</html:option><html:option value="2">停用</html:option></html:select></td></tr>
  <tr><td>渠道类型：</td><td><html:select property="qudao_id"><html:option value="">全部</html:option><html:optionsCollection property="qudao_cfg"/></html:select></td></tr>
  <tr><td>客户编码（前缀）：</td><td><html:text property="client_id"/></td></tr>
  <tr><td>客户属性：</td><td><html:select property="client_att"><html:option value="">全部</html:option><html:options collection="attlist" property="value" labelProperty="label"/></html:select></td></tr>
</table>
<html:submit value="查询"/>
</html:form>
<p><html:link action="/basecfg/retailconf?action=showcreate">增加零售店</html:link></p>
</body>
</html>

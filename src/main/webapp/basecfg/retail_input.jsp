<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<head>
<script type="text/javascript" src="<%=request.getContextPath()%>/js/xtree.js"></script>
<script type="text/javascript">function checkAllSon(i, id) {}</script>
</head>
<body>
<logic:notPresent name="list"><h3>增加零售店</h3></logic:notPresent>
<logic:present name="list"><h3>修改零售店</h3></logic:present>
<html:form action="/basecfg/retailconf" method="post">
<logic:notPresent name="list">
<input type="hidden" name="action" value="createretailconf"/>
<table>
  <tr><td>零售店名称：</td><td><input type="text" name="retail_name"/></td></tr>
  <tr><td>省份：</td><td><html:select property="prov_code"><html:optionsCollection property="provinceConf"/></html:select></td></tr>
  <tr><td>地市：</td><td><html:select property="city_code"><html:optionsCollection property="cityConf"/></html:select></td></tr>
  <tr><td>地址：</td><td><input type="text" name="retail_addr"/></td></tr>
  <tr><td>责任营销代表电话：</td><td><input type="text" name="phone_no"/></td></tr>
  <tr><td>责任营销代表：</td><td><input type="text" name="service_principal"/></td></tr>
  <tr><td>店面负责人：</td><td><input type="text" name="juridical_person"/></td></tr>
  <tr><td>零售店电话：</td><td><input type="text" name="retail_phone"/></td></tr>
  <tr><td>堡垒店编号：</td><td><input type="text" name="baolei_no"/></td></tr>
  <tr><td>状态：</td><td><html:select property="retail_state"><html:option value="0">创建</html:option><html:option value="1">激活</html:option><html:option value="2">停用</html:option></html:select></td></tr>
  <tr><td>停用时间：</td><td><input type="text" name="begin_time"/></td></tr>
  <tr><td>渠道类型：</td><td><html:select property="qudao_id"><html:option value=""></html:option><html:optionsCollection property="qudao_cfg"/></html:select></td></tr>
  <tr><td>客户：</td><td><html:select property="client_id"><html:option value=""></html:option><html:options collection="clientlist" property="value" labelProperty="label"/></html:select></td></tr>
  <tr><td>有三星促销员：</td><td><html:select property="is_sanxing"><html:option value="0">是</html:option><html:option value="1">否</html:option></html:select></td></tr>
</table>
</logic:notPresent>
<logic:present name="list">
<logic:iterate id="r" name="list" type="com.ralreno.basecfg.retailmanager.RetailConfBean">
<input type="hidden" name="action" value="update"/>
<input type="hidden" name="retail_no" value="<bean:write name="r" property="retail_no"/>"/>
<table>
  <tr><td>零售店编号：</td><td><bean:write name="r" property="retail_no"/></td></tr>
  <tr><td>零售店名称：</td><td><input type="text" name="retail_name" value="<bean:write name="r" property="retail_name"/>"/></td></tr>
  <tr><td>省份：</td><td><select name="prov_code"><logic:iterate id="p" name="retailConfFormBean" property="provinceConf" type="org.apache.struts.util.LabelValueBean"><option value="<%=p.getValue()%>" <%=p.getValue().equals(r.getProv_code()) ? "selected" : ""%>><%=p.getLabel()%></option></logic:iterate></select></td></tr>
  <tr><td>地市：</td><td><select name="city_code"><logic:iterate id="c" name="retailConfFormBean" property="cityConf" type="org.apache.struts.util.LabelValueBean"><option value="<%=c.getValue()%>" <%=c.getValue().equals(r.getCity_code()) ? "selected" : ""%>><%=c.getLabel()%></option></logic:iterate></select></td></tr>
  <tr><td>地址：</td><td><input type="text" name="retail_addr" value="<bean:write name="r" property="retail_addr" ignore="true"/>"/></td></tr>
  <tr><td>责任营销代表电话：</td><td><input type="text" name="phone_no" value="<bean:write name="r" property="phone_no" ignore="true"/>"/></td></tr>
  <tr><td>责任营销代表：</td><td><input type="text" name="service_principal" value="<bean:write name="r" property="service_principal" ignore="true"/>"/></td></tr>
  <tr><td>店面负责人：</td><td><input type="text" name="juridical_person" value="<bean:write name="r" property="juridical_person" ignore="true"/>"/></td></tr>
  <tr><td>零售店电话：</td><td><input type="text" name="retail_phone" value="<bean:write name="r" property="retail_phone" ignore="true"/>"/></td></tr>
  <tr><td>堡垒店编号：</td><td><input type="text" name="baolei_no" value="<bean:write name="r" property="baolei_no" ignore="true"/>"/></td></tr>
  <tr><td>状态：</td><td><select name="retail_state"><option value="0" <%="0".equals(r.getRetail_state()) ? "selected" : ""%>>创建</option><option value="1" <%="1".equals(r.getRetail_state()) ? "selected" : ""%>>激活</option><option value="2" <%="2".equals(r.getRetail_state()) ? "selected" : ""%>>停用</option></select></td></tr>
  <tr><td>停用时间：</td><td><input type="text" name="begin_time"/></td></tr>
  <tr><td>渠道类型：</td><td><select name="qudao_id"><option value=""></option><logic:iterate id="q" name="retailConfFormBean" property="qudao_cfg" type="org.apache.struts.util.LabelValueBean"><option value="<%=q.getValue()%>" <%=q.getValue().equals(r.getQudao_id()) ? "selected" : ""%>><%=q.getLabel()%></option></logic:iterate></select></td></tr>
  <tr><td>客户：</td><td><select name="client_id"><option value=""></option><logic:iterate id="k" name="clientlist" type="org.apache.struts.util.LabelValueBean"><option value="<%=k.getValue()%>" <%=k.getValue().equals(r.getClient_id()) ? "selected" : ""%>><%=k.getLabel()%></option></logic:iterate></select></td></tr>
  <tr><td>有三星促销员：</td><td><html:select property="is_sanxing"><html:option value="0">是</html:option><html:option value="1">否</html:option></html:select></td></tr>
</table>
</logic:iterate>
</logic:present>
<p>零售店类型：</p>
<script type="text/javascript">
var treenode0 = new WebFXTree('零售店类型');
<%=request.getAttribute("Shopstyle") == null ? "" : request.getAttribute("Shopstyle")%>
document.write(treenode0);
</script>
<input type="submit" value="保存"/>
</html:form>
<p><html:link action="/basecfg/retailconf?action=showquery">返回</html:link></p>
</body>
</html>

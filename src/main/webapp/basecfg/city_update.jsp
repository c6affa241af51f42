<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>修改地市</h3>
<logic:iterate id="c" name="list" type="com.ralreno.basecfg.cityconf.CityConfBean">
<html:form action="/basecfg/cityconf" method="post">
<input type="hidden" name="action" value="update"/>
<html:hidden property="city_code" value="<%=c.getCity_code()%>"/>
<table>
  <tr><td>地市编码：</td><td><html:text property="long_code" value="<%=c.getLong_code()%>"/></td></tr>
  <tr><td>地市名称：</td><td><html:text property="city_name" value="<%=c.getCity_name()%>"/></td></tr>
  <tr><td>省份：</td><td><html:select property="province_code" value="<%=c.getProvince_code()%>"><html:optionsCollection property="provinceConf"/></html:select></td></tr>
  <tr><td>K3地市：</td><td><% String k3 = c.getK3_city_code() == null ? "" : c.getK3_city_code(); %><html:select property="k3_city_code" value="<%=k3%>"><html:option value=""></html:option><html:options collection="k3citylist" property="id" labelProperty="name"/></html:select></td></tr>
</table>
<html:submit value="保存"/>
</html:form>
</logic:iterate>
<p><html:link action="/basecfg/cityconf?action=showquery">返回</html:link></p>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>地市配置</h3>
<p><html:link action="/basecfg/cityconf?action=showquery">重新查询</html:link> <html:link action="/basecfg/cityconf?action=showcreate">增加地市</html:link></p>
<html:form action="/basecfg/cityconf" method="post">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>地市编码</th><th>地市名称</th><th>省份</th><th>K3地市编码</th></tr>
  <logic:iterate id="c" name="list" type="com.ralreno.basecfg.cityconf.CityConfBean">
  <tr>
    <td><html:multibox property="mutilChecked"><bean:write name="c" property="long_code"/></html:multibox></td>
    <td><bean:write name="c" property="long_code"/></td>
    <td><bean:write name="c" property="city_name"/></td>
    <td><bean:write name="c" property="province_code" ignore="true"/></td>
    <td><bean:write name="c" property="k3_city_code" ignore="true"/></td>
  </tr>
  </logic:iterate>
</table>
<button type="submit" name="action" value="showupdatecityconf">修改选中地市</button>
<button type="submit" name="action" value="delete">删除选中地市</button>
</html:form>
<form action="<%=request.getContextPath()%>/basecfg/cityconf.do" method="post">
<input type="hidden" name="action" value="querycityconf"/>
<input type="hidden" name="querySql" value="<bean:write name="pageController" property="querySqlTemp"/>"/>
共 <bean:write name="pageController" property="totalRows"/> 条，第 <bean:write name="pageController" property="currentPage"/>/<bean:write name="pageController" property="totalPages"/> 页
<select name="pageController.currentPage">
<logic:iterate id="n" name="pageController" property="allPageNum" type="java.lang.String">
<option value="<%=n%>"><%=n%></option>
</logic:iterate>
</select>
<input type="submit" value="转到"/>
</form>
</body>
</html>

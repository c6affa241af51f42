<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ page import="com.ralreno.basecfg.ShopMonthTaskManager.*"%>
<html>
<body>
<h3>零售店月任务 <logic:present name="title_info"><bean:write name="title_info"/></logic:present></h3>
<html:form action="/basecfg/shopmonthtask" method="post">
<input type="hidden" name="action" value="list"/>
省份：<html:select property="province_code"><html:options collection="prov_info" property="province_code" labelProperty="province_name"/></html:select>
地市编码（% 为全部）：<html:text property="city_code"/>
年：<html:text property="year" size="4"/> 月：<html:text property="month" size="2"/>
<html:submit value="查询"/>
</html:form>
<logic:present name="vTerminal">
<html:form action="/basecfg/shopmonthtask" method="post">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>零售店编号</th><th>零售店名称</th><th>促销员编号</th><th>促销员名称</th>
  <logic:iterate id="g" name="vTerminal" type="com.ralreno.basecfg.goodsmanager.GoodsConfBean"><th><bean:write name="g" property="name"/></th></logic:iterate></tr>
  <logic:iterate id="ras" name="shopMonthTaskFormBean" property="list.rasList" indexId="i" type="com.ralreno.basecfg.ShopMonthTaskManager.RetailAndSeller">
  <tr><td><bean:write name="ras" property="retail_no"/></td><td><bean:write name="ras" property="retail_name" ignore="true"/></td>
    <td><bean:write name="ras" property="seller_no"/></td><td><bean:write name="ras" property="seller_name" ignore="true"/></td>
    <logic:iterate id="t" name="ras" property="tlist" indexId="j" type="com.ralreno.basecfg.ShopMonthTaskManager.Terminal"><td><input type="text" size="4" name="list.rasList[<%=i%>].tlist[<%=j%>].sell_count" value="<%=t.getSell_count()%>"/></td></logic:iterate>
  </tr>
  </logic:iterate>
</table>
<p>共 <bean:write name="totalrow"/> 行</p>
<button type="submit" name="action" value="input">新增本月任务</button>
<button type="submit" name="action" value="update">保存修改</button>
</html:form>
</logic:present>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>串货查询结果</h3>
<form action="<%=request.getContextPath()%>/chsell/chsell.do" method="post">
<input type="hidden" name="action" value="deleteCHSell">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>IMEI号</th><th>真情卡号</th><th>型号</th><th>指定销售地市</th><th>实际销售地市</th><th>零售店</th><th>促销员</th><th>销售时间</th><th>鉴权号码</th><th>鉴权省份</th></tr>
  <logic:iterate id="c" name="chsellList" type="com.ralreno.chsell.CHSellBean">
  <tr><td><input type="checkbox" name="selectChecked" value="<bean:write name="c" property="id"/>"></td>
    <td><bean:write name="c" property="imei" ignore="true"/></td><td><bean:write name="c" property="zq_card_no" ignore="true"/></td>
    <td><bean:write name="c" property="terminal_type_name" ignore="true"/></td><td><bean:write name="c" property="assign_city_name" ignore="true"/></td>
    <td><bean:write name="c" property="sell_city_name" ignore="true"/></td><td><bean:write name="c" property="retail_name" ignore="true"/></td>
    <td><bean:write name="c" property="seller_name" ignore="true"/></td><td><bean:write name="c" property="sell_time" ignore="true"/></td>
    <td><bean:write name="c" property="mobile_no" ignore="true"/></td><td><bean:write name="c" property="custer_prov_name" ignore="true"/></td></tr>
  </logic:iterate>
</table>
<input type="submit" value="删除选中的串货记录">
</form>
<% String pagerPath = "/chsell/chsell.do", pagerAction = "searchCHSell",
	pagerFields = "<input type=\"hidden\" name=\"assign_prov_code\" value=\"0\"/>"; %>
<%@ include file="/award/pager.jspf"%>
<form action="<%=request.getContextPath()%>/chsell/chsell.do" method="post">
<input type="hidden" name="action" value="saveExcel"/>
<input type="hidden" name="querySql" value="<bean:write name="pageController" property="querySqlTemp"/>"/>
<input type="submit" value="导出Excel"/>
</form>
<p><a href="<%=request.getContextPath()%>/chsell/chsell.do?action=initCHSell">重新查询</a></p>
</body>
</html>

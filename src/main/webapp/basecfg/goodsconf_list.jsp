<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>终端型号</h3>
<form action="<%=request.getContextPath()%>/basecfg/goodsconf.do" method="post">
<input type="hidden" name="page" value="1">
<p><button type="submit" name="action" value="showcreate">新增</button>
<button type="submit" name="action" value="showupdate">修改选中</button>
<button type="submit" name="action" value="delete">删除选中</button></p>
<%-- the K3 link: Jetty decodes a query string as UTF-8 and the Action applies iso2Gbk, so the name goes as
     the UTF-8 form of its GBK bytes read as ISO-8859-1 --%>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>编号</th><th>型号</th><th>种类</th><th>清库标志</th><th>状态</th><th>备注</th><th>K3物料</th></tr>
  <logic:iterate id="g" name="list" type="com.ralreno.basecfg.goodsmanager.GoodsConfBean">
  <tr>
    <td><input type="checkbox" name="mutilChecked" value="<bean:write name="g" property="id"/>"></td>
    <td><bean:write name="g" property="id"/></td>
    <td><bean:write name="g" property="name"/></td>
    <td><bean:write name="g" property="kind"/></td>
    <td><bean:write name="g" property="qingkuFlagName"/></td>
    <td><bean:write name="g" property="status"/></td>
    <td><bean:write name="g" property="remark"/></td>
    <td><a href="<%=request.getContextPath()%>/basecfg/goodsconf.do?action=showk3&page=1&name=<%=java.net.URLEncoder.encode(com.ralreno.common.util.StringUtil.gbk2Iso(g.getName()), "UTF-8")%>">查看</a></td>
  </tr>
  </logic:iterate>
</table>
<p>共 <bean:write name="pageController" property="totalRows"/> 条</p>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3><bean:write name="name"/> 关联的K3物料</h3>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>物料编码</th><th>物料名称</th><th>状态</th></tr>
  <logic:iterate id="k3" name="listk3" type="com.ralreno.basecfg.goodsmanager.GoodsConfK3Bean">
  <tr>
    <td><bean:write name="k3" property="code"/></td>
    <td><bean:write name="k3" property="name"/></td>
    <td><bean:write name="k3" property="status"/></td>
  </tr>
  </logic:iterate>
</table>
<p><a href="<%=request.getContextPath()%>/basecfg/goodsconf.do?action=querygoodsconf">返回型号列表</a></p>
</body>
</html>

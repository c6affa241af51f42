<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>二次抽查比例</h3>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>省份编码</th><th>省份</th><th>抽查比例(%)</th></tr>
  <logic:iterate id="b" name="info" type="com.ralreno.pk.bean.PkOutBean">
  <tr><td><bean:write name="b" property="prov_code"/></td><td><bean:write name="b" property="prov_name"/></td><td><bean:write name="b" property="remark"/></td></tr>
  </logic:iterate>
</table>
<p><a href="<%=request.getContextPath()%>/pk/PkSeqAction.do?action=showaddrate">设置二次抽查比例</a></p>
</body>
</html>

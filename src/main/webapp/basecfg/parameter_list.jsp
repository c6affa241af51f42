<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>系统参数</h3>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>参数代码</th><th>参数名称</th><th>参数值</th><th>值说明</th><th>创建时间</th></tr>
  <logic:iterate id="p" name="list" type="com.ralreno.basecfg.Parameter">
  <tr>
    <td><a href="<%=request.getContextPath()%>/basecfg/parameter.do?action=view&paramCode=<%=java.net.URLEncoder.encode(p.getParamCode(), "GBK")%>"><bean:write name="p" property="paramCode"/></a></td>
    <td><bean:write name="p" property="paramName"/></td>
    <td><bean:write name="p" property="paramValue"/></td>
    <td><bean:write name="p" property="paramValueName"/></td>
    <td><bean:write name="p" property="createTime"/></td>
  </tr>
  </logic:iterate>
</table>
</body>
</html>

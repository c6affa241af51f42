<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>报表文件</h3>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th>文件名</th></tr>
  <logic:iterate id="f" name="lists" type="com.ralreno.basecfg.downreportfile.ReportFileBean">
  <tr><td><bean:write name="f" property="file_name"/></td></tr>
  </logic:iterate>
</table>
<p><a href="javascript:history.back()">返回</a></p>
</body>
</html>

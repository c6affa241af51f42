<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<logic:equal name="quDaoCfgFormBean" property="action" value="add"><h3>新增渠道类型</h3></logic:equal>
<logic:equal name="quDaoCfgFormBean" property="action" value="update"><h3>修改渠道类型</h3></logic:equal>
<html:form action="/basecfg/qudaocfg" method="post">
<html:hidden property="action"/>
<html:hidden property="id"/>
<table>
  <tr><td>名称：</td><td><html:text property="name"/></td></tr>
</table>
<html:submit value="保存"/>
</html:form>
<p><html:link action="/basecfg/qudaocfg?action=list">返回列表</html:link></p>
</body>
</html>

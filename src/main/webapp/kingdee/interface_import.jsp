<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>K3数据导入</h3>
<p>客户资料(接口目录中的 *cprater_client* 文件)：</p>
<html:form action="/kingdee/kingInterface" method="post">
<html:hidden property="action" value="import"/>
<html:submit value="导入客户资料"/>
</html:form>
<p>K3物料(接口目录中的 *object_* 文件)：</p>
<form action="<%=request.getContextPath()%>/kingdee/kingInterface.do" method="post">
<input type="hidden" name="action" value="importk3"/>
<input type="submit" value="导入K3物料"/>
</form>
<p>K3省份对照(K3系统 PYPO_SYS_Province)：</p>
<form action="<%=request.getContextPath()%>/kingdee/kingInterface.do" method="post">
<input type="hidden" name="action" value="layin"/>
<input type="submit" value="导入省份对照"/>
</form>
</body>
</html>

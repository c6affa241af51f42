<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>工号管理</h3>
<html:form action="/system/operator" method="post">
<p><html:link action="/system/operator?action=input">增加工号</html:link></p>
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>工号</th><th>姓名</th><th>类型</th><th>省份</th><th>生效时间</th><th>失效时间</th><th>状态</th><th>发送邮件</th></tr>
  <logic:iterate id="op" name="list" type="com.ralreno.system.Operator">
  <tr>
    <td><html:multibox property="checkedSelections"><bean:write name="op" property="loginNo"/></html:multibox></td>
    <td><a href="<%=request.getContextPath()%>/system/operator.do?action=view&loginNo=<%=java.net.URLEncoder.encode(op.getLoginNo(), "UTF-8")%>&loginName=<%=op.getLoginName() == null ? "" : java.net.URLEncoder.encode(op.getLoginName(), "UTF-8")%>&operatorType=<%=op.getOperatorType()%>&provCode=<%=op.getProvCode() == null ? "" : op.getProvCode()%>&strEffectBeginTime=<%=op.getStrEffectBeginTime().substring(0, 10)%>&strEffectEndTime=<%=op.getStrEffectEndTime().substring(0, 10)%>&status=<%=op.getStatus()%>&sendMailFlag=<%=op.getSendMailFlag()%>"><bean:write name="op" property="loginNo"/></a></td>
    <td><bean:write name="op" property="loginName"/></td>
    <td><%=op.getOperatorType() == com.ralreno.system.Operator.TYPE_ADMIN ? "管理员" : "普通"%></td>
    <td><bean:write name="op" property="provName"/></td>
    <td><bean:write name="op" property="strEffectBeginTime"/></td>
    <td><bean:write name="op" property="strEffectEndTime"/></td>
    <td><%=op.getStatus() == 1 ? "有效" : "无效"%></td>
    <td><%="1".equals(op.getSendMailFlag()) ? "是" : "否"%></td>
  </tr>
  </logic:iterate>
</table>
<html:hidden property="action" value="delete"/>
<html:submit value="删除选中工号"/>
</html:form>
</body>
</html>

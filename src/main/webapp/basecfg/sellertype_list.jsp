<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%@ page import="com.ralreno.common.util.StringUtil, org.apache.struts.taglib.TagUtils"%>
<%
	com.ralreno.basecfg.sellertype.SellerTypeCfgFormBean theForm = (com.ralreno.basecfg.sellertype.SellerTypeCfgFormBean) request.getAttribute("sellerTypeCfgFormBean");
	String name = theForm == null ? "" : StringUtil.iso2Gbk(theForm.getName());
%>
<html>
<body>
<h3>促销员类型</h3>
<p><html:link action="/basecfg/sellertypecfg?action=showadd">新增促销员类型</html:link></p>
<html:form action="/basecfg/sellertypecfg" method="post">
<input type="hidden" name="action" value="list"/>
名称：<input type="text" name="name" value="<%=TagUtils.getInstance().filter(name == null ? "" : name)%>"/>
<logic:present name="allPageNum">
第<html:select property="pageController.currentPage"><html:options name="allPageNum"/></html:select>页
</logic:present>
<html:submit value="查询"/>
</html:form>
<logic:present name="list">
<html:form action="/basecfg/sellertypecfg" method="post">
<table border="1" cellspacing="0" cellpadding="3">
  <tr><th></th><th>编号</th><th>名称</th></tr>
  <logic:iterate id="row" name="list" type="com.ralreno.basecfg.sellertype.SellerTypeCfgBean">
  <tr>
    <td><html:multibox property="checkbox"><bean:write name="row" property="id"/></html:multibox></td>
    <td><bean:write name="row" property="id"/></td>
    <td><bean:write name="row" property="name"/></td>
  </tr>
  </logic:iterate>
</table>
<logic:present name="pageController">共<bean:write name="pageController" property="totalRows"/>条，<bean:write name="pageController" property="totalPages"/>页</logic:present>
<button type="submit" name="action" value="showupdate">修改选中</button>
<button type="submit" name="action" value="delete">删除选中</button>
</html:form>
</logic:present>
</body>
</html>

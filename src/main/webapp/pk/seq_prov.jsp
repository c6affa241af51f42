<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<%
String a = request.getParameter("action");
String next = "before".equals(a) ? "beforseqlistbyprov" : "secondcheckprov".equals(a) ? "secondcheck" : "seqlistbyprov";
%>
<html>
<body>
<h3><%="secondcheckprov".equals(a) ? "二次抽查" : "before".equals(a) ? "前期盘库报告" : "盘库报告"%></h3>
<form action="<%=request.getContextPath()%>/pk/PkSeqAction.do" method="post">
<input type="hidden" name="action" value="<%=next%>">
<logic:present name="pk_info"><p>盘库期次：<select name="pk_issue_id">
<logic:iterate id="i" name="pk_info" type="com.ralreno.pk.bean.PkBeforeOutBean">
<option value="<bean:write name="i" property="id"/>"><bean:write name="i" property="id"/>（<bean:write name="i" property="create_time"/>）</option>
</logic:iterate></select></p></logic:present>
<p>省份：<select name="prov_code"><option value="">全部</option>
<logic:iterate id="p" name="prov_info" type="com.ralreno.basecfg.provincemanager.ProvinceBean">
<option value="<bean:write name="p" property="province_code"/>"><bean:write name="p" property="province_name"/></option>
</logic:iterate></select> <button type="submit">查询</button></p>
</form>
<p><a href="<%=request.getContextPath()%>/pk/PkSeqAction.do?action=thischecktotal">本次抽查汇总导出</a>
 <a href="<%=request.getContextPath()%>/pk/PkSeqAction.do?action=getseconderate">二次抽查比例</a>
 <a href="<%=request.getContextPath()%>/pk/PkSeqAction.do?action=showaddrate">设置二次抽查比例</a>
 <a href="<%=request.getContextPath()%>/pk/PkSeqAction.do?action=showdelete">删除盘库报告</a>
 <a href="<%=request.getContextPath()%>/pk/PkSeqAction.do?action=before">前期盘库报告</a>
 <a href="<%=request.getContextPath()%>/pk/PkSeqAction.do?action=seqlist">我的导入记录</a></p>
</body>
</html>

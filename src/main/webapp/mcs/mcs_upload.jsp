<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>三星库存数据修正(MCS)</h3>
<p>今天：<bean:write name="today"/></p>
<h4>1. 获取库存修正表(邮件发送)</h4>
<form action="<%=request.getContextPath()%>/mcs/mcs.do" method="post">
<input type="hidden" name="action" value="getMail"/>
日期(yyyy-mm-dd)：<input type="text" name="mailDate" value="<bean:write name="today"/>"/>
<input type="submit" value="获取邮件"/>
</form>
<h4>2. 上传填好的库存修正表</h4>
<form action="<%=request.getContextPath()%>/mcs/mcs.do" method="post" enctype="multipart/form-data">
<input type="hidden" name="action" value="uploadExecl"/>
日期(yyyy-mm-dd)：<input type="text" name="testDate" value="<bean:write name="today"/>"/>
文件：<input type="file" name="excelFile"/>
<input type="submit" value="上传"/>
</form>
<h4>3. 上传RDC调回CDC明细</h4>
<form action="<%=request.getContextPath()%>/mcs/mcs.do" method="post" enctype="multipart/form-data">
<input type="hidden" name="action" value="uploadRdcModifyExecl"/>
日期(yyyy-mm-dd)：<input type="text" name="cdcDate" value="<bean:write name="today"/>"/>
文件：<input type="file" name="cdcExcelFile"/>
<input type="submit" value="上传"/>
</form>
<h4>4. RDC出库修改查询(导出Excel)</h4>
<form action="<%=request.getContextPath()%>/mcs/mcs.do" method="post">
<input type="hidden" name="action" value="queryExecl"/>
开始日期：<input type="text" name="startDate"/> 结束日期：<input type="text" name="endDate"/>
<input type="submit" value="导出"/>
</form>
</body>
</html>

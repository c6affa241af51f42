<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>促销员查询</h3>
<html:form action="/basecfg/sellerconf" method="post">
<input type="hidden" name="action" value="queryretailconf"/>
<table>
  <tr><td>促销员编号（逗号分隔）：</td><td><input type="text" name="seller_no"/></td></tr>
  <tr><td>促销员名称（逗号分隔）：</td><td><input type="text" name="seller_name"/></td></tr>
  <tr><td>省份：</td><td><html:select property="province_code"><html:option value="0">全部</html:option><html:optionsCollection property="provinceConf"/></html:select></td></tr>
  <tr><td>类型：</td><td><select name="seller_type"><option value="">全部</option><option value="0">促销员</option><option value="1">巡店员</option></select></td></tr>
  <tr><td>状态：</td><td><select name="status"><option value="">全部</option><option value="0">正常</option><option value="1">暂停</option><option value="2">离职</option></select></td></tr>
  <tr><td>在岗时间：</td><td><input type="text" name="low_time" value="00年00月00日"/> 至 <input type="text" name="high_time" value="00年00月00日"/>（00年00月00日 为不限）</td></tr>
</table>
<html:submit value="查询"/>
</html:form>
<p><html:link action="/basecfg/sellerconf?action=showcreate">增加促销员</html:link></p>
</body>
</html>

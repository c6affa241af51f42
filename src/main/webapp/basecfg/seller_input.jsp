<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>增加促销员（第一步）</h3>
<html:form action="/basecfg/sellerconf" method="post">
<input type="hidden" name="action" value="createretailconf"/>
<table>
  <tr><td>姓名：</td><td><input type="text" name="seller_name"/></td></tr>
  <tr><td>省份：</td><td><html:select property="province_code"><html:optionsCollection property="provinceConf"/></html:select></td></tr>
  <tr><td>地市：</td><td><html:select property="city_code"><html:optionsCollection property="cityConf"/></html:select></td></tr>
  <tr><td>身份证号：</td><td><input type="text" name="id_card"/></td></tr>
  <tr><td>性别：</td><td><select name="seller_sex"><option value="0">男</option><option value="1">女</option></select></td></tr>
  <tr><td>电话：</td><td><input type="text" name="phone_no"/></td></tr>
  <tr><td>类型：</td><td><select name="seller_type"><option value="0">促销员</option><option value="1">巡店员</option></select></td></tr>
  <tr><td>属性：</td><td><html:select property="seller_attribute_id"><html:optionsCollection property="seller_attributeConf"/></html:select></td></tr>
  <tr><td>入职时间：</td><td><input type="text" name="hire_date"/> (yyyy-mm-dd)</td></tr>
  <tr><td>生日：</td><td><input type="text" name="seller_birthday"/> (yyyy-mm-dd)</td></tr>
  <tr><td>学历：</td><td><select name="seller_edu"><option value="0">小学</option><option value="1">初中</option><option value="2">高中</option><option value="3">中专</option><option value="4">大专</option><option value="5">本科</option><option value="6">硕士</option><option value="7">其他</option></select></td></tr>
  <tr><td>备注：</td><td><input type="text" name="seller_prop"/></td></tr>
</table>
<html:submit value="下一步"/>
</html:form>
<p><html:link action="/basecfg/sellerconf?action=showquery">返回</html:link></p>
</body>
</html>

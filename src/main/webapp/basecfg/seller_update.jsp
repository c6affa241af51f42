<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html"%>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean"%>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic"%>
<html>
<body>
<h3>修改促销员</h3>
<html:form action="/basecfg/sellerconf" method="post">
<input type="hidden" name="action" value="update"/>
<logic:iterate id="s" name="list" type="com.ralreno.basecfg.sellermanager.SellerConfBean">
<input type="hidden" name="seller_no" value="<bean:write name="s" property="seller_no"/>"/>
<table>
  <tr><td>促销员编号：</td><td><bean:write name="s" property="seller_no"/></td></tr>
  <tr><td>姓名：</td><td><input type="text" name="seller_name" value="<bean:write name="s" property="seller_name"/>"/></td></tr>
  <tr><td>省份：</td><td><select name="province_code"><logic:iterate id="p" name="sellerConfFormBean" property="provinceConf" type="org.apache.struts.util.LabelValueBean"><option value="<%=p.getValue()%>" <%=p.getValue().equals(s.getProvince_code()) ? "selected" : ""%>><%=p.getLabel()%></option></logic:iterate></select></td></tr>
  <tr><td>地市：</td><td><select name="city_code"><logic:iterate id="c" name="sellerConfFormBean" property="cityConf" type="org.apache.struts.util.LabelValueBean"><option value="<%=c.getValue()%>" <%=c.getValue().equals(s.getCity_code_bak()) ? "selected" : ""%>><%=c.getLabel()%></option></logic:iterate></select></td></tr>
  <tr><td>身份证号：</td><td><input type="text" name="id_card" value="<bean:write name="s" property="id_card" ignore="true"/>"/></td></tr>
  <tr><td>性别：</td><td><select name="seller_sex"><option value="0" <%="0".equals(s.getSeller_sex()) ? "selected" : ""%>>男</option><option value="1" <%="1".equals(s.getSeller_sex()) ? "selected" : ""%>>女</option></select></td></tr>
  <tr><td>电话：</td><td><input type="text" name="phone_no" value="<bean:write name="s" property="phone_no" ignore="true"/>"/></td></tr>
  <tr><td>类型：</td><td><select name="seller_type"><option value="0" <%="0".equals(s.getSeller_type()) ? "selected" : ""%>>促销员</option><option value="1" <%="1".equals(s.getSeller_type()) ? "selected" : ""%>>巡店员</option></select></td></tr>
  <tr><td>状态：</td><td><select name="status"><option value="0" <%="0".equals(s.getStatus()) ? "selected" : ""%>>正常</option><option value="1" <%="1".equals(s.getStatus()) ? "selected" : ""%>>暂停</option><option value="2">离职</option></select></td></tr>
  <tr><td>离职日期：</td><td><select name="dismiss_date"><option value=""></option><logic:iterate id="d" name="days" type="org.apache.struts.util.LabelValueBean"><option value="<%=d.getValue()%>"><%=d.getLabel()%></option></logic:iterate></select></td></tr>
  <tr><td>属性：</td><td><select name="seller_attribute_id"><logic:iterate id="a" name="sellerConfFormBean" property="seller_attributeConf" type="org.apache.struts.util.LabelValueBean"><option value="<%=a.getValue()%>" <%=a.getValue().equals(s.getSeller_attribute_id()) ? "selected" : ""%>><%=a.getLabel()%></option></logic:iterate></select></td></tr>
  <tr><td>入职时间：</td><td><input type="text" name="hire_date" value="<bean:write name="s" property="hire_date" ignore="true"/>"/></td></tr>
  <tr><td>生日：</td><td><input type="text" name="seller_birthday" value="<bean:write name="s" property="seller_birthday" ignore="true"/>"/></td></tr>
  <tr><td>学历：</td><td><input type="text" name="seller_edu" value="<bean:write name="s" property="seller_edu" ignore="true"/>"/> (0-7)</td></tr>
  <tr><td>备注：</td><td><input type="text" name="seller_prop" value="<bean:write name="s" property="seller_prop" ignore="true"/>"/></td></tr>
  <tr><td>在岗天数：</td><td><bean:write name="s" property="post_date" ignore="true"/></td></tr>
</table>
</logic:iterate>
<html:submit value="保存"/>
</html:form>
</body>
</html>

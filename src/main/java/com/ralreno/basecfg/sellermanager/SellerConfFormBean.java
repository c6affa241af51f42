/*
 * Holds the search and edit fields of a seller record as a Struts ActionForm, and turns those
 * fields into SQL condition text. Struts fills the fields through the setters. The three list
 * setters take a Vector of province, city or seller-type beans and keep only LabelValueBean pairs
 * for select boxes. getWhereSql reads seller_no, seller_name, low_time, high_time, province_code,
 * seller_type and status, and passes each text filter through the static helpers in this order:
 * StringUtil.iso2Gbk, then chang, then escapeSql, then a comma split, then arrayToStr.
 */
package com.ralreno.basecfg.sellermanager;

import com.ralreno.basecfg.cityconf.CityConfBean;
import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.basecfg.sellertype.SellerTypeCfgBean;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.StringUtil;

import java.util.Iterator;
import java.util.Vector;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

public class SellerConfFormBean extends ActionForm
{
	private String long_code = "";
	/**
	 * province_code, not prov_code, drives the PROV_CODE filter in getWhereSql. The value "0"
	 * means no province filter.
	 */
	private String province_code = "";
	/**
	 * Holds the LabelValueBean pairs built by setProvinceConf, not the ProvinceBeans passed in. It
	 * stays null until that setter runs.
	 */
	private Vector provinceConf = null;
	private Vector cityConf = null;
	private Vector seller_attributeConf = null;
	private String action = "";
	private String[] mutilChecked = null;
	/**
	 * Created up front, so getPageController returns a usable object unless setPageController is
	 * given null.
	 */
	private PageController pageController = new PageController();
	private String retail_no = "";
	private String prov_code = "";
	private String city_code = "";
	private String phone_no = "";
	private String seller_no = "";
	private String seller_name = "";
	private String id_card ="";
	private String seller_sex = "1";
	private String seller_type = "";
	/**
	 * Because the default is "0" and not empty, getWhereSql adds status = '0' unless the form sets
	 * status to an empty string.
	 */
	private String status = "0";
	private String hire_date = "";
	private String seller_attribute_id = "";
	private String seller_attribute_name = "";
	private String dismiss_date = "";
	private String querySql = "";
	private String createTime = "";
	private String city_name = "";
	private String prov_name = "";
	private String seller_prop = "";
	private String post_date = "";
	private String seller_age = "";


	private String seller_birthday = "";
	private String seller_edu = "";
	private String seller_eduName = "";

	private String start_date = "";
	private String end_date = "";
    //临近到期
	private String seller_signatory_time;
	private String seller_soc_ins_time;
	
	//任职年月下限和上限
     
	private String low_year = "";
	private String low_month = "";
	private String high_year = "";
    private String high_month = "";  
    
    //高管任职时间查询
	private String low_time = "";
	private String high_time = "";
	
	public String getHigh_time() {
		return high_time;
	}

	public void setHigh_time(String high_time) {
		this.high_time = high_time;
	}

	public String getLow_time() {
		return low_time;
	}

	public void setLow_time(String low_time) {
		this.low_time = low_time;
	}

	public String getHigh_month() {
		return high_month;
	}

	public void setHigh_month(String high_month) {
		this.high_month = high_month;
	}

	public String getHigh_year() {
		return high_year;
	}

	public void setHigh_year(String high_year) {
		this.high_year = high_year;
	}

	public String getLow_month() {
		return low_month;
	}

	public void setLow_month(String low_month) {
		this.low_month = low_month;
	}

	public String getLow_year() {
		return low_year;
	}

	public void setLow_year(String low_year) {
		this.low_year = low_year;
	}
 
	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}


	public String getPost_date() {
		return post_date;
	}

	public void setPost_date(String post_date) {
		this.post_date = post_date;
	}

	public String getSeller_birthday() {
		return seller_birthday;

	}

	public String getSeller_age() {
		return seller_age;
	}

	public void setSeller_age(String seller_age) {
		this.seller_age = seller_age;
	}

	public String getSeller_signatory_time() {
		return seller_signatory_time;
	}

	public void setSeller_signatory_time(String seller_signatory_time) {
		this.seller_signatory_time = seller_signatory_time;
	}

	public String getSeller_soc_ins_time() {
		return seller_soc_ins_time;
	}

	public void setSeller_soc_ins_time(String seller_soc_ins_time) {
		this.seller_soc_ins_time = seller_soc_ins_time;
	}

	public void setSeller_birthday(String seller_birthday) {
		this.seller_birthday = seller_birthday;
	}

	public String getSeller_edu() {
		return seller_edu;
	}

	public void setSeller_edu(String seller_edu) {
		this.seller_edu = seller_edu;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getSeller_prop() {
		return seller_prop;
	}

	public void setSeller_prop(String seller_prop) {
		this.seller_prop = seller_prop;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getProv_name() {
		return prov_name;
	}

	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}

	public Vector getProvinceConf() {
		return provinceConf;
	}

	/**
	 * Replaces any earlier list with a new Vector. A null argument throws NullPointerException at
	 * iterator(), and any element that is not a ProvinceBean throws ClassCastException partway
	 * through the loop.
	 */
	public void setProvinceConf(Vector vProvinceConf) {
		this.provinceConf = new Vector();
		LabelValueBean lstInfo = null;
		for (Iterator itr = vProvinceConf.iterator(); itr.hasNext();) {
			ProvinceBean provinceBean = (ProvinceBean) itr.next();
			// The label shown is the province name and the submitted value is the province code.
			lstInfo = new LabelValueBean(provinceBean.getProvince_name(), provinceBean
					.getProvince_code());
			
			this.provinceConf.add(lstInfo);
		}
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getLong_code() {
		return long_code;
	}

	public void setLong_code(String long_code) {
		this.long_code = long_code;
	}

	public String[] getMutilChecked() {
		return mutilChecked;
	}

	public void setMutilChecked(String[] mutilChecked) {
		this.mutilChecked = mutilChecked;
	}

	public PageController getPageController() {
		return pageController;
	}

	public void setPageController(PageController pageController) {
		this.pageController = pageController;
	}

	public String getProvince_code() {
		return province_code;
	}

	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}

	public static void main(String[] args)
	{
	}

	public String getProv_code() {
		return prov_code;
	}

	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getPhone_no() {
		return phone_no;
	}

	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}


	public String getQuerySql() {
		return querySql;
	}

	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}
	 
	
	/**
	 * Maps full-width punctuation to its half-width form so user input typed with a Chinese input
	 * method matches ASCII delimiters and quotes. Null or empty input returns "".
	 */
	public static String chang(String str) {
		if (null == str || 0 == str.length())
			return "";
		// 半角
		String hSymbol = "!\"#$%&'()*+,./:;<=>?@[\\]^_`{|}-~";
		// 全角
		String zSymbol = "！”＃＄％＆’（）＊＋，．／：；＜＝＞？＠［￥］＾＿‘｛｜｝－～";
		String tmp = str;
		// Both symbol strings have 32 characters paired by position, so each full-width character
		// is replaced by the half-width one at the same index. For example, "A001，A002" becomes
		// "A001,A002", and ￥ maps to a backslash.
		for (int i = 0; i < hSymbol.length(); i++)
		{
			tmp = tmp.replace(zSymbol.charAt(i), hSymbol.charAt(i));
		}

		StringBuffer sb = new StringBuffer(tmp);
		return sb.toString();
	}

	/**
	 * Wraps each element in single quotes and joins them with ", ", giving text for an SQL IN
	 * list. For example, {"S1","S2"} gives "'S1', 'S2'" and an empty array gives "". Elements are
	 * not escaped here, so callers escape them first.
	 */
	public static String arrayToStr(String[] args) {
		if (args == null)
			return null;
		String tmp = "";
		for (int i = 0; i < args.length; i++)
		{
			// Only the first element is written without the leading comma separator.
			if (0 == i)
			{
				tmp = new StringBuffer().append(tmp).append("'").append(args[i]).append("'")
						.toString();
				continue;
			}
			tmp = new StringBuffer().append(tmp).append(", '").append(args[i]).append("'")
					.toString();
		}

		return tmp;
	}

	/**
	 * Doubles each single quote so the value can sit inside an SQL string literal. For example,
	 * O'Neil becomes O''Neil. Null passes through as null.
	 */
	private static String escapeSql(String s) {
		if (s == null)
			return null;
		return s.replaceAll("'", "''");
	}

	/**
	 * Builds the condition from the seed " 1=1 ". Each set filter is appended with " and", so the
	 * result is valid even when no filter is set.
	 */
	public String getWhereSql()
	{
		
		String sqlWhere = " 1=1 " ;
		if (( seller_no != null && seller_no.length() > 0 ))
		{
			// chang runs before escapeSql so that a full-width ’ turned into ' is also doubled.
			// Splitting after escaping is safe because escaping never adds commas.
			String str = escapeSql(chang(StringUtil.iso2Gbk(seller_no)));
			// String.split drops trailing empty strings, so "S1,S2," yields two elements. An inner
			// ",," still yields an empty '' entry.
			String[] str2 = str.split(",");
			String str3 = arrayToStr(str2);
			sqlWhere = new StringBuffer().append(sqlWhere).append(" and seller_no in ("+str3+")").toString();
		}
		// Without a seller number, the name list is ANDed onto the condition. With both set, the
		// name list is ORed with the number list instead.
		if (( seller_no == null || seller_no.length() == 0 ))
		{
			if (seller_name != null && !seller_name.equals(""))
			{
				String str = escapeSql(chang(StringUtil.iso2Gbk(seller_name)));
				String[] str2 = str.split(",");
				String str3 = arrayToStr(str2);
				sqlWhere = new StringBuffer().append(sqlWhere).append(" and seller_name in ("+str3+")").toString();
			}
		}
		else
		{
			if (seller_name != null && !seller_name.equals(""))
			{
				String str = escapeSql(chang(StringUtil.iso2Gbk(seller_name)));
				String[] str2 = str.split(",");
				String str3 = arrayToStr(str2);
				// The parentheses keep the OR local. For seller_no "S1" and seller_name "Li", the
				// text becomes " ( 1=1  and seller_no in ('S1') or seller_name in ('Li')) ", and
				// the later " and" filters apply to the whole group.
				sqlWhere = new StringBuffer().append(" (").append(sqlWhere).append(" or seller_name in ("+str3+")) ").toString();
			}
		}
		if ((sqlWhere != null && sqlWhere.length() != 0 ))
		{
			
			// The tenure is computed in the database by getndate from hire_date up to
			// dismiss_date. nvl substitutes sysdate when dismiss_date is null, so sellers still
			// employed are measured up to now.
			if (!StringUtil.iso2Gbk(low_time).equals("00年00月00日"))
			{
			 // replace strips hyphens so that both "2010-03-05" and "20100305" parse under
			 // 'yyyymmdd'. The result of getndate is compared with the escaped low_time text.
			 sqlWhere = new StringBuffer().append(sqlWhere).append(" and getndate(nvl(to_date(replace(dismiss_date,'-',''),'yyyymmdd'),sysdate),to_date(replace(hire_date,'-',''),'yyyymmdd')) >= '"+escapeSql(StringUtil.iso2Gbk(low_time))+"'").toString();
			 // An upper bound is added only when high_time is non-null and not the unset marker,
			 // so either bound can be used alone.
			 if(StringUtil.iso2Gbk(high_time) != null && !StringUtil.iso2Gbk(high_time).equals("00年00月00日"))
			 {
				 sqlWhere = new StringBuffer().append(sqlWhere).append(" and getndate(nvl(to_date(replace(dismiss_date,'-',''),'yyyymmdd'),sysdate),to_date(replace(hire_date,'-',''),'yyyymmdd')) <= '"+escapeSql(StringUtil.iso2Gbk(high_time))+"'").toString();
			 }
			}
			else
			{
				if(StringUtil.iso2Gbk(high_time) != null && !StringUtil.iso2Gbk(high_time).equals("00年00月00日"))
				 sqlWhere = new StringBuffer().append(sqlWhere).append(" and getndate(nvl(to_date(replace(dismiss_date,'-',''),'yyyymmdd'),sysdate),to_date(replace(hire_date,'-',''),'yyyymmdd')) <= '"+escapeSql(StringUtil.iso2Gbk(high_time))+"'").toString();
			 }
		}
		else
		{
			if (!StringUtil.iso2Gbk(low_time).equals("00年00月00日"))
			{
				sqlWhere = new StringBuffer().append(" getsndate(nvl(to_date(replace(dismiss_date,'-',''),'yyyymmdd'),sysdate),to_date(replace(hire_date,'-',''),'yyyymmdd')) >= '"+escapeSql(StringUtil.iso2Gbk(low_time))+"'").toString();
				
				if(StringUtil.iso2Gbk(high_time) != null && !StringUtil.iso2Gbk(high_time).equals("00年00月00日"))
			 sqlWhere = new StringBuffer().append(sqlWhere).append(" and getndate(nvl(to_date(replace(dismiss_date,'-',''),'yyyymmdd'),sysdate),to_date(replace(hire_date,'-',''),'yyyymmdd')) <= '"+escapeSql(StringUtil.iso2Gbk(high_time))+"'").toString();
			}
			else
			{
				 if(StringUtil.iso2Gbk(high_time) != null && !StringUtil.iso2Gbk(high_time).equals("00年00月00日"))
			 sqlWhere = new StringBuffer().append(" getndate(nvl(to_date(replace(dismiss_date,'-',''),'yyyymmdd'),sysdate),to_date(replace(hire_date,'-',''),'yyyymmdd')) <= '"+escapeSql(StringUtil.iso2Gbk(high_time))+"'").toString();
			}		
		}		

		if ((sqlWhere != null && sqlWhere.length() != 0 ))
		{
			// A province code of "0" stands for all provinces and adds no PROV_CODE condition.
			if (province_code != null && !province_code.equals("0"))
			{
				sqlWhere = new StringBuffer().append(sqlWhere).append(" and PROV_CODE = '").append(escapeSql(province_code)).append("'").toString();
			}
		}
		else
		{			
			if (province_code != null && !province_code.equals("0"))
			{
				sqlWhere = new StringBuffer().append(" PROV_CODE = '").append(escapeSql(province_code)).append("'").toString();
			}
			
		}
		
		if ((sqlWhere != null && sqlWhere.length() != 0 ))
		{
			// An empty seller_type adds no condition, and neither does a null one.
			if (seller_type != null && !seller_type.equals(""))
			{
				sqlWhere = new StringBuffer().append(sqlWhere).append(" and SELLER_TYPE = '").append(escapeSql(seller_type)).append("'").toString();
			}
				
		}
		else
		{
			if (seller_type != null && !seller_type.equals(""))
			{
				sqlWhere = new StringBuffer().append(sqlWhere).append(" SELLER_TYPE = '").append(escapeSql(seller_type)).append("'").toString();
			}
		}
		
		if ((sqlWhere != null && sqlWhere.length() != 0 ))
		{
			// Only an empty or null status skips this filter; see the default of the status field.
			if (status != null && !status.equals(""))
			{
				sqlWhere = new StringBuffer().append(sqlWhere).append(" and status = '").append(escapeSql(status)).append("'").toString();
			}
		}
		else
		{
			if (status != null && !status.equals(""))
			{
				sqlWhere = new StringBuffer().append(sqlWhere).append(" status = '").append(escapeSql(status)).append("'").toString();
			}
		}
		
		// Returns only the condition, without the WHERE keyword. With every filter unset except
		// the default status, the result is " 1=1 " followed by the tenure text and " and status =
		// '0'".
		return sqlWhere;
	
	}

	/**
	 * Matches exactly one seller number. Unlike getWhereSql, it applies no iso2Gbk, no chang and
	 * no comma split, so "S1,S2" is compared as one literal value.
	 */
	public String getWhereSql2() {
		String sqlWhere = new StringBuffer().append(" 1=1 and seller_no='").append(escapeSql(seller_no)).append("'").toString();
		return sqlWhere;
	}

	public Vector getCityConf() {
		return cityConf;
	}

	/**
	 * Rebuilds cityConf as label/value pairs. The value submitted is the city's long_code, not a
	 * city code. Null input and non-CityConfBean elements fail as in setProvinceConf.
	 */
	public void setCityConf(Vector vcityConf) {
		this.cityConf = new Vector();
		LabelValueBean lstInfo1 = null;
		for (Iterator itr = vcityConf.iterator(); itr.hasNext();) {
			CityConfBean cityBean = (CityConfBean) itr.next();
			lstInfo1 = new LabelValueBean(cityBean.getCity_name(), cityBean
					.getLong_code());
			this.cityConf.add(lstInfo1);
		}
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getRetail_no() {
		return retail_no;
	}

	public void setRetail_no(String retail_no) {
		this.retail_no = retail_no;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}

	public String getSeller_no() {
		return seller_no;
	}

	public void setSeller_no(String seller_no) {
		this.seller_no = seller_no;
	}

	public void setSeller_sex(String seller_sex) {
		this.seller_sex = seller_sex;
	}

	public String getSeller_type() {
		return seller_type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
}  

	public void setSeller_type(String seller_type) {
		this.seller_type = seller_type;
	}

	public String getSeller_sex() {
		return seller_sex;
	}

	public String getId_card() {
		return id_card;
	}

	public void setId_card(String id_card) {
		this.id_card = id_card;
	}

	public String getHire_date() {
		return hire_date;
	}

	public void setHire_date(String hire_date) {
		this.hire_date = hire_date;
	}

	public String getDismiss_date() {
		return dismiss_date;
	}

	public void setDismiss_date(String dismiss_date) {
		this.dismiss_date = dismiss_date;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getSeller_attribute_id() {
		return seller_attribute_id;
	}

	public void setSeller_attribute_id(String seller_attribute_id) {
		this.seller_attribute_id = seller_attribute_id;
	}

	public String getSeller_attribute_name() {
		return seller_attribute_name;
	}

	public void setSeller_attribute_name(String seller_attribute_name) {
		this.seller_attribute_name = seller_attribute_name;
	}

	public Vector getSeller_attributeConf() {
		return seller_attributeConf;
	}

	/**
	 * Builds the seller-type select list. The label is the type's name and the value is its id.
	 * Null input and non-SellerTypeCfgBean elements fail as in setProvinceConf.
	 */
	public void setSeller_attributeConf(Vector vseller_attributeConf) {
		this.seller_attributeConf = new Vector();
		LabelValueBean lstInfo = null;
		for (Iterator itr = vseller_attributeConf.iterator(); itr.hasNext();) {
			SellerTypeCfgBean sxBean = (SellerTypeCfgBean) itr.next();
			lstInfo = new LabelValueBean(sxBean.getName(), sxBean.getId());
			this.seller_attributeConf.add(lstInfo);
		}
  }

	public String getSeller_eduName() {
		return seller_eduName;
	}

	public void setSeller_eduName(String seller_eduName) {
		this.seller_eduName = seller_eduName;
	}

}

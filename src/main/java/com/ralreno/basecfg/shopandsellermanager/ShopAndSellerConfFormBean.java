/*
 * Struts form backing the shop-and-seller configuration pages: it carries the posted search and
 * edit fields, the checked row ids, a PageController for paging, and the province and city option
 * lists for drop-downs. setProvinceConf and setCityConf convert lists of ProvinceBean and
 * CityConfBean into LabelValueBean options, and getWhereSql turns the province code, seller type
 * and seller number into a SQL condition fragment for a query whose tables are aliased a and b.
 */
package com.ralreno.basecfg.shopandsellermanager;

import com.ralreno.basecfg.cityconf.CityConfBean;
import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.common.util.PageController;

import java.util.Iterator;
import java.util.Vector;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

/**
 * 零售店厅店分签配置表单
 */

public class ShopAndSellerConfFormBean extends ActionForm {

	/**
	 * ActionForm is Serializable, so a fixed version id pins the serialized form's version.
	 */
	private static final long serialVersionUID = 1L;

	// id
	private String id = "";

	// 名称
	private String name = "";

	// 状态
	private String status = "1";

	// 备注
	private String remark = "";

	// 动作
	private String action = "";

	// 当前查询语句
	private String querySql = "";

	// 选择的条目
	private String[] mutilChecked = null;

	// 分页控制 pageController
	private PageController pageController = new PageController();

	// 分签的厅店号
	private String seller_no = "";

	// 零售店号
	private String retail_no = "";

	// 厅店属性
	private String seller_prop = "";

	// 省编码
	private String province_code = "";

	// 市编码
	private String city_code = "";

	// 零售店名称
	private String retail_name = "";

	// 厅店名称
	private String seller_name = "";

	private String old_seller_no = "";

	private String old_retail_no = "";
	
	/**
	 * Stays null until setProvinceConf runs, so getProvinceConf returns null on a fresh form;
	 * cityConf behaves the same with setCityConf.
	 */
	private Vector provinceConf = null;

	private Vector cityConf = null;

	private String create_time = "";
	
	/**
	 * Seller type filter; getWhereSql adds it as b.SELLER_TYPE only when it is neither null nor
	 * empty.
	 */
	private String seller_type_id = "";

	
	
	
	public String getSeller_type_id() {
		return seller_type_id;
	}

	public void setSeller_type_id(String seller_type_id) {
		this.seller_type_id = seller_type_id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getOld_retail_no() {
		return old_retail_no;
	}

	public void setOld_retail_no(String old_retail_no) {
		this.old_retail_no = old_retail_no;
	}

	public String getOld_seller_no() {
		return old_seller_no;
	}

	public void setOld_seller_no(String old_seller_no) {
		this.old_seller_no = old_seller_no;
	}

	public String getRetail_name() {
		return retail_name;
	}

	public void setRetail_name(String retail_name) {
		this.retail_name = retail_name;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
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

	public String getQuerySql() {
		return querySql;
	}

	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}

	public static void main(String args[]) {
	}

	public String getStatus() {
		return status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSeller_no() {
		return seller_no;
	}

	public void setSeller_no(String seller_no) {
		this.seller_no = seller_no;
	}

	public String getRetail_no() {
		return retail_no;
	}

	public void setRetail_no(String retail_no) {
		this.retail_no = retail_no;
	}

	public String getProvince_code() {
		return province_code;
	}

	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public Vector getProvinceConf() {
		return provinceConf;
	}

	/**
	 * Replaces the option list with one LabelValueBean per ProvinceBean, using the province name
	 * as label and the province code as value. Each element must be a ProvinceBean or the cast
	 * throws ClassCastException, a null argument throws NullPointerException, and an empty
	 * argument yields an empty list rather than null.
	 */
	public void setProvinceConf(Vector vprovinceConf) {
		this.provinceConf = new Vector();
		Iterator itr = vprovinceConf.iterator();
		ProvinceBean provinceBean;
		while (itr.hasNext()) {
			provinceBean = (ProvinceBean) itr.next();
			provinceConf.add(new LabelValueBean(
					provinceBean.getProvince_name(), provinceBean
							.getProvince_code()));
		}
	}

	public Vector getCityConf() {
		return cityConf;
	}

	/**
	 * Builds city options the same way, with the city name as label and the long code as value.
	 */
	public void setCityConf(Vector vcityConf) {
		this.cityConf = new Vector();
		Iterator itr = vcityConf.iterator();
		CityConfBean cityBean;
		while (itr.hasNext()) {
			cityBean = (CityConfBean) itr.next();
			cityConf.add(new LabelValueBean(cityBean.getCity_name(), cityBean
					.getLong_code()));
		}
	}

	public String getCreate_time() {
		return create_time;
	}

	/**
	 * Starts from " 1=1 " so each optional filter can be appended with a leading and. For example
	 * province_code "10", empty seller_type_id and seller_no "A1" give " 1=1  and b.PROV_CODE =
	 * '10' and a.seller_no ='A1' ". The result has no where keyword, and the a and b aliases must
	 * exist in the caller's query.
	 */
	public String getWhereSql() {
		String sqlWhere = " 1=1 ";

		if (sqlWhere == null || sqlWhere.length() == 0) {
			if (province_code != null && !province_code.equals("0")
					&& province_code.length() != 0)
				sqlWhere = " b.PROV_CODE = '" + escapeLiteral(province_code) + "'";

		} else {
			// A province code that is "0", empty or null adds no province filter.
			if (province_code != null && !province_code.equals("0")
					&& province_code.length() != 0)
				sqlWhere = sqlWhere + " and b.PROV_CODE = '" + escapeLiteral(province_code)
						+ "'";
		}
		
		if (this.seller_type_id != null && !seller_type_id.equals("")) {
			sqlWhere = sqlWhere+" and b.SELLER_TYPE ='"+escapeLiteral(seller_type_id)+"'";

		}

		// Unlike the province check, seller_no is compared only with the empty string, so any
		// other value, including blanks, becomes a filter.
		if (seller_no != null && !seller_no.equals(""))
			sqlWhere = sqlWhere + " and a.seller_no ='" + escapeLiteral(seller_no)+"' ";
		return sqlWhere;
	}

	/**
	 * Doubles each single quote so the value stays inside a quoted SQL literal, for example O'Neil
	 * becomes O''Neil; null is returned unchanged.
	 */
	private static String escapeLiteral(String value) {
		if (value == null)
			return null;
		return value.replaceAll("'", "''");
	}


	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getSeller_prop() {
		return seller_prop;
	}

	public void setSeller_prop(String seller_prop) {
		this.seller_prop = seller_prop;
	}

}

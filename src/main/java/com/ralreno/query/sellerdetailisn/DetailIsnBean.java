/*
 * Flat report row about a salesperson and the shop and region above them. All nine columns are
 * strings set to empty at start, so a row missing any value still renders without null checks.
 * Nothing is parsed, so hire_date and month_sum keep whatever text they were given.
 */
package com.ralreno.query.sellerdetailisn;

/**
 * 促销员零销量明细的一行：大区、省份(long_code)、地市、零售店、促销员、工号、负责人、入职时间、月销量。
 */
public class DetailIsnBean {

	private String area_name = "";
	/**
	 * Named long_code but used as the province column; bindings must use getLong_code and
	 * setLong_code.
	 */
	private String long_code = "";
	private String city_name = "";
	private String retail = "";
	private String seller = "";
	private String seller_id = "";
	private String service_principal = "";
	private String hire_date = "";
	/**
	 * Kept as text even though it is a count, so summing or numeric sorting needs a parse first.
	 */
	private String month_sum = "";

	public DetailIsnBean() {
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getLong_code() {
		return long_code;
	}

	public void setLong_code(String long_code) {
		this.long_code = long_code;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getRetail() {
		return retail;
	}

	public void setRetail(String retail) {
		this.retail = retail;
	}

	public String getSeller() {
		return seller;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getService_principal() {
		return service_principal;
	}

	public void setService_principal(String service_principal) {
		this.service_principal = service_principal;
	}

	public String getHire_date() {
		return hire_date;
	}

	public void setHire_date(String hire_date) {
		this.hire_date = hire_date;
	}

	public String getMonth_sum() {
		return month_sum;
	}

	public void setMonth_sum(String month_sum) {
		this.month_sum = month_sum;
	}
}

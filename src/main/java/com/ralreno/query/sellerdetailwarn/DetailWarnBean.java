/*
 * Holds one row of the warning table as strings. Every field starts as "", so a column that was
 * never set reads back as an empty string instead of null. Plain getters and setters expose the
 * fields without conversion or checks, so numeric columns such as the monthly sums keep whatever
 * text the filler put there.
 */
package com.ralreno.query.sellerdetailwarn;

public class DetailWarnBean {

	/**
	 * The public no-argument constructor lets callers create an empty row and fill it column by
	 * column through the setters.
	 */
	public DetailWarnBean() {
	}
	private String  long_code = "";
	private String city_name = "";
	private String retail = "";
	private String seller = "";
	private String seller_id = "";
	private String hire_date = "";
	private String month_task = "";
	private String this_month_sum = "";
	private String previous_month_sum = "";
	
	/**
	 * These two columns also default to "", like the rest, so a row built without them still
	 * returns empty strings.
	 */
	private String retail_sum = "";
	private String isin_retail = "";
	
	public String getRetail_sum() {
		return retail_sum;
	}
	public void setRetail_sum(String retail_sum) {
		this.retail_sum = retail_sum;
	}
	public String getIsin_retail() {
		return isin_retail;
	}
	public void setIsin_retail(String isin_retail) {
		this.isin_retail = isin_retail;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getHire_date() {
		return hire_date;
	}
	public void setHire_date(String hire_date) {
		this.hire_date = hire_date;
	}
	public String getLong_code() {
		return long_code;
	}
	public void setLong_code(String long_code) {
		this.long_code = long_code;
	}
	public String getMonth_task() {
		return month_task;
	}
	public void setMonth_task(String month_task) {
		this.month_task = month_task;
	}
	public String getPrevious_month_sum() {
		return previous_month_sum;
	}
	public void setPrevious_month_sum(String previous_month_sum) {
		this.previous_month_sum = previous_month_sum;
	}
	public String getThis_month_sum() {
		return this_month_sum;
	}
	public void setThis_month_sum(String this_month_sum) {
		this.this_month_sum = this_month_sum;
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
}

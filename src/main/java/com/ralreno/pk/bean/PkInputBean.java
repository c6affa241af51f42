/*
 * Carries one record with retail, customer, province, city, IMEI and status fields as plain
 * Strings, with no checks. Many field names match PkBeforeOutBean, but the two classes share no
 * type, so any copying between them has to go accessor by accessor.
 */
package com.ralreno.pk.bean;

public class PkInputBean {
	private String retail_no;
	private String create_time;
	private String second_cust_name;
	/**
	 * pk_issue_id and pk_data_type exist only in this bean. They have no counterpart in
	 * PkBeforeOutBean.
	 */
	private String pk_issue_id;
	private String pk_data_type;
	private String imei;
	/**
	 * Stored as an uninterpreted string. Its meaning is set by the code that fills the bean.
	 */
	private String deal_flag;
	private String first_cust_name;
	private String pk_status_id;
	private String prov_code;
	private String id;
	private String prov_name;
	private String city_code;
	public String getCity_code() {
		return city_code;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	public String getRetail_no() {
		return retail_no;
	}
	public void setRetail_no(String retail_no) {
		this.retail_no = retail_no;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getSecond_cust_name() {
		return second_cust_name;
	}
	public void setSecond_cust_name(String second_cust_name) {
		this.second_cust_name = second_cust_name;
	}
	public String getPk_issue_id() {
		return pk_issue_id;
	}
	public void setPk_issue_id(String pk_issue_id) {
		this.pk_issue_id = pk_issue_id;
	}
	public String getPk_data_type() {
		return pk_data_type;
	}
	public void setPk_data_type(String pk_data_type) {
		this.pk_data_type = pk_data_type;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getDeal_flag() {
		return deal_flag;
	}
	public void setDeal_flag(String deal_flag) {
		this.deal_flag = deal_flag;
	}
	public String getFirst_cust_name() {
		return first_cust_name;
	}
	public void setFirst_cust_name(String first_cust_name) {
		this.first_cust_name = first_cust_name;
	}
	public String getPk_status_id() {
		return pk_status_id;
	}
	public void setPk_status_id(String pk_status_id) {
		this.pk_status_id = pk_status_id;
	}
	public String getProv_code() {
		return prov_code;
	}
	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProv_name() {
		return prov_name;
	}
	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}
}

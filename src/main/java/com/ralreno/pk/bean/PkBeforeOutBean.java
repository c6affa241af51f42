/*
 * Carries one record with province and city codes and names, two customer names, a retail number
 * and name, an IMEI and status fields. It is filled and read only through plain getters and
 * setters. Every field is a String that starts as null, and nothing is validated or converted.
 */
package com.ralreno.pk.bean;

public class PkBeforeOutBean {
	private String prov_code;
	private String prov_name;
	private String city_code;
	private String city_name;
	private String first_cust_name;
	private String second_cust_name;
	private String retail_no;
	private String retail_name;
	private String imei;
	/**
	 * Stored as an uninterpreted string. Its allowed values are decided by whatever code writes
	 * and reads it.
	 */
	private String deal_flag;
	private String pk_status_id;
	private String terminal_type;
	private String remark;
	/**
	 * id and seq_id are independent fields, and the bean does not keep them in step.
	 */
	private String id;
	/**
	 * Kept as text, not a date type, so ordering or comparison depends on the format the caller
	 * supplies.
	 */
	private String create_time;
	private String seq_id;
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
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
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
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRetail_name() {
		return retail_name;
	}
	public void setRetail_name(String retail_name) {
		this.retail_name = retail_name;
	}
	public String getRetail_no() {
		return retail_no;
	}
	public void setRetail_no(String retail_no) {
		this.retail_no = retail_no;
	}
	public String getSecond_cust_name() {
		return second_cust_name;
	}
	public void setSecond_cust_name(String second_cust_name) {
		this.second_cust_name = second_cust_name;
	}
	public String getTerminal_type() {
		return terminal_type;
	}
	public void setTerminal_type(String terminal_type) {
		this.terminal_type = terminal_type;
	}
	public String getProv_name() {
		return prov_name;
	}
	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}
	public String getCity_code() {
		return city_code;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSeq_id() {
		return seq_id;
	}
	public void setSeq_id(String seq_id) {
		this.seq_id = seq_id;
	}

}

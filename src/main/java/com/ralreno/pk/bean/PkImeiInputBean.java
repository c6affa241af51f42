/*
 * Carries one record with an IMEI, province code and name, customer name, an invalid reason and a
 * creation time. All fields are Strings, set and read through plain accessors with no checks.
 */
package com.ralreno.pk.bean;

public class PkImeiInputBean {
	private String imei;
	private String prov_code;
	private String cust_name;
	/**
	 * Holds free text supplied by the caller, and it stays null unless something sets it.
	 */
	private String invalid_reason;
	private String create_time;
	private String prov_name;
	public String getCust_name() {
		return cust_name;
	}
	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getInvalid_reason() {
		return invalid_reason;
	}
	public void setInvalid_reason(String invalid_reason) {
		this.invalid_reason = invalid_reason;
	}
	public String getProv_code() {
		return prov_code;
	}
	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getProv_name() {
		return prov_name;
	}
	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}
	
}

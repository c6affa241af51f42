/*
 * Carries one result record as eight string properties, each read and written through a matching
 * getter and setter that store and return the value unchanged, with no validation or conversion.
 * Nothing in the class links the fields to one another.
 */
package com.ralreno.lostdata;

public class LostSellDataBean {  
	/**
	 * Every field is package-private, so other classes in this package can read and write them
	 * directly without going through the accessors.
	 */
	String terminal_name;
	String imei;
	String zq_card_no;
	String assign_city_name;
	String mobile_no;
	/**
	 * Unlike the other fields, this one starts as an empty string rather than null, so its getter
	 * returns a non-null value until a setter stores null.
	 */
	String terminal_kind = "";
	String custer_prov_name;
	String fw_sms_time;
	
	public String getZq_card_no() {
		return zq_card_no;
	}
	public void setZq_card_no(String zq_card_no) {
		this.zq_card_no = zq_card_no;
	}
	public String getTerminal_name() {
		return terminal_name;
	}
	public void setTerminal_name(String terminal_name) {
		this.terminal_name = terminal_name;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getAssign_city_name() {
		return assign_city_name;
	}
	public void setAssign_city_name(String assign_city_name) {
		this.assign_city_name = assign_city_name;
	}
	public String getMobile_no() {
		return mobile_no;
	}
	public void setMobile_no(String mobile_no) {
		this.mobile_no = mobile_no;
	}
	public String getCuster_prov_name() {
		return custer_prov_name;
	}
	public void setCuster_prov_name(String custer_prov_name) {
		this.custer_prov_name = custer_prov_name;
	}
	public String getFw_sms_time() {
		return fw_sms_time;
	}
	public void setFw_sms_time(String fw_sms_time) {
		this.fw_sms_time = fw_sms_time;
	}
	public String getTerminal_kind() {
		return terminal_kind;
	}
	public void setTerminal_kind(String terminal_kind) {
		this.terminal_kind = terminal_kind;
	}
	
}

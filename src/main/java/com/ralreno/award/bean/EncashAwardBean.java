/*
 * A mutable holder for eight String values, each read and written through a getter and setter pair
 * that stores or returns the field as is, with no checks or conversion. Every field stays null
 * until its setter is called.
 */
package com.ralreno.award.bean;

public class EncashAwardBean {
	private String id;
	private String prov_name;
	private String zq_card_no;
	/**
	 * zq_card_key is kept beside zq_card_no as a separate, unlinked field.
	 */
	private String zq_card_key;
	private String award_id;
	private String imei;
	/**
	 * time is held as text and never parsed, so any format passes through.
	 */
	private String time;
	private String phone_no;
	

	
	public String getAward_id() {
		return award_id;
	}
	public void setAward_id(String award_id) {
		this.award_id = award_id;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getPhone_no() {
		return phone_no;
	}
	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}
	public String getProv_name() {
		return prov_name;
	}
	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getZq_card_key() {
		return zq_card_key;
	}
	public void setZq_card_key(String zq_card_key) {
		this.zq_card_key = zq_card_key;
	}
	public String getZq_card_no() {
		return zq_card_no;
	}
	public void setZq_card_no(String zq_card_no) {
		this.zq_card_no = zq_card_no;
	}
	

}

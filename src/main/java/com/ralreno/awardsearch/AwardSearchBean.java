/*
 * Plain data holder for one award search result, with a getter and a setter for each field and no
 * checks, trimming or conversion.
 */
package com.ralreno.awardsearch;

public class AwardSearchBean {
	
	   /**
	    * These seven fields have no access modifier, so code in the same package can read and
	    * write them directly and bypass the setters; the fields below are private and reachable
	    * only through the accessors.
	    */
	   String terminal_name;
	   String imei;
	   String zq_card_no;
	   String assign_city_name;
	   String mobile_no;
	   String custer_prov_name;
	   String fw_sms_time;
	
	   private String award_name;
	   private String award_id;
	   private String putout_flag;
	   private String prov_name;
	   private String serialNo;
	   /**
	    * Time values are kept as strings, so no parsing or format check happens when they are set.
	    */
	   private String putout_time;	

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
		// Stores the value exactly as given; unlike the IMEI setter of the encashment form, no
		// trimming is applied.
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
	
	public String getProv_name() {
		return prov_name;
	}
	public String getPutout_flag() {
		return putout_flag;
	}
	public String getSerialNo() {
		return serialNo;
	}
	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}
	public void setPutout_flag(String putout_flag) {
		this.putout_flag = putout_flag;
	}
	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
 	public String getAward_id() {
 		return award_id;
 	}
 	public String getAward_name() {
 		return award_name;
 	}
 	public void setAward_id(String award_id) {
 		this.award_id = award_id;
 	}
 	public void setAward_name(String award_name) {
 		this.award_name = award_name;
 	}
 	

 	public String getPutout_time() {
 		return putout_time;
 	}
 	public void setPutout_time(String putout_time) {
 		this.putout_time = putout_time;
 	}
	
 	
 }

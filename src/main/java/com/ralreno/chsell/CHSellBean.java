/*
 * Holds one sales record row for the list page. Each descriptive name is paired with its code:
 * retailer, assigning city company, selling city and seller. It also carries the terminal type as
 * both a name and an int id. Times are kept as strings. Setters assign straight to the field, so
 * stored values are exactly what the loader passed in.
 */
package com.ralreno.chsell;

public class CHSellBean {
	
	/**
	 * As an int, id defaults to 0 until set, so a row built without an id reports 0.
	 */
	int id;//编号
	String imei;//IMEI
	String zq_card_no;//终端卡号
	String terminal_type_name;//终端型号
	String retail_name;//零售商名称
	String assign_city_name;//市公司
	String sell_city_name;//地包城市
	String seller_name;//营业员
	String sell_time;//销售时间
	String fw_sms_time;//集团短信时间
	String mobile_no;//客户电话
	String custer_prov_name;//客户省
	/**
	 * Numeric counterpart of terminal_type_name; it also defaults to 0 when unset.
	 */
	int terminal_type_id;
	String retail_no;//零售商编码
	String assign_city_code;//市公司编码
	String sell_city_code;//地包城市编码
	String seller_no;//营业员编码
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getZq_card_no() {
		return zq_card_no;
	}
	/**
	 * Setters take camelCase parameters and assign to the snake_case field without this; renaming
	 * a parameter to match the field would turn the assignment into a self-assignment.
	 */
	public void setZq_card_no(String zqCardNo) {
		zq_card_no = zqCardNo;
	}
	public String getTerminal_type_name() {
		return terminal_type_name;
	}
	public void setTerminal_type_name(String terminalTypeName) {
		terminal_type_name = terminalTypeName;
	}
	public String getRetail_name() {
		return retail_name;
	}
	public void setRetail_name(String retailName) {
		retail_name = retailName;
	}
	public String getAssign_city_name() {
		return assign_city_name;
	}
	public void setAssign_city_name(String assignCityName) {
		assign_city_name = assignCityName;
	}
	public String getSell_city_name() {
		return sell_city_name;
	}
	public void setSell_city_name(String sellCityName) {
		sell_city_name = sellCityName;
	}
	public String getSeller_name() {
		return seller_name;
	}
	public void setSeller_name(String sellerName) {
		seller_name = sellerName;
	}
	public String getSell_time() {
		return sell_time;
	}
	public void setSell_time(String sellTime) {
		sell_time = sellTime;
	}
	/**
	 * fw_sms_time is stored as text, separate from sell_time, and nothing here relates the two.
	 */
	public String getFw_sms_time() {
		return fw_sms_time;
	}
	public void setFw_sms_time(String fwSmsTime) {
		fw_sms_time = fwSmsTime;
	}
	public String getMobile_no() {
		return mobile_no;
	}
	public void setMobile_no(String mobileNo) {
		mobile_no = mobileNo;
	}
	public String getCuster_prov_name() {
		return custer_prov_name;
	}
	public void setCuster_prov_name(String custerProvName) {
		custer_prov_name = custerProvName;
	}
	public int getTerminal_type_id() {
		return terminal_type_id;
	}
	public void setTerminal_type_id(int terminalTypeId) {
		terminal_type_id = terminalTypeId;
	}
	public String getAssign_city_code() {
		return assign_city_code;
	}
	public void setAssign_city_code(String assignCityCode) {
		assign_city_code = assignCityCode;
	}
	public String getRetail_no() {
		return retail_no;
	}
	public void setRetail_no(String retailNo) {
		retail_no = retailNo;
	}
	public String getSell_city_code() {
		return sell_city_code;
	}
	public void setSell_city_code(String sellCityCode) {
		sell_city_code = sellCityCode;
	}
	public String getSeller_no() {
		return seller_no;
	}
	public void setSeller_no(String sellerNo) {
		seller_no = sellerNo;
	}
	
}

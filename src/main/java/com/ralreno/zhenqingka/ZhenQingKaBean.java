/*
 * Plain data holder for one card record. Each of its eighteen String fields starts as the empty
 * string and has a matching getter and setter that store and return the value unchanged. It
 * performs no validation or conversion. ZhenQingKaFormBean.setZqkIssueConf reads its id and
 * terminal_type_name to build the labels of the issue drop-down, so instances passed there need at
 * least those two fields set.
 */
package com.ralreno.zhenqingka;

public class ZhenQingKaBean {
	
	/**
	 * Every field defaults to "" rather than null, so a getter returns null only after its setter
	 * has been given null.
	 */
	String card_no = "";
	String card_pwd = "";
	String issue_id="";
	String terminal_type_id="";
	String create_time="";
	String id="";
	String imei="";
	String zq_card_no="";
	String assign_city_code="";
	String dealer_name = "";

	
	/**
	 * Names such as privince_name and the underscore style are part of the getter and setter
	 * names, so renaming a field here means renaming its accessors and every caller that uses
	 * them.
	 */
	String consignment_date="";
	String logistics_type="";
	String sell_status="";
	String query_flag="";
	String card_status="";
	String terminal_type_name="";
	/**
	 * Filled through setPrivince_name; keep the spelling as it stands, because the accessor names
	 * are derived from it.
	 */
	String privince_name="";
	String login_name="";
	public String getLogin_name() {
		return login_name;
	}
	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}
	public String getPrivince_name() {
		return privince_name;
	}
	public void setPrivince_name(String privince_name) {
		this.privince_name = privince_name;
	}
	public String getTerminal_type_name() {
		return terminal_type_name;
	}
	public void setTerminal_type_name(String terminal_type_name) {
		this.terminal_type_name = terminal_type_name;
	}

	public String getAssign_city_code() {
		return assign_city_code;
	}
	public void setAssign_city_code(String assign_city_code) {
		this.assign_city_code = assign_city_code;
	}
	public String getCard_no() {
		return card_no;
	}
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}
	public String getCard_pwd() {
		return card_pwd;
	}
	public void setCard_pwd(String card_pwd) {
		this.card_pwd = card_pwd;
	}
	public String getCard_status() {
		return card_status;
	}
	public void setCard_status(String card_status) {
		this.card_status = card_status;
	}
	public String getConsignment_date() {
		return consignment_date;
	}
	public void setConsignment_date(String consignment_date) {
		this.consignment_date = consignment_date;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getDealer_name() {
		return dealer_name;
	}
	public void setDealer_name(String dealer_name) {
		this.dealer_name = dealer_name;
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
	public String getIssue_id() {
		return issue_id;
	}
	public void setIssue_id(String issue_id) {
		this.issue_id = issue_id;
	}
	public String getLogistics_type() {
		return logistics_type;
	}
	public void setLogistics_type(String logistics_type) {
		this.logistics_type = logistics_type;
	}
	public String getQuery_flag() {
		return query_flag;
	}
	public void setQuery_flag(String query_flag) {
		this.query_flag = query_flag;
	}
	public String getSell_status() {
		return sell_status;
	}
	public void setSell_status(String sell_status) {
		this.sell_status = sell_status;
	}
	public String getTerminal_type_id() {
		return terminal_type_id;
	}
	public void setTerminal_type_id(String terminal_type_id) {
		this.terminal_type_id = terminal_type_id;
	}
	public String getZq_card_no() {
		return zq_card_no;
	}
	public void setZq_card_no(String zq_card_no) {
		this.zq_card_no = zq_card_no;
	}
	/**
	 * Empty entry point; running the class does nothing.
	 */
	public static void main(String[] args) {
	}
}

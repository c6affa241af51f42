/*
 * Data holder for one terminal exchange record. ExchangeAction creates an empty one, passes it to
 * ExchangeBO.addExchange1, and then either passes it to addExchange2 or stores it as the
 * exchangeBean request attribute for the confirmation view. Unlike ExchangeFormBean, it holds the
 * terminal type ids as ints and also carries id, customer number, login, city, status, result and
 * creation time. The fields are package-private, so classes in this package can read them without
 * the accessors.
 */
package com.ralreno.exchange;

public class ExchangeBean {
	int id;//ID
	String retail_no; //客户号码
	int back_terminal_type_id; //退换机型
	int out_terminal_type_id;//换入机型
	String login_no;
	String back_zq_card_no;//退换机卡序列号
	String out_zq_card_no;//换入机卡序列号
	String prov_code;//地州
	String city_code;//县市
	/**
	 * Times are kept as Strings in whatever format the code that fills them uses.
	 */
	String exchange_time;//换机登记时间
	int exchange_type;//换机类型
	int status;//状态
	String result;//结果
	String create_time;//创建时间
	String assign_city_code;//产品分配县市编码
	String back_imei;//退机机身串号
	String out_imei;//换入机身串号
	
	
	/**
	 * The accessors below read and write fields unchanged, with no checks. int fields read 0 and
	 * String fields null until they are set.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getProv_code() {
		return prov_code;
	}
	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}
	public String getAssign_city_code() {
		return assign_city_code;
	}
	public void setAssign_city_code(String assign_city_code) {
		this.assign_city_code = assign_city_code;
	}
	public String getLogin_no() {
		return login_no;
	}
	public void setLogin_no(String login_no) {
		this.login_no = login_no;
	}
	public int getBack_terminal_type_id() {
		return back_terminal_type_id;
	}
	public void setBack_terminal_type_id(int back_terminal_type_id) {
		this.back_terminal_type_id = back_terminal_type_id;
	}
	public int getOut_terminal_type_id() {
		return out_terminal_type_id;
	}
	public void setOut_terminal_type_id(int out_terminal_type_id) {
		this.out_terminal_type_id = out_terminal_type_id;
	}
	public String getRetail_no() {
		return retail_no;
	}
	public void setRetail_no(String retail_no) {
		this.retail_no = retail_no;
	}
	public String getBack_zq_card_no() {
		return back_zq_card_no;
	}
	public void setBack_zq_card_no(String back_zq_card_no) {
		this.back_zq_card_no = back_zq_card_no;
	}
	public String getOut_zq_card_no() {
		return out_zq_card_no;
	}
	public void setOut_zq_card_no(String out_zq_card_no) {
		this.out_zq_card_no = out_zq_card_no;
	}
	public String getCity_code() {
		return city_code;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	public String getExchange_time() {
		return exchange_time;
	}
	public void setExchange_time(String exchange_time) {
		this.exchange_time = exchange_time;
	}
	public int getExchange_type() {
		return exchange_type;
	}
	public void setExchange_type(int exchange_type) {
		this.exchange_type = exchange_type;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getBack_imei() {
		return back_imei;
	}
	public void setBack_imei(String back_imei) {
		this.back_imei = back_imei;
	}
	public String getOut_imei() {
		return out_imei;
	}
	public void setOut_imei(String out_imei) {
		this.out_imei = out_imei;
	}
	
}

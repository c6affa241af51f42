/*
 * Struts form bean for the exchange screens. Struts fills it from request parameters matching its
 * property names, and ExchangeAction reads action to choose the step. It keeps the terminal type
 * ids as Strings, while ExchangeBean holds them as ints.
 */
package com.ralreno.exchange;

import org.apache.struts.action.ActionForm;

/**
 *  终端换机formbean
 *
 */

public class ExchangeFormBean extends ActionForm{
	String prov_code;//订单地州
	String back_zq_card_no;//退机卡序列号
	String out_zq_card_no;//换入机卡序列号
	String exchange_time;//登记时间
	/**
	 * Being an int, it reads 0 until set.
	 */
	int exchange_type;//换机类型
	/**
	 * ExchangeAction calls equals on this field, so it must not be null. It recognises
	 * initExchange, addExchange1 and addExchange2.
	 */
	String action;//事件
	String assign_city_code;//订单所在县市
	String out_imei;//换入机身串号
	String back_imei;//退机机身串号
	String back_terminal_type_id;//退机类型
	String out_terminal_type_id;//换入机类型
	
	/**
	 * Accessors pass values through unchanged, with no checks.
	 */
	public String getProv_code() {
		return prov_code;
	}
	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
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
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getOut_imei() {
		return out_imei;
	}
	public void setOut_imei(String out_imei) {
		this.out_imei = out_imei;
	}
	public String getBack_imei() {
		return back_imei;
	}
	public void setBack_imei(String back_imei) {
		this.back_imei = back_imei;
	}
	public String getBack_terminal_type_id() {
		return back_terminal_type_id;
	}
	public void setBack_terminal_type_id(String back_terminal_type_id) {
		this.back_terminal_type_id = back_terminal_type_id;
	}
	public String getOut_terminal_type_id() {
		return out_terminal_type_id;
	}
	public void setOut_terminal_type_id(String out_terminal_type_id) {
		this.out_terminal_type_id = out_terminal_type_id;
	}
	public String getAssign_city_code() {
		return assign_city_code;
	}
	public void setAssign_city_code(String assign_city_code) {
		this.assign_city_code = assign_city_code;
	}
	
	

}

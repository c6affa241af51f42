/*
 * Carries the fields of an award encashment request as a Struts ActionForm. The setters for phone
 * number, card number, card key and IMEI trim surrounding whitespace before storing, while award
 * id, action and funcCode are stored unchanged.
 */
package com.ralreno.award.formbean;

import org.apache.struts.action.ActionForm;

public class EncashAwardForm extends ActionForm  {


	private String award_id;
	private String phone_no;
	private String zq_card_no;
	private String zq_card_key;
	private String imei;
	
	private String action;
	private String funcCode;
	
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	
	public String getAward_id() {
		return award_id;
	}
	public void setAward_id(String award_id) {
		this.award_id = award_id;
	}
	
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		// Because trim is called on the argument, a null value throws NullPointerException instead
		// of being stored; the same holds for the other trimming setters.
		this.imei = imei.trim();
	}
	public String getPhone_no() {
		return phone_no;
	}
	public String getZq_card_key() {
		return zq_card_key;
	}
	public void setZq_card_key(String zq_card_key) {
		this.zq_card_key = zq_card_key.trim();
	}
	public String getZq_card_no() {
		return zq_card_no;
	}
	public void setZq_card_no(String zq_card_no) {
		this.zq_card_no = zq_card_no.trim();
	}

	public String getFuncCode() {
		return funcCode;
	}
	public void setFuncCode(String funcCode) {
		this.funcCode = funcCode;
	}
	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no.trim();
	}
	
	
	
	
}

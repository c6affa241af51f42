/*
 * Holds one switch row (id, current and previous flag) plus province, type and rate values that
 * PkSwitchAction places in the "switch" request attribute.
 */
package com.ralreno.pk.bean;

public class PkSwitchBean {
	private String type;
	private String prov_name;
	private String prov_code;
	private String rate;
	public String getProv_code() {
		return prov_code;
	}
	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getProv_name() {
		return prov_name;
	}
	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * These three fields start as "" rather than null. An unset flag therefore compares unequal to
	 * both "0" and "1" without failing, so the list branch uses the session-only getFirstRate.
	 */
	private String id = "";
	private String switch_flag = "";
	private String old_switch_flag = "";
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setSwitch_flag(String switch_flag) {
		this.switch_flag = switch_flag;
	}

	public String getSwitch_flag() {
		return switch_flag;
	}

	public void setOld_switch_flag(String old_switch_flag) {
		this.old_switch_flag = old_switch_flag;
	}

	public String getOld_switch_flag() {
		return old_switch_flag;
	}
}

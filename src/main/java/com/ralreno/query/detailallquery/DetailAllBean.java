/*
 * Flat row of one listing entry in which every column is a string property starting empty, so
 * unset columns print as blank text rather than null. Nothing is parsed or checked, so the time
 * and type values come back exactly as set.
 */
package com.ralreno.query.detailallquery;

/**
 * 销售/退机/换机清单的一行：类型、时间、零售店、促销员、机型、IMEI、换机机型、换机IMEI。
 */
public class DetailAllBean {

	/**
	 * Holds the kind of entry as text; this class enforces no fixed set of values.
	 */
	private String type = "";
	private String time = "";
	private String retail = "";
	private String seller = "";
	private String terminal_type = "";
	private String imei = "";
	private String ex_terminal_type = "";
	private String ex_imei = "";

	public DetailAllBean() {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getRetail() {
		return retail;
	}

	public void setRetail(String retail) {
		this.retail = retail;
	}

	public String getSeller() {
		return seller;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public String getTerminal_type() {
		return terminal_type;
	}

	public void setTerminal_type(String terminal_type) {
		this.terminal_type = terminal_type;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getEx_terminal_type() {
		return ex_terminal_type;
	}

	public void setEx_terminal_type(String ex_terminal_type) {
		this.ex_terminal_type = ex_terminal_type;
	}

	public String getEx_imei() {
		return ex_imei;
	}

	public void setEx_imei(String ex_imei) {
		this.ex_imei = ex_imei;
	}
}

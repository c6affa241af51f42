/*
 * Carries one result row of an IMEI status lookup as plain strings: the serial and its validity
 * flag, logistics details from the card record (model, colour, card number and status, shipping
 * province, dealer, earliest and latest shipping dates) and sale details (sale flag, province,
 * city, retail shop, seller, sale time). ImeiStatusBo.searchImei fills one instance per query row
 * through the setters, and the getters read the values back.
 */
package com.ralreno.query.imeistatus;

public class ImeiStatusBean {
	/**
	 * Taken from the database row when the IMEI matches, otherwise the input line as typed,
	 * without trimming.
	 */
	String imei;

	/**
	 * Set to "是" for matched IMEIs and "否" for unmatched ones.
	 */
	String availSerial;	//是否属于有效串码
	String terminal_type;	// 机型
	String color;	// 颜色
	String zq_card_no;//真情卡号
	/**
	 * Holds "无效" for code 0, "有效" for code 1, or any other code unchanged.
	 */
	String zq_card_status;//真情卡状态
	String prov_name_zqc;	// 最新发货省份
	String dealer_name;//经销商
	String consignment_date_end;//最新发货时间
	/**
	 * Taken from the min(consignment_date) column; never set for unmatched IMEIs, so it stays null
	 * there while the other fields are empty strings.
	 */
	String consignment_date_begin;//最早发货时间
	/**
	 * Holds "是" for sell codes 0 or 2, "否" for 1, and other codes unchanged.
	 */
	String sell_status;	// 是否销售
	String prov_name_sell;	// 销售省份
	String city;//销售城市
	String retail_name;	// 零售店
	String seller; //促销员
	String sell_date;	// 销售时间

	public String getSell_status() {
		return sell_status;
	}

	public void setSell_status(String sell_status) {
		this.sell_status = sell_status;
	}

	public String getAvailSerial() {
		return availSerial;
	}

	public void setAvailSerial(String availSerial) {
		this.availSerial = availSerial;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getConsignment_date_begin() {
		return consignment_date_begin;
	}

	public void setConsignment_date_begin(String consignment_date_begin) {
		this.consignment_date_begin = consignment_date_begin;
	}

	public String getConsignment_date_end() {
		return consignment_date_end;
	}

	public void setConsignment_date_end(String consignment_date_end) {
		this.consignment_date_end = consignment_date_end;
	}

	public String getDealer_name() {
		return dealer_name;
	}

	public void setDealer_name(String dealer_name) {
		this.dealer_name = dealer_name;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}


	public String getProv_name_sell() {
		return prov_name_sell;
	}

	public void setProv_name_sell(String prov_name_sell) {
		this.prov_name_sell = prov_name_sell;
	}

	public String getProv_name_zqc() {
		return prov_name_zqc;
	}

	public void setProv_name_zqc(String prov_name_zqc) {
		this.prov_name_zqc = prov_name_zqc;
	}

	public String getRetail_name() {
		return retail_name;
	}

	public void setRetail_name(String retail_name) {
		this.retail_name = retail_name;
	}

	public String getTerminal_type() {
		return terminal_type;
	}

	public void setTerminal_type(String terminal_type) {
		this.terminal_type = terminal_type;
	}

	public String getZq_card_no() {
		return zq_card_no;
	}

	public void setZq_card_no(String zq_card_no) {
		this.zq_card_no = zq_card_no;
	}

	public String getZq_card_status() {
		return zq_card_status;
	}

	public void setZq_card_status(String zq_card_status) {
		this.zq_card_status = zq_card_status;
	}

	public String getSell_date() {
		return sell_date;
	}

	public void setSell_date(String sell_date) {
		this.sell_date = sell_date;
	}

	public String getSeller() {
		return seller;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}	
}

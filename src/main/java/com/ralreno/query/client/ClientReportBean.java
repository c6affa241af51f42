/*
 * One class serves two uses: as a grouping choice only type and type_name are filled, and as a
 * result row the client, shop, model, time and total fields are. Every field starts as an empty
 * string, so fields unused in either role come out blank instead of null.
 */
package com.ralreno.query.client;

/**
 * 客户零售店销量查询：分组字段(type=列名, type_name=显示名)，或一行统计结果(客户、客户属性、零售店、机型、日期、销量)。
 */
public class ClientReportBean {

	private String type = "";
	private String type_name = "";
	private String client = "";
	private String client_att = "";
	private String retail = "";
	/**
	 * The property is spelled termianl, so pages and code must use getTermianl and setTermianl.
	 */
	private String termianl = "";
	private String time = "";
	/**
	 * The total is kept as text, so callers parse it before doing arithmetic.
	 */
	private String total = "";

	public ClientReportBean() {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getClient_att() {
		return client_att;
	}

	public void setClient_att(String client_att) {
		this.client_att = client_att;
	}

	public String getRetail() {
		return retail;
	}

	public void setRetail(String retail) {
		this.retail = retail;
	}

	public String getTermianl() {
		return termianl;
	}

	public void setTermianl(String termianl) {
		this.termianl = termianl;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}

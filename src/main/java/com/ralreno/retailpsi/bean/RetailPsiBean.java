/*
 * Selection-list entry holding code and name pairs for a province, a shop and a handset model. All
 * six fields start as empty strings, so a bean that fills only one pair, for example just the
 * province, still returns blank text rather than null for the other four.
 */
package com.ralreno.retailpsi.bean;

/**
 * 零售店进销存录入用的选项：省份、零售店、机型。
 */
public class RetailPsiBean {

	private String prov_code = "";
	private String prov_name = "";
	private String retail_id = "";
	private String retail_name = "";
	/**
	 * type_id and type_name describe the handset model, not the kind of entry.
	 */
	private String type_id = "";
	private String type_name = "";

	public RetailPsiBean() {
	}

	public String getProv_code() {
		return prov_code;
	}

	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}

	public String getProv_name() {
		return prov_name;
	}

	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}

	public String getRetail_id() {
		return retail_id;
	}

	public void setRetail_id(String retail_id) {
		this.retail_id = retail_id;
	}

	public String getRetail_name() {
		return retail_name;
	}

	public void setRetail_name(String retail_name) {
		this.retail_name = retail_name;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
}

/*
 * Plain mutable record of strings describing one shop-and-seller configuration row; every getter
 * and setter stores or returns the value as given, with no validation or trimming. All string
 * fields start as the empty string except statusName, which starts as null.
 */
package com.ralreno.basecfg.shopandsellermanager;

public class ShopAndSellerConfBean {

	private String id = "";

	private String name = "";

	private String status = "";

	private String remark = "";

	private String seller_no = "";

	private String seller_no_name = "";

	/**
	 * Kept apart from seller_no so a previous and a current number can travel on one object; no
	 * method here copies one into the other.
	 */
	private String old_seller_no = "";

	private String old_retail_no = "";

	private String retail_no = "";

	private String province_code = "";

	private String city_code = "";

	/**
	 * city_code_bak and retail_no_bak are likewise independent of city_code and retail_no; each
	 * setter touches only its own field.
	 */
	private String city_code_bak = "";

	private String retail_no_bak = "";

	private String create_time = "";

	/**
	 * The only field without an initializer, so getStatusName returns null until setStatusName is
	 * called, while every other getter returns an empty string on a fresh object.
	 */
	private String statusName;
	
	private String retail_name = "";
	
	private String seller_name = "";

	private String seller_prop = "";
	

	public String getCity_code_bak() {
		return city_code_bak;
	}

	public void setCity_code_bak(String city_code_bak) {
		this.city_code_bak = city_code_bak;
	}

	public String getRetail_no_bak() {
		return retail_no_bak;
	}

	public void setRetail_no_bak(String retail_no_bak) {
		this.retail_no_bak = retail_no_bak;
	}

	public String getOld_retail_no() {
		return old_retail_no;
	}

	public void setOld_retail_no(String old_retail_no) {
		this.old_retail_no = old_retail_no;
	}

	public String getOld_seller_no() {
		return old_seller_no;
	}

	public void setOld_seller_no(String old_seller_no) {
		this.old_seller_no = old_seller_no;
	}

	public String getSeller_no_name() {
		return seller_no_name;
	}

	public void setSeller_no_name(String seller_no_name) {
		this.seller_no_name = seller_no_name;
	}

	public String getRetail_name() {
		return retail_name;
	}

	public void setRetail_name(String retail_name) {
		this.retail_name = retail_name;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}

	/**
	 * Empty entry point; running the class does nothing.
	 */
	public static void main(String args[]) {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSeller_no() {
		return seller_no;
	}

	public String getRetail_no() {
		return retail_no;
	}

	public String getProvince_code() {
		return province_code;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}

	public void setRetail_no(String retail_no) {
		this.retail_no = retail_no;
	}

	/**
	 * Setters accept null, so the empty-string defaults hold only until a caller passes null.
	 */
	public void setSeller_no(String seller_no) {
		this.seller_no = seller_no;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getSeller_prop() {
		return seller_prop;
	}

	public void setSeller_prop(String seller_prop) {
		this.seller_prop = seller_prop;
	}
	
}

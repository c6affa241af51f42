/*
 * Carries a retail number and name, a seller number and name, and a Terminal array together as one
 * plain value object with getters and setters.
 */
package com.ralreno.basecfg.ShopMonthTaskManager;

public class RetailAndSeller {
	private String retail_no;
	private String retail_name;
	private String seller_no;
	private String seller_name;
	/**
	 * The array is kept and returned by reference, so element changes made through getTlist show
	 * up in this object.
	 */
	private Terminal[] tlist;
	public RetailAndSeller(String retail_no,String retail_name,String seller_no,String seller_name,Terminal[] tlist) {
		this.retail_no = retail_no;
		this.retail_name = retail_name;
		this.seller_no = seller_no;
		this.seller_name = seller_name;
		this.tlist = tlist;
	}
	/**
	 * Leaves every field null until the setters fill them.
	 */
	public RetailAndSeller() {
	}
	public String getRetail_name() {
		return retail_name;
	}
	public void setRetail_name(String retail_name) {
		this.retail_name = retail_name;
	}
	public String getRetail_no() {
		return retail_no;
	}
	public void setRetail_no(String retail_no) {
		this.retail_no = retail_no;
	}
	public String getSeller_name() {
		return seller_name;
	}
	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}
	public String getSeller_no() {
		return seller_no;
	}
	public void setSeller_no(String seller_no) {
		this.seller_no = seller_no;
	}
	public Terminal[] getTlist() {
		return tlist;
	}
	public void setTlist(Terminal[] tlist) {
		this.tlist = tlist;
	}
}

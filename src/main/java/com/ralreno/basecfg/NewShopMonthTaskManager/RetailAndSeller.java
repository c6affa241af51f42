/*
 * Bundles a retail outlet's number and name with a seller's number and name and an array of
 * Terminal objects. It is filled either by the five-argument constructor or by the empty
 * constructor followed by setters; neither path checks values, so any field may be null.
 */
package com.ralreno.basecfg.NewShopMonthTaskManager;

public class RetailAndSeller {
	private String retail_no;
	private String retail_name;
	private String seller_no;
	private String seller_name;
	/**
	 * Stored and returned by reference, so callers share this array.
	 */
	private Terminal[] tlist;

	public RetailAndSeller(String retail_no, String retail_name,
			String seller_no, String seller_name, Terminal[] tlist) {

		this.retail_no = retail_no;
		this.retail_name = retail_name;
		this.seller_no = seller_no;
		this.seller_name = seller_name;
		this.tlist = tlist;
	}

	public RetailAndSeller() {
	}

	public String getRetail_name() {
		return retail_name;
	}

	public void setRetail_name(String retailName) {
		retail_name = retailName;
	}

	public String getRetail_no() {
		return retail_no;
	}

	public void setRetail_no(String retailNo) {
		retail_no = retailNo;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public void setSeller_name(String sellerName) {
		seller_name = sellerName;
	}

	public String getSeller_no() {
		return seller_no;
	}

	public void setSeller_no(String sellerNo) {
		seller_no = sellerNo;
	}

	public Terminal[] getTlist() {
		return tlist;
	}

	public void setTlist(Terminal[] tlist) {
		this.tlist = tlist;
	}

}

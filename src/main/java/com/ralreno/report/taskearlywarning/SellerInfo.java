/*
 * Holds one seller's row for the task early-warning report: province, city and retailer names,
 * seller number and name, a task total, a daily sales average, a progress value, and four arrays
 * of per-model task and sales figures. All state is plain fields read and written through getters
 * and setters. Names start as empty strings and the text-typed figures start as "0", so an unset
 * row carries empty or zero text rather than null. The arrays have no default.
 */
package com.ralreno.report.taskearlywarning;

public class SellerInfo {

	// 省份名称
	private String prov_name = "";
	// 地市名称
	private String city_name = "";
	// 零售商名称
	private String retail_name = "";
	// 营业员工号
	private String seller_no = "";
	// 营业员名称
	private String seller_name = "";
	// 营业员终端任务合计
	private double total_terminal_task = 0;
	// 日均销售数量
	private String average_terminal_sum = "0";
	// 进度条
	private String bili = "0";
	// 营业员某型终端任务数
	private TypeTask[] tlist;
	// 近三月某型号销售总量
	private TypeSellBeforeOne[] typesellOne;
	// 近三月某型号近三月销售日均数
	private TypeSellBeforeTwo[] typesellTwo;
	// 近三月某型号近三月销售占绩效考核目标比例
	private TypeSellBeforeThree[] typesellThree;

	// retail_no is accepted but not stored
	public SellerInfo(String retail_no, String retail_name,
			String seller_no, String seller_name, TypeTask[] tlist,
			TypeSellBeforeOne[] typesellOne, TypeSellBeforeTwo[] typesellTwo,
			TypeSellBeforeThree[] typesellThree) {
		// Province, city, task total, daily average and progress are not set here and keep their
		// defaults until their setters run. The arrays are stored by reference, so later changes
		// made by the caller show through.
		this.retail_name = retail_name;
		this.seller_no = seller_no;
		this.seller_name = seller_name;
		this.tlist = tlist;
		this.typesellOne = typesellOne;
		this.typesellTwo = typesellTwo;
		this.typesellThree = typesellThree;
	}

	/**
	 * Leaves every field at its initializer: names empty, task total 0, average and progress "0",
	 * and all four arrays null.
	 */
	public SellerInfo() {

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

	public double getTotal_terminal_task() {
		return total_terminal_task;
	}

	public void setTotal_terminal_task(double total_terminal_task) {
		this.total_terminal_task = total_terminal_task;
	}

	public String getAverage_terminal_sum() {
		return average_terminal_sum;
	}

	public void setAverage_terminal_sum(String average_terminal_sum) {
		this.average_terminal_sum = average_terminal_sum;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getProv_name() {
		return prov_name;
	}

	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}

	public String getRetail_name() {
		return retail_name;
	}

	public void setRetail_name(String retail_name) {
		this.retail_name = retail_name;
	}

	/**
	 * Progress is held as text, not a number; a caller must parse it before doing arithmetic.
	 */
	public String getBili() {
		return bili;
	}

	public void setBili(String bili) {
		this.bili = bili;
	}

	/**
	 * Returns the stored array itself, so edits by the caller change this object's data. It is
	 * null when never set.
	 */
	public TypeTask[] getTlist() {
		return tlist;
	}

	public void setTlist(TypeTask[] tlist) {
		this.tlist = tlist;
	}

	public TypeSellBeforeOne[] getTypesellOne() {
		return typesellOne;
	}

	public void setTypesellOne(TypeSellBeforeOne[] typesellOne) {
		this.typesellOne = typesellOne;
	}

	public TypeSellBeforeThree[] getTypesellThree() {
		return typesellThree;
	}

	public void setTypesellThree(TypeSellBeforeThree[] typesellThree) {
		this.typesellThree = typesellThree;
	}

	public TypeSellBeforeTwo[] getTypesellTwo() {
		return typesellTwo;
	}

	public void setTypesellTwo(TypeSellBeforeTwo[] typesellTwo) {
		this.typesellTwo = typesellTwo;
	}

}

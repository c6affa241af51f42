package com.ralreno.report.taskearlywarning;

public class TaskearlywarningBean {

	private String prov_name = "";

	private String city_name = "";

	private String retail_name = "";

	private String seller_no = "";

	private String seller_name = "";

	private double total_terminal_task = 0;

	private String average_terminal_sum = "0";

	private String bili = "0";
	
	private double terminal_task_sum = 0;
	
	private String terminal_type_name ="";
	
	private double three_terminal_sum =0;
	
	private String sellOne = "0";
	
	private String sellTwo = "0";
	
	private String sellThree = "0";

	/**
	 * @return the seller_name
	 */
	public String getSeller_name() {
		return seller_name;
	}

	/**
	 * @param seller_name
	 *            the seller_name to set
	 */
	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}

	/**
	 * @return the seller_no
	 */
	public String getSeller_no() {
		return seller_no;
	}

	/**
	 * @param seller_no
	 *            the seller_no to set
	 */
	public void setSeller_no(String seller_no) {
		this.seller_no = seller_no;
	}

	/**
	 * @return the total_terminal_task
	 */
	public double getTotal_terminal_task() {
		return total_terminal_task;
	}

	/**
	 * @param total_terminal_task
	 *            the total_terminal_task to set
	 */
	public void setTotal_terminal_task(double total_terminal_task) {
		this.total_terminal_task = total_terminal_task;
	}

	/**
	 * @return the average_terminal_sum
	 */
	public String getAverage_terminal_sum() {
		return average_terminal_sum;
	}

	/**
	 * @param average_terminal_sum
	 *            the average_terminal_sum to set
	 */
	public void setAverage_terminal_sum(String average_terminal_sum) {
		this.average_terminal_sum = average_terminal_sum;
	}

	/**
	 * @return the city_name
	 */
	public String getCity_name() {
		return city_name;
	}

	/**
	 * @param city_name
	 *            the city_name to set
	 */
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	/**
	 * @return the prov_name
	 */
	public String getProv_name() {
		return prov_name;
	}

	/**
	 * @param prov_name
	 *            the prov_name to set
	 */
	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}

	/**
	 * @return the retail_name
	 */
	public String getRetail_name() {
		return retail_name;
	}

	/**
	 * @param retail_name
	 *            the retail_name to set
	 */
	public void setRetail_name(String retail_name) {
		this.retail_name = retail_name;
	}

	/**
	 * @return the bili
	 */
	public String getBili() {
		return bili;
	}

	/**
	 * @param bili
	 *            the bili to set
	 */
	public void setBili(String bili) {
		this.bili = bili;
	}

	public double getTerminal_task_sum() {
		return terminal_task_sum;
	}

	public void setTerminal_task_sum(double terminal_task_sum) {
		this.terminal_task_sum = terminal_task_sum;
	}

	public String getTerminal_type_name() {
		return terminal_type_name;
	}

	public void setTerminal_type_name(String terminal_type_name) {
		this.terminal_type_name = terminal_type_name;
	}

	public double getThree_terminal_sum() {
		return three_terminal_sum;
	}

	public void setThree_terminal_sum(double three_terminal_sum) {
		this.three_terminal_sum = three_terminal_sum;
	}

	public String getSellOne() {
		return sellOne;
	}

	public void setSellOne(String sellOne) {
		this.sellOne = sellOne;
	}

	public String getSellThree() {
		return sellThree;
	}

	public void setSellThree(String sellThree) {
		this.sellThree = sellThree;
	}

	public String getSellTwo() {
		return sellTwo;
	}

	public void setSellTwo(String sellTwo) {
		this.sellTwo = sellTwo;
	}
	

}

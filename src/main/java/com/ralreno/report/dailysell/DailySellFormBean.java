/*
 * Carries daily sales report values for a Struts page. These are an action string, a province
 * name, integer counts and sales figures, the chosen report year and month, a file name, and the
 * year and month choice lists. The two list setters do not store their argument. Each builds a new
 * Vector of LabelValueBean objects with label and value both set to one input string, and the
 * getters return these beans for select options. Counts start at 0 and strings start empty, while
 * both lists stay null until their setter runs.
 */
package com.ralreno.report.dailysell;

import java.util.Iterator;
import java.util.Vector;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

public class DailySellFormBean extends ActionForm {

	private static final long serialVersionUID = 0;

	private String action = "";

	private int type_count = 0;

	private String prov_name = "";

	private int sellernum = 0;

	private int service_principalnum = 0;

	private int tasknum = 0;
	
	private int allbefOneSell = 0;

	private int allbefTwoSell = 0;

	private int allbefThreeSell = 0;

	private int befOneSell = 0;

	private int befTwoSell = 0;

	private int befThreeSell = 0;
	
	private String report_year = "";

	/**
	 * Holds LabelValueBean items, not raw strings, and stays null until setVectorYear is called.
	 */
	private Vector vectorYear = null;

	/**
	 * Holds LabelValueBean items built by setVectorMonth, and stays null until that setter is
	 * called.
	 */
	private Vector vectorMonth = null;
	
	private String filename = "";
	
	private String report_month = "";
	
	public DailySellFormBean() {
	}

	/**
	 * @param report_month The report_month to set.
	 */
	public void setReport_month(String report_month) {
		this.report_month = report_month;
	}
	
	/**
	 * @return Returns the vectorMonth.
	 */
	public Vector getVectorMonth() {
		return vectorMonth;
	}

	/**
	 * @return Returns the vectorYear.
	 */
	public Vector getVectorYear() {
		return vectorYear;
	}

	/**
	 * @param pvectorYear
	 *            The vectorYear to set.
	 */
	public void setVectorYear(Vector pvectorYear) {

		// Each call builds a new Vector, replacing the earlier choices. The argument must be
		// non-null and hold only Strings, or the iteration or the cast throws. Example: input
		// ["a", "b"] gives two beans, label "a" with value "a" and label "b" with value "b".
		vectorYear = new Vector();
		Iterator itr = pvectorYear.iterator();
		while (itr.hasNext()) {
			String month = (String) itr.next();
			vectorYear.add(new LabelValueBean(month, month));
		}
	}// End method

	/**
	 * @param pvectorMonth
	 *            The vectorMonth to set.
	 */
	public void setVectorMonth(Vector pvectorMonth) {
		// Applies the same conversion as setVectorYear to the month list.
		vectorMonth = new Vector();
		Iterator itr = pvectorMonth.iterator();
		while (itr.hasNext()) {
			String month = (String) itr.next();
			vectorMonth.add(new LabelValueBean(month, month));
		}
	}// End method

	public int getAllbefOneSell() {
		return allbefOneSell;
	}

	public void setAllbefOneSell(int allbefOneSell) {
		this.allbefOneSell = allbefOneSell;
	}

	public int getAllbefThreeSell() {
		return allbefThreeSell;
	}

	public void setAllbefThreeSell(int allbefThreeSell) {
		this.allbefThreeSell = allbefThreeSell;
	}

	public int getAllbefTwoSell() {
		return allbefTwoSell;
	}

	public void setAllbefTwoSell(int allbefTwoSell) {
		this.allbefTwoSell = allbefTwoSell;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getProv_name() {
		return prov_name;
	}

	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}

	public int getType_count() {
		return type_count;
	}

	public void setType_count(int type_count) {
		this.type_count = type_count;
	}

	public int getSellernum() {
		return sellernum;
	}

	public void setSellernum(int sellernum) {
		this.sellernum = sellernum;
	}

	public int getService_principalnum() {
		return service_principalnum;
	}

	public void setService_principalnum(int service_principalnum) {
		this.service_principalnum = service_principalnum;
	}

	public int getTasknum() {
		return tasknum;
	}

	public void setTasknum(int tasknum) {
		this.tasknum = tasknum;
	}

	public int getBefOneSell() {
		return befOneSell;
	}

	public void setBefOneSell(int befOneSell) {
		this.befOneSell = befOneSell;
	}

	public int getBefThreeSell() {
		return befThreeSell;
	}

	public void setBefThreeSell(int befThreeSell) {
		this.befThreeSell = befThreeSell;
	}

	public int getBefTwoSell() {
		return befTwoSell;
	}

	public void setBefTwoSell(int befTwoSell) {
		this.befTwoSell = befTwoSell;
	}

	/**
	 * @return Returns the report_month.
	 */
	public String getReport_month() {
		return report_month;
	}

	public String getReport_year() {
		return report_year;
	}

	public void setReport_year(String report_year) {
		this.report_year = report_year;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}

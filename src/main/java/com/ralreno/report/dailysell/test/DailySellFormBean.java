package com.ralreno.report.dailysell.test;

import java.util.Iterator;
import java.util.Vector;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

public class DailySellFormBean extends ActionForm {

	private static final long serialVersionUID = 0L;

	/**
	 * action name
	 */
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

	private Vector vectorYear = null;

	private Vector vectorMonth = null;
	
	private String filename = "";
	
	private String report_month = "";

	/**
	 * @param report_month
	 *            the report_month to set
	 */
	public void setReport_month(String report_month) {
		this.report_month = report_month;
	}

	/**
	 * @return the vectorMonth
	 */
	public Vector getVectorMonth() {
		return vectorMonth;
	}

	/**
	 * @return the vectorYear
	 */
	public Vector getVectorYear() {
		return vectorYear;
	}

	/**
	 * @param pvectorYear
	 *            the vectorYear to set
	 */
	public void setVectorYear(Vector pvectorYear) {
		this.vectorYear = new Vector();
		Iterator itr = pvectorYear.iterator();
		while (itr.hasNext()) {
			String month = (String) itr.next();
			vectorYear.add(new LabelValueBean(month, month));
		}
	}

	/**
	 * @param pvectorMonth
	 *            the vectorMonth to set
	 */
	public void setVectorMonth(Vector pvectorMonth) {
		this.vectorMonth = new Vector();
		Iterator itr = pvectorMonth.iterator();
		while (itr.hasNext()) {
			String month = (String) itr.next();
			vectorMonth.add(new LabelValueBean(month, month));
		}
	}

	/**
	 * @return the allbefOneSell
	 */
	public int getAllbefOneSell() {
		return allbefOneSell;
	}

	/**
	 * @param allbefOneSell
	 *            the allbefOneSell to set
	 */
	public void setAllbefOneSell(int allbefOneSell) {
		this.allbefOneSell = allbefOneSell;
	}

	/**
	 * @return the allbefThreeSell
	 */
	public int getAllbefThreeSell() {
		return allbefThreeSell;
	}

	/**
	 * @param allbefThreeSell
	 *            the allbefThreeSell to set
	 */
	public void setAllbefThreeSell(int allbefThreeSell) {
		this.allbefThreeSell = allbefThreeSell;
	}

	/**
	 * @return the allbefTwoSell
	 */
	public int getAllbefTwoSell() {
		return allbefTwoSell;
	}

	/**
	 * @param allbefTwoSell
	 *            the allbefTwoSell to set
	 */
	public void setAllbefTwoSell(int allbefTwoSell) {
		this.allbefTwoSell = allbefTwoSell;
	}

	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @param action
	 *            the action to set
	 */
	public void setAction(String action) {
		this.action = action;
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
	 * @return the type_count
	 */
	public int getType_count() {
		return type_count;
	}

	/**
	 * @param type_count
	 *            the type_count to set
	 */
	public void setType_count(int type_count) {
		this.type_count = type_count;
	}

	/**
	 * @return the sellernum
	 */
	public int getSellernum() {
		return sellernum;
	}

	/**
	 * @param sellernum
	 *            the sellernum to set
	 */
	public void setSellernum(int sellernum) {
		this.sellernum = sellernum;
	}

	/**
	 * @return the service_principalnum
	 */
	public int getService_principalnum() {
		return service_principalnum;
	}

	/**
	 * @param service_principalnum
	 *            the service_principalnum to set
	 */
	public void setService_principalnum(int service_principalnum) {
		this.service_principalnum = service_principalnum;
	}

	/**
	 * @return the tasknum
	 */
	public int getTasknum() {
		return tasknum;
	}

	/**
	 * @param tasknum
	 *            the tasknum to set
	 */
	public void setTasknum(int tasknum) {
		this.tasknum = tasknum;
	}

	/**
	 * @return the befOneSell
	 */
	public int getBefOneSell() {
		return befOneSell;
	}

	/**
	 * @param befOneSell
	 *            the befOneSell to set
	 */
	public void setBefOneSell(int befOneSell) {
		this.befOneSell = befOneSell;
	}

	/**
	 * @return the befThreeSell
	 */
	public int getBefThreeSell() {
		return befThreeSell;
	}

	/**
	 * @param befThreeSell
	 *            the befThreeSell to set
	 */
	public void setBefThreeSell(int befThreeSell) {
		this.befThreeSell = befThreeSell;
	}

	/**
	 * @return the befTwoSell
	 */
	public int getBefTwoSell() {
		return befTwoSell;
	}

	/**
	 * @param befTwoSell
	 *            the befTwoSell to set
	 */
	public void setBefTwoSell(int befTwoSell) {
		this.befTwoSell = befTwoSell;
	}

	/**
	 * @return the report_month
	 */
	public String getReport_month() {
		return report_month;
	}

	/**
	 * @return the report_year
	 */
	public String getReport_year() {
		return report_year;
	}

	/**
	 * @param report_year
	 *            the report_year to set
	 */
	public void setReport_year(String report_year) {
		this.report_year = report_year;
	}

	/**
	 * @return the filename
	 */
	public String getFilename() {
		return filename;
	}

	/**
	 * @param filename the filename to set
	 */
	public void setFilename(String filename) {
		this.filename = filename;
	}

}

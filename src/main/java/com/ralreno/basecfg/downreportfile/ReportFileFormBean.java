/*
 * Holds a Struts form's report year, month, type and action strings, plus year and month option
 * lists whose setters turn plain strings into label-value pairs.
 */
package com.ralreno.basecfg.downreportfile;

import java.util.Iterator;
import java.util.Vector;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

public class ReportFileFormBean extends ActionForm {
	private static final long serialVersionUID = 0l;

	private String report_year="";
	private String report_month="";
	private String action="";
	private String report_type="";
	/**
	 * Both option lists stay null until their setters run, so their getters return null before
	 * then.
	 */
	private Vector vectorYear=null;
	private Vector vectorMonth=null;
	private String type="";

	public String getReport_type() {
		return report_type;
	}

	public void setReport_type(String report_type) {
		this.report_type = report_type;
	}

	public Vector getVectorMonth() {
		return vectorMonth;
	}

	public void setVectorMonth(Vector pvectorMonth) {
		// Each call builds a new Vector, and each element becomes a LabelValueBean with the same
		// text as label and value, so "03" gives label "03", value "03". A null argument throws
		// NullPointerException, and a non-String element throws ClassCastException.
		this.vectorMonth= new Vector() ;
	    for(Iterator itr = pvectorMonth.iterator();itr.hasNext();){
	    	String month= (String)itr.next();
	    	vectorMonth.add(new LabelValueBean(month,month));
	    }
	}

	public Vector getVectorYear() {
		return vectorYear;
	}

	public void setVectorYear(Vector pvectorYear) {
		// Same conversion as the month setter, applied to the year strings.
		this.vectorYear= new Vector() ;
	    for(Iterator itr = pvectorYear.iterator();itr.hasNext();){
	    	String month= (String)itr.next();
	    	vectorYear.add(new LabelValueBean(month,month));
	    }
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getReport_month() {
		return report_month;
	}

	public void setReport_month(String report_month) {
		this.report_month = report_month;
	}

	public String getReport_year() {
		return report_year;
	}

	public void setReport_year(String report_year) {
		this.report_year = report_year;
	}

	public static void main(String[] args) {

	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

}

/*
 * Carries the filter inputs for a detail query through Struts: province, city, retail and seller
 * numbers, terminal type and a begin and end time, plus a query string and a paging object. Struts
 * fills the properties from request parameters with matching names through the setters, and the
 * handling code reads them back through the getters.
 */
package com.ralreno.query.detailallquery;

import com.ralreno.common.util.PageController;

import org.apache.struts.action.ActionForm;

public class DetailAllFormBean extends ActionForm {
	
	/**
	 * String filters default to empty, so a parameter that never arrives reads as "" rather than
	 * null; setters accept null and overwrite that default.
	 */
	private String action = "";
	private String prov_code = "";
	private String city_code = "";
	private String retail_no = "";
	private String seller_no = "";
	private String terminal_type = "";
	
	/**
	 * Created along with the bean, so getPageController returns null only after
	 * setPageController(null).
	 */
	private PageController pageController = new PageController();
	/**
	 * Unlike the filters, querySql starts as null, so callers can tell a query that was never set
	 * from an empty one.
	 */
	private String querySql = null;
	private String begin_time = "";
	private String end_time = "";

	
	public DetailAllFormBean() {
		super();
	}

    //<!--GET/SET-->
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getBegin_time() {
		return begin_time;
	}
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}
	public String getCity_code() {
		return city_code;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	
	public PageController getPageController() {
		return pageController;
	}

	public void setPageController(PageController pageController) {
		this.pageController = pageController;
	}

	public String getProv_code() {
		return prov_code;
	}

	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}


	public String getQuerySql() {
		return querySql;
	}

	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}

	public String getRetail_no() {
		return retail_no;
	}

	public void setRetail_no(String retail_no) {
		this.retail_no = retail_no;
	}

	public String getTerminal_type() {
		return terminal_type;
	}

	public void setTerminal_type(String terminal_type) {
		this.terminal_type = terminal_type;
	}

    public String getSeller_no() {
        return seller_no;
    }

    public void setSeller_no(String seller_no) {
        this.seller_no = seller_no;
    }
}

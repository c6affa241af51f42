/*
 * Struts form that carries the request fields of the IMEI status page; ImeiStatusBo reads only
 * base_no, the raw text of IMEIs one per line.
 */
package com.ralreno.query.imeistatus;

import com.ralreno.common.util.PageController;

import org.apache.struts.action.ActionForm;

public class ImeiStatusFormBean extends ActionForm {
	String base_no;
	String search_type;
	String action;
	/**
	 * Created with the form, so getPageController returns a non-null controller unless a null is
	 * set.
	 */
	PageController pageController=new PageController();
	String querySql;
	public void setBase_no(String base_no) {
		this.base_no = base_no;
	}
	public String getBase_no() {
		return base_no;
	}
	public void setSearch_type(String search_type) {
		this.search_type = search_type;
	}
	public String getSearch_type() {
		return search_type;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getAction() {
		return action;
	}
	public PageController getPageController() {
		return pageController;
	}
	public void setPageController(PageController pageController) {
		this.pageController = pageController;
	}
	public String getQuerySql() {
		return querySql;
	}
	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}

	
}

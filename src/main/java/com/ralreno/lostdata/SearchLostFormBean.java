/*
 * Struts form bean that receives the search page's inputs: province, terminal type and kind, a
 * lost-time range, the dispatch action name, paging state and a stored query string.
 * SearchLostAction reads action to choose its branch, hands the whole form to the search, passes
 * the pager to the result view, and sends querySql to the export view.
 */
package com.ralreno.lostdata;

import com.ralreno.common.util.PageController;

import org.apache.struts.action.ActionForm;

public class SearchLostFormBean extends ActionForm {
	String prov_code;
	/**
	 * As an int, this defaults to 0 whenever the request supplies no value.
	 */
	int terminal_type_id;
	String terminal_kind = "";
	String lost_begin_time;
	String lost_end_time;
	/**
	 * Defaults to an empty string, so a request without an action matches no branch in
	 * SearchLostAction, which then returns null.
	 */
	String action = "";
	/**
	 * Each form instance gets its own pager, so getPageController stays non-null unless a setter
	 * replaces it with null.
	 */
	PageController pageController = new PageController();
	String querySql;
	
	
	
	public int getTerminal_type_id() {
		return terminal_type_id;
	}

	public void setTerminal_type_id(int terminal_type_id) {
		this.terminal_type_id = terminal_type_id;
	}

	public String getProv_code() {
		return prov_code;
	}

	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}

	public String getLost_begin_time() {
		return lost_begin_time;
	}

	public void setLost_begin_time(String lost_begin_time) {
		this.lost_begin_time = lost_begin_time;
	}

	public String getLost_end_time() {
		return lost_end_time;
	}

	public void setLost_end_time(String lost_end_time) {
		this.lost_end_time = lost_end_time;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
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

	public String getTerminal_kind() {
		return terminal_kind;
	}

	public void setTerminal_kind(String terminal_kind) {
		this.terminal_kind = terminal_kind;
	}

	
 
}

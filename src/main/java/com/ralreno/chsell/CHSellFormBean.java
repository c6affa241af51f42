/*
 * Carries the sales screen's state between the page and the server: search filters, ids ticked for
 * deletion, the dispatch action, the paging controller and query text for export. CHSellAction
 * reads action and querySql directly and hands the whole form to CHSellBO for search and delete.
 */
package com.ralreno.chsell;

import com.ralreno.common.util.PageController;

import org.apache.struts.action.ActionForm;

public class CHSellFormBean extends ActionForm {
	
	/**
	 * Defaults to 0 when the request binds no terminal type.
	 */
	int terminal_type_id;
	/**
	 * Starts as an empty string rather than null, unlike the other string filters, which stay null
	 * until bound.
	 */
	String terminal_kind = "";
	String assign_prov_code;
	String sell_prov_code;
	String sell_begin_time;
	String sell_end_time;
	/**
	 * Stays null if no checkbox was submitted; the delete receives it through the form.
	 */
	String[] selectChecked;
	
	String action;
	/**
	 * Built with the form, so the search branch can read paging state even on a first request.
	 */
	PageController pageController = new PageController();
	String querySql;
	
	public int getTerminal_type_id() {
		return terminal_type_id;
	}
	public void setTerminal_type_id(int terminalTypeId) {
		terminal_type_id = terminalTypeId;
	}
	public String getAssign_prov_code() {
		return assign_prov_code;
	}
	public void setAssign_prov_code(String assignProvCode) {
		assign_prov_code = assignProvCode;
	}
	public String getSell_prov_code() {
		return sell_prov_code;
	}
	public void setSell_prov_code(String sellProvCode) {
		sell_prov_code = sellProvCode;
	}
	public String getSell_begin_time() {
		return sell_begin_time;
	}
	public void setSell_begin_time(String sellBeginTime) {
		sell_begin_time = sellBeginTime;
	}
	public String getSell_end_time() {
		return sell_end_time;
	}
	public void setSell_end_time(String sellEndTime) {
		sell_end_time = sellEndTime;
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
	public String[] getSelectChecked() {
		return selectChecked;
	}
	public void setSelectChecked(String[] selectChecked) {
		this.selectChecked = selectChecked;
	}
	public String getTerminal_kind() {
		return terminal_kind;
	}
	public void setTerminal_kind(String terminalKind) {
		terminal_kind = terminalKind;
	}
	
}

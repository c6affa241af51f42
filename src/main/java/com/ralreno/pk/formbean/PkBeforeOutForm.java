/*
 * Struts form carrying the action, province, status, time, terminal type and issue id filters for
 * a paged list, plus its query string and paging state. The framework fills each field through its
 * setter, by matching the request parameter name.
 */
package com.ralreno.pk.formbean;

import com.ralreno.common.util.PageController;

import org.apache.struts.action.ActionForm;

public class PkBeforeOutForm extends ActionForm {
	private String action;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	private String prov_code;

	public String getProv_code() {
		return prov_code;
	}

	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	private String time;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Starts as an empty string, so the getter never returns null unless a setter passes null.
	 */
	private String querySql = "";

	/**
	 * Each form instance gets its own PageController, so paging state travels with the form.
	 */
	private PageController pageController = new PageController();

	private String terminal_type;

	private String pk_issue_id;

	public String getTerminal_type() {
		return terminal_type;
	}

	public void setTerminal_type(String terminal_type) {
		this.terminal_type = terminal_type;
	}

	public String getPk_issue_id() {
		return pk_issue_id;
	}

	public void setPk_issue_id(String pk_issue_id) {
		this.pk_issue_id = pk_issue_id;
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

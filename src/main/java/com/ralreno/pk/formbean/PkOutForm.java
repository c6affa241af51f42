/*
 * Struts form carrying the action, status, prove_code and issue id for a paged list, plus its
 * query string and paging state. The framework fills these fields through their setters.
 */
package com.ralreno.pk.formbean;

import com.ralreno.common.util.PageController;

import org.apache.struts.action.ActionForm;

public class PkOutForm extends ActionForm {
	private String action;

	private String status;

	private String prove_code;

	private String pk_issue_id;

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

	/**
	 * Starts as an empty string, so the getter never returns null unless a setter passes null.
	 */
	private String querySql = "";

	/**
	 * Created with the form, so each form instance has its own paging state.
	 */
	private PageController pageController = new PageController();

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getProve_code() {
		return prove_code;
	}

	public void setProve_code(String prove_code) {
		this.prove_code = prove_code;
	}

	public String getPk_issue_id() {
		return pk_issue_id;
	}

	public void setPk_issue_id(String pk_issue_id) {
		this.pk_issue_id = pk_issue_id;
	}

}

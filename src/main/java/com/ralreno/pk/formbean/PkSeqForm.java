/*
 * Struts form bean for a sequence-record page, holding query fields, paging state, a query string
 * and checked selections. It overrides reset so the fields are cleared before Struts fills the
 * form from each request. The "page" request parameter decides whether the checked selections
 * survive.
 */
package com.ralreno.pk.formbean;

import com.ralreno.common.util.PageController;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class PkSeqForm extends ActionForm {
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
	 * Starts as "" but reset sets it to null, so callers of getQuerySql must handle both.
	 */
	private String querySql = "";

	private PageController pageController = new PageController();


	private String action;

	private String seq_id;

	private String login_no;

	private String create_time;

	private String pk_issue_id;

	private String prov_code;

	private String remark;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getLogin_no() {
		return login_no;
	}

	public void setLogin_no(String login_no) {
		this.login_no = login_no;
	}

	public String getSeq_id() {
		return seq_id;
	}

	public void setSeq_id(String seq_id) {
		this.seq_id = seq_id;
	}
	
	public String getPk_issue_id() {
		return pk_issue_id;
	}

	public void setPk_issue_id(String pk_issue_id) {
		this.pk_issue_id = pk_issue_id;
	}
	
	public String getProv_code() {
		return prov_code;
	}

	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}
	
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}


	private String[] mutilChecked = null;

	public String[] getMutilChecked() {
		return mutilChecked;
	}

	public void setMutilChecked(String[] mutilChecked) {
		this.mutilChecked = mutilChecked;
	}

	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// A missing or non-numeric page parameter makes the Integer constructor throw, and the
		// empty catch leaves numPage at 0, which falls into the final branch.
		int numPage = 0;
		try {
			numPage = (new Integer(request.getParameter("page"))).intValue();
		} catch (Exception e) {

		}
		if (numPage == 1) {
			pageController = new PageController();
			remark=null;
			action =null;
			mutilChecked = null;
			prov_code = null;
			pk_issue_id = null;
			create_time = null;
			login_no = null;
			seq_id = null;
			querySql = null;
		}
		else if (numPage == 2) {
			// Page 2 clears everything except mutilChecked, so selections from the earlier request
			// remain unless the new request sends its own values.
			pageController = new PageController();
			remark=null;
			action =null;
			prov_code = null;
			pk_issue_id = null;
			create_time = null;
			login_no = null;
			seq_id = null;
			querySql = null;
		} else {
			// Page 1 and every other value, including 0, clear all fields and replace the
			// PageController, dropping any paging position.
			pageController = new PageController();
			remark=null;
			action =null;
			mutilChecked = null;
			prov_code = null;
			pk_issue_id = null;
			create_time = null;
			login_no = null;
			seq_id = null;
			querySql = null;
		}
	}
}

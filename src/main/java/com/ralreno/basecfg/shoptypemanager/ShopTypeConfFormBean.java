/*
 * Struts form for the business-format configuration page. It carries the edited row's id, name,
 * status and remark, the checked rows in mutilChecked, and a PageController for the list.
 */
package com.ralreno.basecfg.shoptypemanager;

import com.ralreno.common.util.PageController;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 零售店业态配置表单
 */
public class ShopTypeConfFormBean extends ActionForm {

	private String action = "";
	private String id = "";
	private String name = "";
	private String status = "";
	private String remark = "";
	private String[] mutilChecked = null;
	/**
	 * A controller exists from construction, so the list can be paged before any setter runs.
	 */
	private PageController pageController = new PageController();

	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String[] getMutilChecked() {
		return mutilChecked;
	}
	public void setMutilChecked(String[] mutilChecked) {
		this.mutilChecked = mutilChecked;
	}
	public PageController getPageController() {
		return pageController;
	}
	public void setPageController(PageController pageController) {
		this.pageController = pageController;
	}

	/**
	 * Clearing mutilChecked before each population stops boxes checked on an earlier request from
	 * being reused when none are sent now.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		mutilChecked = null;
	}
}

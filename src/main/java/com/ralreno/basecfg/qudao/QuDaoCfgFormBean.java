/*
 * Struts form for channel type configuration. It carries the action, id and name, the selected
 * rows, and a PageController holding the list's paging state.
 */
package com.ralreno.basecfg.qudao;

import com.ralreno.common.util.PageController;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 渠道类型配置表单
 */
public class QuDaoCfgFormBean extends ActionForm {

	private String action = "";
	private String id = "";
	private String name = "";
	private String[] checkbox = null;
	/**
	 * Each form creates its own PageController, so getPageController returns a usable controller
	 * unless a caller sets null.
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
	public String[] getCheckbox() {
		return checkbox;
	}
	public void setCheckbox(String[] checkbox) {
		this.checkbox = checkbox;
	}
	public PageController getPageController() {
		return pageController;
	}
	public void setPageController(PageController pageController) {
		this.pageController = pageController;
	}

	/**
	 * reset runs before Struts fills the form. Unchecked boxes send nothing, so clearing checkbox
	 * stops a previous selection from surviving.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		checkbox = null;
	}
}

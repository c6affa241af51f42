/*
 * Struts form for retail type configuration. It holds the edited node's fields, the parent_code
 * used when adding a node, the rows chosen in mutilChecked, and a PageController for the list.
 */
package com.ralreno.basecfg.shopstylemanager;

import com.ralreno.common.util.PageController;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 零售店类型配置表单（parent_code 为新增节点的上级 NOTE_ID）
 */
public class ShopStyleConfFormBean extends ActionForm {

	private String action = "";
	private String id = "";
	private String name = "";
	private String status = "";
	private String remark = "";
	private String node_id = "";
	private String parent_code = "";
	/**
	 * mutilChecked holds the values of the checked row boxes and stays null when the request sends
	 * none.
	 */
	private String[] mutilChecked = null;
	/**
	 * A controller is created with each form instance, so paging works without any setup.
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
	public String getNode_id() {
		return node_id;
	}
	public void setNode_id(String node_id) {
		this.node_id = node_id;
	}
	public String getParent_code() {
		return parent_code;
	}
	public void setParent_code(String parent_code) {
		this.parent_code = parent_code;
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
	 * reset runs before request values are copied in. Clearing mutilChecked means a request with
	 * no boxes checked leaves it null instead of keeping the last selection.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		mutilChecked = null;
	}
}

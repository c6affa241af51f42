/*
 * Struts form for maintaining earlier price-protection data: it carries the action, paging state,
 * an uploaded file, hand-typed IMEIs, the record fields and an array of checked values. Struts
 * fills the fields from the request and the action reads them; nothing here validates or converts
 * them.
 */
package com.ralreno.pk.formbean;

import com.ralreno.common.util.PageController;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * 前期特批价保数据管理
 */
public class PkJbInputForm extends ActionForm {

	private String action;

	/**
	 * Created eagerly so paging properties can be bound and read without a null check; the setter
	 * may replace it.
	 */
	private PageController pageController = new PageController();

	/**
	 * Starts as an empty string rather than null, so it can be appended to or compared without a
	 * null test.
	 */
	private String querySql = "";

	private FormFile file;

	private String id;

	private String imei;		// 手工录入的串号（每行一个）

	private String name;		// 客户名称

	private String pk_issue;	// 盘库期号

	private String code;		// 文件编号

	/**
	 * Null, not an empty array, when nothing has been bound, so readers must check for null before
	 * iterating.
	 */
	private String[] mutilChecked = null;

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

	public FormFile getFile() {
		return file;
	}

	public void setFile(FormFile file) {
		this.file = file;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPk_issue() {
		return pk_issue;
	}

	public void setPk_issue(String pk_issue) {
		this.pk_issue = pk_issue;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String[] getMutilChecked() {
		return mutilChecked;
	}

	public void setMutilChecked(String[] mutilChecked) {
		this.mutilChecked = mutilChecked;
	}
}

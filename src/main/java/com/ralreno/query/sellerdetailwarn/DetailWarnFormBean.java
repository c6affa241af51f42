/*
 * Struts form that carries the warning query's filters and the dispatch key read by
 * DetailWarnAction. Most string fields default to "", so the action's equals check on the action
 * field works even when the request omits it; querySql and day_lower start as null instead. Each
 * form instance creates its own PageController, which the list path passes to the query and then
 * exposes to the page.
 */
package com.ralreno.query.sellerdetailwarn;

import com.ralreno.common.util.PageController;

import org.apache.struts.action.ActionForm;

public class DetailWarnFormBean extends ActionForm {

	public DetailWarnFormBean() {
	}
	/**
	 * Dispatch key: "show", "list" or "export"; the default "" matches none of them and takes the
	 * action's final else branch.
	 */
	private String action = "";
	private String prov_code = "";
	private String city_code = "";
	private String retail_no = "";
	private String seller_no = "";
	private String seller_id = "";
	private String terminal_kind = "";
	/**
	 * Created per form instance, so paging state stays with this form unless setPageController
	 * replaces it.
	 */
	private PageController pageController=new PageController();
	/**
	 * Starts as null, unlike most of the string filters, so readers must allow for a missing
	 * value.
	 */
	private String querySql = null;
	private String begin_time = "";
	private String end_time = "";
	/**
	 * Has no initializer, so it stays null until the request or a caller sets it.
	 */
	private String day_lower;
	public String getDay_lower() {
		return day_lower;
	}
	public void setDay_lower(String day_lower) {
		this.day_lower = day_lower;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getBegin_time() {
		return begin_time;
	}
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}
	public String getCity_code() {
		return city_code;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public PageController getPageController() {
		return pageController;
	}
	public void setPageController(PageController pageController) {
		this.pageController = pageController;
	}
	public String getProv_code() {
		return prov_code;
	}
	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}
	public String getQuerySql() {
		return querySql;
	}
	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}
	public String getRetail_no() {
		return retail_no;
	}
	public void setRetail_no(String retail_no) {
		this.retail_no = retail_no;
	}
	public String getSeller_no() {
		return seller_no;
	}
	public void setSeller_no(String seller_no) {
		this.seller_no = seller_no;
	}
	public String getSeller_id() {
		return seller_id;
	}
	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}
	public String getTerminal_kind() {
		return terminal_kind;
	}
	public void setTerminal_kind(String terminal_kind) {
		this.terminal_kind = terminal_kind;
	}
	public static void main(String[] args) {

	}
}

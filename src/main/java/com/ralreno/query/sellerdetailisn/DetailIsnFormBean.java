/*
 * Carries the filters for the seller detail query: mode, province, city, retail outlet, seller,
 * terminal type and kind, and a begin/end time range. It also holds a PageController for paging
 * and an optional SQL string. Struts fills the fields from request parameters through the setters.
 * The action reads getAction to pick its branch, passes the whole bean to DetailIsnBo's list and
 * listAll, and hands the page controller to the list view.
 */
package com.ralreno.query.sellerdetailisn;

import com.ralreno.common.util.PageController;

import org.apache.struts.action.ActionForm;

public class DetailIsnFormBean extends ActionForm {
	/**
	 * Selects the action's branch; "show", "list" and "export" are the values it handles.
	 */
	private String action="";
	private String prov_code="";
	private String city_code="";
	private String retail_no="";
	private String seller_no="";
	private String seller_id="";
	private String terminal_type="";
	private String terminal_kind="" ;
	/**
	 * Each form instance starts with its own PageController, which the list branch exposes to the
	 * view.
	 */
	private PageController pageController = new PageController();
	/**
	 * Unlike the other text fields this one starts as null, so readers must allow for a missing
	 * value.
	 */
	private String querySql = null;
	private String begin_time ;
	private String end_time ; 
	/**
	 * The time range is set in the constructor rather than at declaration, but both bounds still
	 * begin as empty strings.
	 */
	public DetailIsnFormBean()
	{
		begin_time="";
		end_time="";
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
	public void setBegin_time(String beginTime) {
		begin_time = beginTime;
	}
	public String getCity_code() {
		return city_code;
	}
	public void setCity_code(String cityCode) {
		city_code = cityCode;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String endTime) {
		end_time = endTime;
	}
	public PageController getPageController() {
		return pageController;
	}
	/**
	 * Replacing the controller changes what the list view later receives through
	 * getPageController.
	 */
	public void setPageController(PageController pageController) {
		this.pageController = pageController;
	}
	public String getProv_code() {
		return prov_code;
	}
	public void setProv_code(String provCode) {
		prov_code = provCode;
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
	public void setRetail_no(String retailNo) {
		retail_no = retailNo;
	}
	public String getTerminal_type() {
		return terminal_type;
	}
	public void setTerminal_type(String terminalType) {
		terminal_type = terminalType;
	}
	public static void main(String[] args) {
		
	}
	public String getSeller_no() {
		return seller_no;
	}
	public void setSeller_no(String sellerNo) {
		seller_no = sellerNo;
	}
	public String getSeller_id() {
		return seller_id;
	}
	public void setSeller_id(String sellerId) {
		seller_id = sellerId;
	}

	public String getTerminal_kind() {
		return terminal_kind;
	}

	public void setTerminal_kind(String terminal_kind) {
		this.terminal_kind = terminal_kind;
	}

}

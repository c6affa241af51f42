/*
 * Struts form holding the search criteria for the client shop sales report, plus its paging state.
 * Struts fills the properties from request parameters. The defaults are "0" for both region codes,
 * empty strings for the text criteria and null for the grouping list.
 */
package com.ralreno.query.client;

import com.ralreno.common.util.PageController;

import org.apache.struts.action.ActionForm;

/**
 * 客户零售店销量查询的查询条件。
 * prov_code/city_code 为 "0" 时表示全部；terminalType 为空时只统计有权限的机型；
 * group 为分组字段，形如 "显示名(列名)"。
 */
public class ClientReportFormBean extends ActionForm {

	private String action = "";
	private String prov_code = "0";
	private String city_code = "0";
	private String retail = "";
	private String terminalType = "";
	private String begin_time = "";
	private String end_time = "";
	private String client_id = "";
	private String client_att = "";
	/**
	 * Null until Struts binds at least one value, so callers must test it before looping.
	 */
	private String[] group = null;

	/**
	 * Created up front so paging fields can be bound on the first request without a null check.
	 */
	private PageController pageController = new PageController();

	public ClientReportFormBean() {
		super();
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getProv_code() {
		return prov_code;
	}

	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getRetail() {
		return retail;
	}

	public void setRetail(String retail) {
		this.retail = retail;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getClient_att() {
		return client_att;
	}

	public void setClient_att(String client_att) {
		// Unlike every other setter here, this one passes the incoming text through
		// StringUtil.iso2Gbk before storing it, so getClient_att returns the converted value, not
		// the raw request parameter.
		this.client_att = com.ralreno.common.util.StringUtil.iso2Gbk(client_att);
	}

	public String[] getGroup() {
		return group;
	}

	public void setGroup(String[] group) {
		this.group = group;
	}

	public PageController getPageController() {
		return pageController;
	}

	public void setPageController(PageController pageController) {
		this.pageController = pageController;
	}
}

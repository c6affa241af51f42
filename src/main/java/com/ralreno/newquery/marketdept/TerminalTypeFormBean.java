/*
 * Struts form holding the sales report criteria submitted from the page. The client name and
 * client attribute setters re-decode incoming text from ISO-8859-1 to GBK. All other setters store
 * their values as given.
 */
package com.ralreno.newquery.marketdept;

import org.apache.struts.action.ActionForm;

/**
 * 市场部销量报表的查询条件(页面提交)。
 * startDate/endDate 为 yyyy-mm-dd；terminalIDs 为 terminal_type.root_name 或 "ALL"；
 * allProvType: all 全部 / cxy 促销员 / ges GES渠道；
 * clientAttribute: "ALL"、客户属性，零售报表中为 qudao_cfg.id。
 */
public class TerminalTypeFormBean extends ActionForm {

	private String startDate = "";
	private String endDate = "";
	/**
	 * Unlike the String criteria, which default to empty strings, terminalIDs and allProvType
	 * default to null.
	 */
	private String[] terminalIDs = null;
	private String allProvType = null;
	private String provCode = "";
	private String clientName = "";
	private String clientAttribute = "";
	private String clientCode = "";

	public TerminalTypeFormBean() {
		super();
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String[] getTerminalIDs() {
		return terminalIDs;
	}

	public void setTerminalIDs(String[] terminalIDs) {
		this.terminalIDs = terminalIDs;
	}

	public String getAllProvType() {
		return allProvType;
	}

	public void setAllProvType(String allProvType) {
		this.allProvType = allProvType;
	}

	public String getProvCode() {
		return provCode;
	}

	public void setProvCode(String provCode) {
		this.provCode = provCode;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		// Expects request text decoded as ISO-8859-1. The value is re-decoded on every call, and
		// null stays null because iso2Gbk returns null.
		this.clientName = com.ralreno.common.util.StringUtil.iso2Gbk(clientName);
	}

	public String getClientAttribute() {
		return clientAttribute;
	}

	public void setClientAttribute(String clientAttribute) {
		// Uses the same re-decoding as the client name. An ASCII value such as ALL comes out
		// unchanged, because ASCII bytes read the same in GBK.
		this.clientAttribute = com.ralreno.common.util.StringUtil.iso2Gbk(clientAttribute);
	}

	public String getClientCode() {
		return clientCode;
	}

	public void setClientCode(String clientCode) {
		// The client code, like the province code and dates, is stored without re-decoding.
		this.clientCode = clientCode;
	}
}

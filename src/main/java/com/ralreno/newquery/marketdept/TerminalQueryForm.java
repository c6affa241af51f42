/*
 * Plain holder of query criteria for terminal queries. The String fields start as empty strings
 * and terminalRootNames starts as null. Every setter stores its argument unchanged, with no
 * decoding or checks.
 */
package com.ralreno.newquery.marketdept;

/**
 * TerminalQueryBO 的查询条件：日期为 yyyymmdd，terminalRootNames 为机型根名称("ALL" 表示全部)。
 */
public class TerminalQueryForm {

	/**
	 * The defaults are empty rather than null, but any setter can still store null.
	 */
	private String startDate = "";
	private String endDate = "";
	/**
	 * Stays null until it is set. The setter keeps the caller's own array, so later changes to
	 * that array show through here.
	 */
	private String[] terminalRootNames = null;
	private String provCode = "";
	private String clientName = "";
	private String clientAttribute = "";
	private String clientCode = "";

	public TerminalQueryForm() {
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

	public String[] getTerminalRootNames() {
		return terminalRootNames;
	}

	public void setTerminalRootNames(String[] terminalRootNames) {
		this.terminalRootNames = terminalRootNames;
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
		this.clientName = clientName;
	}

	public String getClientAttribute() {
		return clientAttribute;
	}

	public void setClientAttribute(String clientAttribute) {
		this.clientAttribute = clientAttribute;
	}

	public String getClientCode() {
		return clientCode;
	}

	public void setClientCode(String clientCode) {
		this.clientCode = clientCode;
	}
}

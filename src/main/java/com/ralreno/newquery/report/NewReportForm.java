/*
 * Plain holder for the five string parameters of a report download request, which NewReportFormBO
 * reads to check the user's rights and to choose or build the report file name.
 */
package com.ralreno.newquery.report;

public class NewReportForm {
	private String yearMonth;
	private String loginNO;
	private String reportType;
	private String provCode;
	/**
	 * Checked only by getQuanGuoReportFileName, where "0" is the sole value that allows the
	 * nationwide download.
	 */
	private String aclType;
	public String getAclType() {
		return aclType;
	}
	public void setAclType(String aclType) {
		this.aclType = aclType;
	}
	public String getProvCode() {
		return provCode;
	}
	public void setProvCode(String provCode) {
		this.provCode = provCode;
	}
	public String getYearMonth() {
		return yearMonth;
	}
	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}
	public String getLoginNO() {
		return loginNO;
	}
	public void setLoginNO(String loginNO) {
		this.loginNO = loginNO;
	}
	public String getReportType() {
		return reportType;
	}
	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
}

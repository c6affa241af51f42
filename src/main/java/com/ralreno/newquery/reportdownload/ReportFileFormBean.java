/*
 * Struts form bean that carries the year-month, province code, report type and ACL type from the
 * request. It matches NewReportForm except that it has no login number.
 */
package com.ralreno.newquery.reportdownload;

import org.apache.struts.action.ActionForm;

public class ReportFileFormBean extends ActionForm {
  private String yearMonth;
  private String provCode;
  private String reportType;
  private String aclType;
  public String getAclType() {
		return aclType;
	}

	public void setAclType(String aclType) {
		this.aclType = aclType;
	}

/**
   * GetSet 方法 
   */
  public String getYearMonth() {
    return yearMonth;
  }

  public void setYearMonth(String newYearMonth) {
    yearMonth = newYearMonth;
  }

  /**
   * full GetSet methods
   */
  public String getProvCode() {
    return provCode;
  }

  public void setProvCode(String newProvCode) {
    provCode = newProvCode;
  }

  public String getReportType() {
    return reportType;
  }

  public void setReportType(String newReportType) {
    reportType = newReportType;
  }
}

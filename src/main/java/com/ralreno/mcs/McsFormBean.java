/*
 * Struts ActionForm carrying two uploaded Excel files and five date strings from a submitted form;
 * Struts fills each field through the setter whose property name matches a request parameter, and
 * action code reads them back through the getters.
 */
package com.ralreno.mcs;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

public class McsFormBean extends ActionForm {
//	上传的execl文件
    private FormFile excelFile;
    /**
     * Second uploaded workbook, held apart from excelFile so both can arrive in one request.
     */
    private FormFile cdcExcelFile;
//	用来接收日期
    private String testDate;
    /**
     * Dates are kept as raw request strings; nothing here parses or validates their format.
     */
    private String mailDate;
    private String cdcDate;
    private String startDate;
    private String endDate;
    
    public FormFile getExcelFile() {
        return excelFile;
    }
    public void setExcelFile(FormFile excelFile) {
        this.excelFile = excelFile;
    }
	public String getTestDate() {
		return testDate;
	}
	public void setTestDate(String testDate) {
		this.testDate = testDate;
	}
	public String getMailDate() {
		return mailDate;
	}
	public void setMailDate(String mailDate) {
		this.mailDate = mailDate;
	}
	public String getCdcDate() {
		return cdcDate;
	}
	public void setCdcDate(String cdcDate) {
		this.cdcDate = cdcDate;
	}
	public FormFile getCdcExcelFile() {
		return cdcExcelFile;
	}
	public void setCdcExcelFile(FormFile cdcExcelFile) {
		this.cdcExcelFile = cdcExcelFile;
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
}

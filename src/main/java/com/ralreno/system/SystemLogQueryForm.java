/*
 * Holds the filters for a system-log query: a date range, a login number, a result flag and the
 * paging state kept in a PageController. The constructor fills the range with yesterday through
 * today as yyyy-MM-dd strings, and setters replace any of these values.
 */
package com.ralreno.system;

import com.ralreno.common.struts.BaseForm;
import com.ralreno.common.util.PageController;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class SystemLogQueryForm extends BaseForm{
	private PageController pageController = new PageController();
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private String startTime;
	private String endTime;
	private String loginNo;
    /**
     * Starts at -1 until a value is set.
     */
    private int resultFlag = -1;
    
    private final static long serialVersionUID = 1187758587750244913L;
    
    public static void main(String[] args) {
    	
    }
    
    
	/**
	 * Returns whatever the base form's validation produced, whether null or not, with no checks of
	 * its own.
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		ActionErrors errors = super.validate(mapping, request);
		if (errors != null) {
			return errors;
		}
		return errors;
	}
	
	public SystemLogQueryForm(){
		Calendar calendar = Calendar.getInstance();
		// sdf is static and shared by every instance, and SimpleDateFormat is not thread-safe, so
		// formatting is done under its lock. Calendar.add(DATE, -1) rolls back across month and
		// year boundaries, so startTime is always the calendar day before endTime.
		synchronized (sdf) {
			endTime = sdf.format(calendar.getTime());
			calendar.add(Calendar.DATE,-1);
			startTime = sdf.format(calendar.getTime());
		}
	}
	
	public String getLoginNo() {
		return loginNo;
	}
	public void setLoginNo(String loginNo) {
		this.loginNo = loginNo;
	}
	public int getResultFlag() {
		return resultFlag;
	}
	public void setResultFlag(int resultFlag) {
		this.resultFlag = resultFlag;
	}
	public PageController getPageController() {
		return pageController;
	}
	public void setPageController(PageController pageController) {
		this.pageController = pageController;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	

}

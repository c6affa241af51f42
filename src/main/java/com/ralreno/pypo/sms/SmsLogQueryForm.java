/*
 * Holds the criteria of an SMS log query as a form bean: a phone number, a start and end time as
 * formatted strings, and a page controller for paging. The constructor preset the time range to
 * the 24 hours ending at construction, and setters can replace any field.
 */
package com.ralreno.pypo.sms;

import com.ralreno.common.struts.BaseForm;
import com.ralreno.common.util.PageController;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 消费者短信咨询日志
 *
 */
public class SmsLogQueryForm extends BaseForm {

	private static final long serialVersionUID = -5434796440900149307L;
	
   private PageController pageController = new PageController();
	
	/**
	 * Shared by every instance, so each use locks on it, since SimpleDateFormat keeps mutable
	 * state while formatting.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
    private String startTime;
    
    private String endTime;
    
    //手机号码
    private String phoneNo;
    
    
	public static void main(String[] args) {
		

	}
	
	public SmsLogQueryForm(){
	    Calendar calendar=Calendar.getInstance();
	    synchronized (sdf) {
	        endTime = sdf.format(calendar.getTime());
	        // The calendar is formatted as the end first, then moved back one day for the start,
	        // so a form built at 10:00:00 covers 10:00:00 yesterday to 10:00:00 today.
	        calendar.add(Calendar.DATE, -1);
	        startTime = sdf.format(calendar.getTime());
	    }
	}
	
	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public PageController getPageController() {
		return pageController;
	}

	public void setPageController(PageController pageController) {
		this.pageController = pageController;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

}

package com.ralreno.pypo.sms;

import com.ralreno.common.struts.BaseForm;
import com.ralreno.common.util.PageController;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消费者防伪短信
 * 
 *
 */
public class FwDetailQueryForm extends BaseForm {

    /**
     * One formatter serves every instance and today(); setSdf swaps it for all forms and changes
     * the format of default dates on forms built afterwards.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	
	private String provCode;
	
	/**
	 * Stays 0 until a value is set.
	 */
	private int   terminalTypeId;
	
	/**
	 * Start and end both default to the current day as yyyy-MM-dd, so an untouched form covers a
	 * single day. The static formatter is ready before these initializers run.
	 */
	private String strStartTime = today();
	
	private String strEndTime = today();

	// the shared formatter is not thread-safe
	private static String today() {
		synchronized (sdf) {
			return sdf.format(new Date());
		}
	}
	
	/**
	 * Starts non-null so callers can page without creating one.
	 */
	private PageController pageController = new PageController();
	
	
	public static void main(String[] args) {
		

	}



	/**
	 * @return the pageController
	 */
	public PageController getPageController() {
		return pageController;
	}



	/**
	 * @param pageController the pageController to set
	 */
	public void setPageController(PageController pageController) {
		this.pageController = pageController;
	}



	private static final long serialVersionUID = -3342407776265200336L;



	
	/**
	 * @return the sdf
	 */
	public static SimpleDateFormat getSdf() {
		return sdf;
	}



	/**
	 * @param sdf the sdf to set
	 */
	public static void setSdf(SimpleDateFormat sdf) {
		FwDetailQueryForm.sdf = sdf;
	}



	/**
	 * @return the serialversionuid
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}



	/**
	 * @return the provCode
	 */
	public String getProvCode() {
		return provCode;
	}



	/**
	 * @param provCode the provCode to set
	 */
	public void setProvCode(String provCode) {
		this.provCode = provCode;
	}



	/**
	 * @return the strEndTime
	 */
	public String getStrEndTime() {
		return strEndTime;
	}



	/**
	 * @param strEndTime the strEndTime to set
	 */
	public void setStrEndTime(String strEndTime) {
		this.strEndTime = strEndTime;
	}



	/**
	 * @return the strStartTime
	 */
	public String getStrStartTime() {
		return strStartTime;
	}



	/**
	 * @param strStartTime the strStartTime to set
	 */
	public void setStrStartTime(String strStartTime) {
		this.strStartTime = strStartTime;
	}



	/**
	 * @return the terminalTypeId
	 */
	public int getTerminalTypeId() {
		return terminalTypeId;
	}



	/**
	 * @param terminalTypeId the terminalTypeId to set
	 */
	public void setTerminalTypeId(int terminalTypeId) {
		this.terminalTypeId = terminalTypeId;
	}

}

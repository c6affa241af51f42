package com.ralreno.report;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class FwLogStatFormBean extends ActionForm {
	
    
	private String provCode;
         
	private String statTime;         
    
    private String statYear;   
    
    private String statMonth;
        
    
    /**
     * @return Returns the statMonth.
     */
    public String getStatMonth() {
        return statMonth;
    }
    /**
     * @param statMonth The statMonth to set.
     */
    public void setStatMonth(String statMonth) {
        this.statMonth = statMonth;
    }
    /**
     * @return Returns the statYear.
     */
    public String getStatYear() {
        return statYear;
    }
    /**
     * @param statYear The statYear to set.
     */
    public void setStatYear(String statYear) {
        this.statYear = statYear;
    }

	public FwLogStatFormBean() {
		super();
	
	}	

	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		return null;
	}
	
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		provCode=null;
		statMonth=null;
		statYear=null;
		
	
	}
	/**
	 * @return Returns the provCode.
	 */
	public String getProvCode() {
		return provCode;
	}
	/**
	 * @param provCode The provCode to set.
	 */
	public void setProvCode(String provCode) {
		if(provCode!=null&&provCode.equals("0"))
			provCode="all";
		this.provCode = provCode;
	}
	/**
	 * @return Returns the statTime.
	 */
	public String getStatTime() {
		return statTime;
	}
	/**
	 * @param statTime The statTime to set.
	 */
	public void setStatTime(String statTime) {
		this.statTime = statTime;
	}
	
	
	
}

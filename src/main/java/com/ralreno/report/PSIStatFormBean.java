package com.ralreno.report;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class PSIStatFormBean extends ActionForm {
    
	private String provCode;
    
    private String retailType;
    
    private String  statTime;
     
    private String terminalType;
    
    private String statYear;   
    
    private String statMonth;
    
    private String ytMode;
    
    private String operateMode;
    
    private String qudao_id="";//渠道类型ID
    
    //渠道类型
    private List qudao_cfg;
    
    private String client_id = "";
    
    private String client_name = "";
    
    private String client_att = "";

	/**
	 * @return Returns the operateMode.
	 */
	public String getOperateMode() {
		return operateMode;
	}
	/**
	 * @param operateMode The operateMode to set.
	 */
	public void setOperateMode(String operateMode) {
		this.operateMode = operateMode;
	}
	/**
	 * @return Returns the ytMode.
	 */
	public String getYtMode() {
		return ytMode;
	}
	/**
	 * @param ytMode The ytMode to set.
	 */
	public void setYtMode(String ytMode) {
		this.ytMode = ytMode;
	}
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

	public PSIStatFormBean() {
		super();
	
	}	

	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		return null;
	}
	
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		provCode=null;
		retailType=null;
		statMonth=null;
		statYear=null;
		terminalType=null;
	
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
	 * @return Returns the retailType.
	 */
	public String getRetailType() {
		return retailType;
	}
	/**
	 * @param retailType The retailType to set.
	 */
	public void setRetailType(String retailType) {
		this.retailType = retailType;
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
	
	/**
	 * @return Returns the terminalType.
	 */
	public String getTerminalType() {
		return terminalType;
	}
	/**
	 * @param terminalType The terminalType to set.
	 */
	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	/**
	 * @return the client_att
	 */
	public String getClient_att() {
		return client_att;
	}

	/**
	 * @param client_att the client_att to set
	 */
	public void setClient_att(String client_att) {
		this.client_att = client_att;
	}

	/**
	 * @return the client_id
	 */
	public String getClient_id() {
		return client_id;
	}

	/**
	 * @param client_id the client_id to set
	 */
	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	/**
	 * @return the client_name
	 */
	public String getClient_name() {
		return client_name;
	}

	/**
	 * @param client_name the client_name to set
	 */
	public void setClient_name(String client_name) {
		this.client_name = client_name;
	}
	
	public List getQudao_cfg() {
		return qudao_cfg;
	}
	public void setQudao_cfg(List qudao_cfg) {
		this.qudao_cfg = qudao_cfg;
	}
	public String getQudao_id() {
		return qudao_id;
	}
	public void setQudao_id(String qudao_id) {
		this.qudao_id = qudao_id;
	}
	
}

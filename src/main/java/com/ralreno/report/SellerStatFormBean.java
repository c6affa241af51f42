/*
 * Struts form bean carrying the filters for a seller sales statistics report: province, period,
 * terminal type and kind, seller type and attribute, and a flag. Struts resets the form, then
 * fills it through the setters. setProvCode turns the code "0" into "all", and validate lets every
 * submission through.
 */
package com.ralreno.report;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * <p>Title: 促销员销售量统计表</p>
 * 
 */
public class SellerStatFormBean extends ActionForm {
	//省代码
	private String provCode;
	//统计时间
	private String statTime;
	private String terminalType;
	/**
	 * flag starts as "1", and reset does not touch it, so it keeps either the default or the last
	 * value set.
	 */
	private String flag="1";
    //年月
    private String statYear;
    private String statMonth;
    //促销员类型
    private String sellerType;
    
    private String terminal_kind="";
    
    private String seller_attribute_id="";
    
	public String getSeller_attribute_id() {
		return seller_attribute_id;
	}

	public void setSeller_attribute_id(String seller_attribute_id) {
		this.seller_attribute_id = seller_attribute_id;
	}

	public String getTerminal_kind() {
		return terminal_kind;
	}

	public void setTerminal_kind(String terminal_kind) {
		this.terminal_kind = terminal_kind;
	}

	public String getSellerType() {
        return sellerType;
    }

    public void setSellerType(String sellerType) {
        this.sellerType = sellerType;
    }

    public String getStatMonth() {
        return statMonth;
    }

    public void setStatMonth(String statMonth) {
        this.statMonth = statMonth;
    }

    public String getStatYear() {
        return statYear;
    }

    public void setStatYear(String statYear) {
        this.statYear = statYear;
    }

	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}
	/* (non-Javadoc)
	 * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest)
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// Only the province, year and month are cleared. statTime, the terminal fields, sellerType
		// and flag keep their previous values.
		provCode = null;
        statYear = null;
        statMonth = null;
	}

	public String getProvCode() {
		return provCode;
	}

    public void setProvCode(String provCode) {
        // Same mapping as the unit report form: "0" becomes "all", and null or any other code is
        // stored unchanged.
        if (provCode != null && provCode.equals("0"))
            provCode = "all";
        this.provCode = provCode;
    }

	public String getStatTime() {
		return statTime;
	}

	public void setStatTime(String statTime) {
		this.statTime = statTime;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}

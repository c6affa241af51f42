/*
 * Struts form bean carrying a page's switch selections: selected codes, province and type
 * checkboxes, a rate, the row id and new and old switch flags, plus page, action and funcCode
 * values. Struts fills the fields through the setters from request parameters, and reset clears
 * them first, choosing what to keep from the "page" request parameter.
 */
package com.ralreno.pk.formbean;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class PkSwitchForm extends ActionForm {
	
	public String[] getCode() {
		return code;
	}
	public void setCode(String code[]) {
		this.code = code;
	}
	
	public String getPage() {
		return page;
	}
	
	public void setPage(String page) {
		this.page = page;
	}
	
	public String getRate() {
		return rate;
	}
	
	public void setRate(String rate) {
		this.rate = rate;
	}
	
	/**
	 * The array fields hold multi-valued checkbox or select parameters and stay null when nothing
	 * was submitted for them.
	 */
	private String[] provcheck = null;	
	private String[] typecheck = null;	
	private String[] code = null;
	private String rate = null;	
	private String page = null;	
	/**
	 * action, id and the flags start as empty strings, but any call to reset sets them to null.
	 */
	private String action = "";
	private String id = "";
	private String switch_flag = "";
	private String old_switch_flag = "";	

	public String getFuncCode() {
		return funcCode;
	}

	public void setFuncCode(String funcCode) {
		this.funcCode = funcCode;
	}

	private String funcCode = "";
	
	public void setAction(String action) {
		this.action = action;
	}

	public String getAction() {
		return this.action;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}
	
	public void setSwitch_flag(String switch_flag) {
		this.switch_flag = switch_flag;
	}

	public String getSwitch_flag() {
		return this.switch_flag;
	}	
	
	public void setOld_switch_flag(String old_switch_flag) {
		this.old_switch_flag = old_switch_flag;
	}

	public String getOld_switch_flag() {
		return this.old_switch_flag;
	}	
	
	/**
	 * funcCode and page are never cleared here, so they keep whatever was last set on this
	 * instance.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		int numPage = 0;
		// A missing or non-numeric page parameter makes the conversion throw; the exception is
		// swallowed and numPage stays 0, which falls through to the final branch.
		try {
			numPage = new Integer(request.getParameter("page")).intValue();
		} catch (Exception e) {
		}

		if(numPage == 1) {
			this.provcheck = null;
			this.typecheck = null;
			this.code = null;
			this.rate = null;
			this.action = null;
			this.id = null;	
			this.switch_flag = null;	
			this.old_switch_flag = null;					
		} else if(numPage == 2) {
			// page 2 keeps the selected codes
			this.provcheck = null;
			this.typecheck = null;
			this.rate = null;
			this.action = null;
			this.id = null;
			this.switch_flag = null;				
			this.old_switch_flag = null;						
		} else {
			this.provcheck = null;
			this.typecheck = null;
			this.code = null;
			this.rate = null;
			this.action = null;
			this.id = null;	
			this.switch_flag = null;			
			this.old_switch_flag = null;						
		}
	}	
	public String[] getProvcheck() {
		return this.provcheck;
	}	
	public void setProvcheck(String[] provcheck) {
		this.provcheck = provcheck;
	}	
	public String[] getTypecheck() {
		return this.typecheck;
	}
	public void setTypecheck(String[] typecheck) {
		this.typecheck = typecheck;
	}	
}

/*
 * Struts form for terminal rights that holds the requested action, checked values, a login number
 * and a paging controller. validate reports no errors, and reset clears only the action and
 * checked values.
 */
package com.ralreno.system.terminalright;

import com.ralreno.common.util.PageController;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class TermRightForm extends ActionForm
{
	/**
	 * Created when the form is built, so getPageController returns a controller even if no setter
	 * has run.
	 */
	private PageController pageController = new PageController();
	private String action;
	private String[] multiChecked;
	private String login_no;
	
	
	
	
	
	public PageController getPageController()
	{
		return pageController;
	}
	public void setPageController(PageController pageController)
	{
		this.pageController = pageController;
	}
	public String getLogin_no()
	{
		return login_no;
	}
	public void setLogin_no(String login_no)
	{
		this.login_no = login_no;
	}
	public String getAction()
	{
		return action;
	}
	public void setAction(String action)
	{
		this.action = action;
	}
	public String[] getMultiChecked()
	{
		return multiChecked;
	}
	public void setMultiChecked(String[] multiChecked)
	{
		this.multiChecked = multiChecked;
	}
	
	
	
	public ActionErrors validate(
		ActionMapping mapping,
		HttpServletRequest request) {
		return null;
	}
	public void reset(ActionMapping mapping, HttpServletRequest request) 
	{
		// Clearing action sends a request without one to TermRightAction's list-only branch, and
		// clearing multiChecked drops earlier selections when none are submitted.
		this.action = null;
		this.multiChecked = null;
		 
	}
}

/*
 * For a request whose action equals "saveright" in any letter case, saves terminal rights through
 * TermRightBo and then lists; any other request only lists. Both paths put a saved flag ("1" or
 * "0"), the valid terminal types and the form's page controller into request scope, then forward
 * to "list".
 */
package com.ralreno.system.terminalright;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TermRightAction extends Action
{

	public ActionForward execute(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
	{
		TermRightForm theForm = (TermRightForm)form;
		TermRightBo bo = new TermRightBo();
		// The null check comes first, so a missing action takes the list-only branch instead of
		// throwing.
		if(theForm.getAction() != null && theForm.getAction().equalsIgnoreCase("saveright"))
		{
			// Runs before getValidTerminalType, so the list is read after the save.
			bo.saveTerminalRight(theForm);
			request.setAttribute("saved", "1");
			request.setAttribute("list", bo.getValidTerminalType(theForm));
			request.setAttribute("pageController", theForm.getPageController());
			return mapping.findForward("list");
		}else
		{
			request.setAttribute("saved", "0");
			request.setAttribute("list", bo.getValidTerminalType(theForm));
			request.setAttribute("pageController", theForm.getPageController());
			return mapping.findForward("list");
		}
	}
}

/*
 * Handles a Struts request for the synch page. It first checks the caller through OperatorRightBO
 * and sends any failure to the loginFaile forward. Otherwise it reads the action field from
 * SynchForm, lets a new SynchBo apply a URL or status update, and then reloads the view data into
 * the same form. Every path that passes the check ends at the view forward.
 */
package com.ralreno.synch;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SynchAction extends Action        
{

	public ActionForward execute(
			 ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)
	{
		HttpSession session = request.getSession();
  		
		ReturnInfo retValiate = com.ralreno.system.OperatorRightBO.validate(request);		
		// A null result counts as a failed check, so a missing ReturnInfo is never dereferenced.
		boolean validatepass=retValiate!=null && retValiate.isFlag();
		
		User user=null;
		if(validatepass)
		{
			user = (User)session.getAttribute(User.SESSION_KEY );
		}
		else
		{
			FileLog.debugLog("validatesesson return="+(retValiate!=null ? retValiate.getInfo() : null));
			return mapping.findForward("loginFaile");
		}
		SynchForm theForm = (SynchForm)form;
		
		String action=theForm.getAction();
		
		SynchBo bo = new SynchBo();
		
		// Action names match without regard to case, and a null or unknown action falls through to
		// a plain view.
		if(action!=null && action.equalsIgnoreCase("view"))
		{
			bo.viewSynch(theForm);
			return mapping.findForward("view");
		}
		if(action!=null && action.equalsIgnoreCase("updateurl"))
		{
			// After an update the form is filled again by viewSynch, so the page shows the stored
			// state.
			bo.updateUrl(theForm);
			bo.viewSynch(theForm);
			return mapping.findForward("view");
		}
		if(action!=null && action.equalsIgnoreCase("updatestatus"))
		{
			bo.updateStatus(theForm);
			bo.viewSynch(theForm);
			return mapping.findForward("view");
		}
		
		bo.viewSynch(theForm);
		return mapping.findForward("view");

		
	}
}

/*
 * Struts action that first checks the operator session with OperatorRightBO.validate. When the
 * check passes and the request has no action parameter, it puts the huizong client list into the
 * request as hzList and forwards to list. When the result is null or not flagged, it logs the
 * result and forwards to loginFaile.
 */
package com.ralreno.client;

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

public class ClintAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		HttpSession session =  request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		if (retValiate != null && retValiate.isFlag()) {
			user = (User) session.getAttribute(User.SESSION_KEY);
			ClientHuizongBO chbo = new ClientHuizongBO();
			ClientFormBean cfbean = (ClientFormBean) form;
			// A request that carries any action parameter falls through to the final return null,
			// which tells Struts that no forward is taken.
			if(request.getParameter("action")==null){
				request.setAttribute("hzList", chbo.getClientHuizongList());
				return mapping.findForward("list");
			}
            
            
		} else {
			// The info is read only when a result exists, so a missing result is logged as null.
			FileLog.debugLog("validatesesson return=" + (retValiate == null ? null : retValiate.getInfo()));
			return mapping.findForward("loginFaile");
		}
		return null;
	}

}

/*
 * Handles the client type screen's Struts requests, dispatching on the form's action field after
 * the operator's rights check. Query loads the list under the operator's data rights and prepares
 * checkbox state; update saves changes under the login number and reloads the list on success.
 */
package com.ralreno.basecfg.clienttype;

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

public class ClienttypeAction extends Action{

	/* (non-Javadoc)
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)throws Exception {
		HttpSession session = request.getSession();
    	ReturnInfo retValiate = OperatorRightBO.validate(request);
        User user = null;
        
        // Only a non-null result with its flag set goes on; anything else is sent to the
        // loginFaile forward, so the session user is read only after validation.
        if ((retValiate != null) && (retValiate.isFlag())) {
        	user = (User)session.getAttribute(User.SESSION_KEY);
        	
        	ClienttypeFormBean theForm = (ClienttypeFormBean)form;    
        	ClienttypeBo bo = new ClienttypeBo();
        	 
        	
        	String[] datarights = OperatorRightBO.getDataRights(request);
        	
        	if (theForm.getAction().equals("init")){
        		return mapping.findForward("init");
        	}else if(theForm.getAction().equals("query")){
        		request.setAttribute("list", bo.list(theForm,datarights));
        		theForm.setQuerydisplay(true);
        		theForm.setAction("query");
        		// The query and update branches both render through the init forward, while the
        		// init action itself only forwards without loading a list.
        		bo.getCheckbox(theForm);
        		return mapping.findForward("init");
        	}else if (theForm.getAction().equals("update")){
        		theForm.setQuerydisplay(true);
        		theForm.setAction("update");
        		ReturnInfo retInfo = bo.update(theForm,user.getLoginNo());
        		// Only an exception thrown while checking the flag or reloading the list reaches
        		// the fail forward; an update whose flag is false leaves the try normally and
        		// falls through to the empty forward below.
        		try{
        			if(retInfo.isFlag()){
        				request.setAttribute("list", bo.list(theForm,datarights));
        				return mapping.findForward("init");
        			}
        		}catch(Exception e){
        			request.setAttribute("title", "主菜单>>全国盘库管理>>盘库设定");
        			request.setAttribute("errorinfo", retInfo.getInfo());
        			return mapping.findForward("fail");
        		}
        	}
        	
        	// Reached for an action other than init, query or update, and for an unsuccessful
        	// update.
        	return mapping.findForward("");
        }else{
            return mapping.findForward("loginFaile");
        }
	}

}

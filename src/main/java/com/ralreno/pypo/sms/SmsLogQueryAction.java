/*
 * Handles the SMS log search page. After the login check, it writes an audit log entry on every
 * request. It then branches on the form's action: input shows the form and switches the action to
 * list, and list runs SmsLog.query with the form's phone number, time range and PageController,
 * then forwards to the list view. Any other action returns no forward.
 */
package com.ralreno.pypo.sms;

import com.ralreno.common.struts.BaseAction;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

public class SmsLogQueryAction extends BaseAction {


	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		
		ReturnInfo vRet =  OperatorRightBO.validate(request);
    	if ((vRet == null) || (!vRet.isFlag())) 
    	{
    	    return mapping.findForward("home");
    	}
    	
    	User user = User.find(request);
		String loginNo = user.getLoginNo();
		
		SmsLogQueryForm theForm = (SmsLogQueryForm)form;
		String action = theForm.getAction();
		ActionMessages messages = new ActionMessages();
		ActionForward forward = null;
		
		// The entry is written before the action is examined, so input requests and unknown
		// actions are logged too. Only the caller's IP address is recorded.
		SystemDBLog.dbLog(loginNo, new StringBuffer()
		        .append("loginIP=").append(request.getRemoteAddr())
		        .toString(), "查询短信日志", "0");
		
		
		if ("input".equals(action))
		{
			// Goes to the mapping's configured input page instead of a named forward.
			forward = mapping.getInputForward();
	        theForm.setAction("list");
	        return forward;
		}
		else if ("list".equals(action))
		{
			List list = SmsLog.query(theForm.getPageController(), theForm.getPhoneNo(), theForm.getStartTime(), theForm.getEndTime());
	        request.setAttribute("list", list);
	        request.setAttribute("pageController", theForm.getPageController());
	        forward = mapping.findForward("list");
	        return forward;
		}
		else
		{
			// A null forward means Struts renders no view for an unrecognised action.
			return null;
		}
	}

    public static void main(String[] args){
		
    }

}

/*
 * Handles the system log query screen. After a rights check, it records the query itself in the
 * database log. It then uses the form's action value to choose a step. "input" shows the input
 * page with the result filter choices and sets the next action to "list". "list" runs the paged
 * SystemLog query with the form's filters and forwards to "list" with the rows and page
 * controller.
 */
package com.ralreno.system;

import com.ralreno.common.struts.BaseAction;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

public class SystemLogQueryAction extends BaseAction {
    
    
    
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {

        ReturnInfo info = OperatorRightBO.validate(request);
        // A failed or missing validation result sends the user to "home" rather than to a login
        // page.
        if (info == null || !info.isFlag()) {
            return mapping.findForward("home");
        }
    
        User user = User.find(request);
        String loginNo = user.getLoginNo();
        
        SystemLogQueryForm theForm = (SystemLogQueryForm) form;
		String action = theForm.getAction();
        ActionMessages messages = new ActionMessages();
        ActionForward forward = null;
        
        // Every request that passes the rights check is logged with result "0", including one
        // whose action value matches neither branch below.
        SystemDBLog.dbLog(loginNo, "loginIP="+request.getRemoteAddr(), "查询系统操作日志", "0" );
        
        
		if ("input".equals(action)) {
			forward = mapping.getInputForward();
			// Setting the action to "list" makes the next submit of the rendered form run the
			// query branch.
			theForm.setAction("list");
            request.setAttribute("operateResultList",SystemLog.OPERATE_RESULT_LABEL_VALUE_BEANS);
		}
        else if("list".equals(action)){
        	//查询列表
        	List list = SystemLog.query(theForm.getPageController(), theForm.getLoginNo(),theForm.getStartTime(),theForm.getEndTime(),theForm.getResultFlag());
            request.setAttribute("list", list);
            request.setAttribute("pageController", theForm.getPageController());
            forward = mapping.findForward("list");
        } else {
			// An unknown or null action returns no forward, so the framework renders nothing
			// further for this request.
			return null;
        }
		
		
       
        return forward;
        
        
    }
    
    public static void main(String[] args) {
		

    }
    
}

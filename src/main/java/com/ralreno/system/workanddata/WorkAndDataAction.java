/*
 * Handles one work-and-data request. It checks the session with OperatorRightBO.validate, then
 * dispatches on the form's action string, compared ignoring case. It can show the query form,
 * build a tree for a login number through WorkAndDataBO, or save the checked items, and it passes
 * results back as request attributes.
 */
package com.ralreno.system.workanddata;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WorkAndDataAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		HttpSession        session               = request.getSession();
		ReturnInfo         retValiate            = OperatorRightBO.validate(request);
		User               user                  = null;
		// A null result or false flag goes to loginFaile, and the session user is read only after
		// this check passes.
		if((retValiate != null) && (retValiate.isFlag())){
			user = (User)session.getAttribute(User.SESSION_KEY);
			WorkAndDataFormBean   workForm              = (WorkAndDataFormBean)form;
			String             action                = workForm.getAction();		
			FileLog.debugLog("action="+action);		
			try {
				WorkAndDataBO  workBo    = new WorkAndDataBO();
				if(action.equalsIgnoreCase("showQUery")){
					return mapping.findForward("showQueryCondition");					
				}else if(action.equalsIgnoreCase("queryWorkAndData")){
					// A null tree string is reported to the user as an unknown login number on
					// workFail.
					String strRet = workBo.getWorkAndDataTree(" LOGIN_NO = '"+WorkAndDataBO.escapeSql(workForm.getLogin_no())+"'",workForm);
					if(strRet == null){
						request.setAttribute("info","你输入的工号不存在，请重新输入！");			
						return mapping.findForward("workFail");							
					}
					request.setAttribute("workRole",strRet);
					return mapping.findForward("queryResult");
				}else if(action.equalsIgnoreCase("updateWork")){
		            // The session user is passed in, and the ReturnInfo flag picks addSucess or
		            // faile, with its message shown either way.
		            ReturnInfo retInfo = workBo.updateWorkAndData(workForm,user);
		            if(retInfo.isFlag()){
		                request.setAttribute("info",retInfo.getInfo());
		                return mapping.findForward("addSucess");
		            }else{
		                request.setAttribute("info",retInfo.getInfo());
		                return mapping.findForward("faile");
		            }					
					
				}
			}catch(Exception e) {
				// Any exception from the business object is logged and routed to faile.
				FileLog.errorLog(e);
				return mapping.findForward("faile"); 
			}

		}else{
			FileLog.debugLog("validatesesson return="+(retValiate == null ? null : retValiate.getInfo()));
			return mapping.findForward("loginFaile");	   
		}
		// Reached only when the action matches none of the three names.
		return mapping.findForward("");
	}
	
	public static void main(String[] args) {

	}

}

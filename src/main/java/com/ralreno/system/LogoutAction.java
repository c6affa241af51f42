/*
 * Struts action that logs the current user out and always ends by forwarding to "login". When the
 * session has no User it forwards without any other step. Otherwise it calls OperatorBO.logout,
 * removes the user, invalidates the session and then writes a database log entry with the login
 * number, remote IP and user name.
 */
package com.ralreno.system;

import com.ralreno.common.util.SystemDBLog;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LogoutAction extends Action {

	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		{
		HttpSession session = request.getSession();

		if(session==null)
		{
				return mapping.findForward("login");
		}
		User user = (User)session.getAttribute(User.SESSION_KEY);
		
		if(user == null)
			return mapping.findForward("login");
		
		OperatorBO.logout();
		session.removeAttribute(User.SESSION_KEY);
		session.invalidate();
		// The User object was read before invalidate, so its fields can still be used for the log
		// entry after the session is gone.
		String loginNo = user.getLoginNo();
		
		//记录log操作
		com.ralreno.common.util.SystemDBLog.dbLog(loginNo,
				"loginIP=" + request.getRemoteAddr() + ", 姓名=" + user.getLoginName(),"退出系统","0");
  			
		return mapping.findForward("login");
	}
}

/*
 * Processes the login form. When both the login name and the password are null, it only shows the
 * login page. Otherwise it logs the attempt, checks the credentials with OperatorBO.login, which
 * fills the given User, and on success marks the log entry and stores the user in a new session.
 */
package com.ralreno.system;

import com.ralreno.common.struts.BaseAction;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.system.news.NewsBo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class LoginAction extends BaseAction {

	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		{
		HttpSession session = request.getSession();
  		ActionMessages errors = null;
		LoginForm loginForm =(LoginForm) form;

		String loginNo = loginForm.getLoginNo();
		
		// News is set before any branch, so both the login and home pages receive it.
		request.setAttribute("news",NewsBo.getNews());
		
		//第一次从框架中访问转到登录页面
		if(loginNo == null && loginForm.getPassword()==null)
				return mapping.findForward("login");
		// The returned sn identifies this log entry, which is marked with result 0 only on
		// success.
		String sn =com.ralreno.common.util.SystemDBLog.dbLog(loginNo,
				"loginIP=" + request.getRemoteAddr() ,"登陆系统", "1");

		User user = new User();
		ReturnInfo info = OperatorBO.login(loginNo,loginForm.getPassword(),user);
		
		boolean res = info.isFlag();
		//用户登录失败
		if (!res)
		{
				ActionMessage message =null;
				errors = new ActionMessages();
				// The failure code picks the message key; for example, code 2 gives
				// errors.system.2.
				message = new ActionMessage("errors.system."+info.getCode());
				errors.add(ActionMessages.GLOBAL_MESSAGE, message);
				saveErrors( request, errors );
				
				return (mapping.findForward("login"));
		}
		
		com.ralreno.common.util.SystemDBLog.dbLogResult(sn,"0");
		System.out.println(User.SESSION_KEY );
		// Recreating the session gives the logged-in user a fresh session id and drops any
		// attributes from before login.
		session.invalidate();
		session = request.getSession(true);
		session.setAttribute(User.SESSION_KEY,user);

		return (mapping.findForward("home"));
	}

}

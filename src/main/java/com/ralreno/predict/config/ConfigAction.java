/*
 * Struts action for the predict week settings page: it checks the session's operator rights, then
 * either loads current values into ConfigFormBean for display or saves submitted values through
 * ConfigBo, choosing a forward by the outcome.
 */
package com.ralreno.predict.config;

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

public class ConfigAction extends Action {
	public ConfigAction() {
	}

	/**
	 * 主处理
	 * @param mapping ActionMapping
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
								 HttpServletRequest request,
								 HttpServletResponse response) {
		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		//合法性验证
		if (retValiate != null && retValiate.isFlag()) {
			user = (User) session.getAttribute(User.SESSION_KEY);

		}
		else {
			FileLog.debugLog("validatesesson return=" + (retValiate == null ? null : retValiate.getInfo()));
			return mapping.findForward("loginFaile");
		}

		ConfigFormBean theForm = (ConfigFormBean) form;
		String action = theForm.getAction();
		ConfigBo bo = new ConfigBo();
		try {
			if (action.equals("show")) {
				// Setting action to add before showing makes the displayed form submit back into
				// the add branch.
				theForm.setAction("add");				
				bo.getPreData(theForm);
				return mapping.findForward("show");				
				
			} else if(action.equals("add")){
				//添加
				ReturnInfo retInfo = bo.add(theForm,user.getLoginNo());
				if (retInfo.isFlag()) {
					request.setAttribute("info", "设置成功");
					return mapping.findForward("success");
				}
				else { //add error
					request.setAttribute("errorinfo", retInfo.getInfo());
					return mapping.findForward("fail");
				}		
			}
		}
		catch (Exception e) {
			request.setAttribute("errorinfo", e.getMessage());
			return mapping.findForward("fail");
		}
		// Reached only for action values other than show and add.
		return mapping.findForward("");
	}
}

/*
 * Handles system-parameter requests by first checking the login through OperatorRightBO and then
 * branching on the form's action, compared case-insensitively. list loads every parameter, view
 * loads one into the form, and update writes name and value back. list and update also log the
 * operator's login number and remote address through SystemDBLog. view sets the form's action to
 * update, so the page it forwards to submits straight back into the update branch.
 */
package com.ralreno.basecfg;

import com.ralreno.common.struts.BaseAction;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 *
 * <p> 功能描述：系统参数操作</p>
 * Title: ParameterAction.java
 *
 */

public class ParameterAction
		extends BaseAction {
	private static Logger logger = Logger.getLogger(ParameterAction.class);

	public ActionForward execute(ActionMapping mapping,
								 ActionForm form,
								 HttpServletRequest request,
								 HttpServletResponse response) throws
			Exception {
		String ret = "";
		//判断用户是否已经登陆
		ReturnInfo ri = OperatorRightBO.
				validate(request);
		// A null ReturnInfo counts as not logged in, the same as a false flag.
		if (ri == null || !ri.isFlag()) {
			ret = "login";
			return mapping.findForward(ret);
		}
		User user = User.find(request);
		String oper_no = user.getLoginNo();
 		ParameterForm theForm = (ParameterForm) form;
		String theAction = theForm.getAction();
		ActionMessages errors = new ActionMessages();

		if ("list".equalsIgnoreCase(theAction)) {
			List list = Parameter.findList();
			request.setAttribute("list", list);
			SystemDBLog.dbLog(oper_no,
								   new StringBuffer().append("loginIP=").
								   append(request.getRemoteAddr()).toString(),
								   "浏览参数", "0");
			return mapping.findForward("list");
		} else if ("create".equalsIgnoreCase(theAction) ||
				   "delete".equalsIgnoreCase(theAction)) {
			// errors is still empty here, so popmsg is shown with no message for create and
			// delete.
			saveErrors(request, errors);
			return mapping.
					findForward("popmsg");
		} else if ("update".equalsIgnoreCase(theAction)) {
			// Name and value pass through StringUtil.iso2Gbk before storage, while the code is
			// used as submitted.
			Parameter.update(theForm.getParamCode(),
									StringUtil.iso2Gbk(theForm.getParamName()),
									StringUtil.iso2Gbk(theForm.getParamValue()));
			SystemDBLog.dbLog(oper_no,
								   new StringBuffer().append("loginIP=").
								   append(request.getRemoteAddr()).toString(),
								   "修改参数", "0");
			errors.add(ActionMessages.GLOBAL_MESSAGE,
					   new ActionMessage(
							   "info.success"));
			saveErrors(request, errors);
			return mapping.
					findForward("popmsg");
		} else if ("input".equalsIgnoreCase(theAction)) {
		} else if ("view".equalsIgnoreCase(theAction)) {
			Parameter value = Parameter.find(theForm.getParamCode());
			theForm.setAction("update");
			theForm.setParamName(value.getParamName());
			theForm.setParamValue(value.getParamValue());
			// valueList gives the input page the parameter's allowed values as label/value pairs.
			request.setAttribute("valueList",
								 value.getLabelValues());
			return mapping.findForward("input");
		}

		// input and any unrecognised action end up here and get popmsg with no messages.
		saveErrors(request, errors);
		return mapping.
				findForward("popmsg");
	}

	public static void main(String[] args) {}
	}

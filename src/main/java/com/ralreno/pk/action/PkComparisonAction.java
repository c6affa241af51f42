/*
 * Struts action that triggers the stocktaking data comparison check. It validates the login and
 * refuses all work unless the stocktaking switch with code "1" reports flag "1". Then, for action
 * "compare", it runs PkComparisonBo.pkComparison and forwards to success or failure by the
 * returned error code, logging either outcome through SystemDBLog.
 */
package com.ralreno.pk.action;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.pk.bean.ErrorInfo;
import com.ralreno.pk.bo.PkComparisonBo;
import com.ralreno.pk.bo.PkSwitchBo;
import com.ralreno.pk.formbean.PkComparisonForm;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * 数据对比排查
 *
 */
public class PkComparisonAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		if(retValiate == null||!retValiate.isFlag()){
			//未登录
			FileLog.debugLog("validatesesson return="+(retValiate == null ? null : retValiate.getInfo()));
			return mapping.findForward("loginFaile");
		}else{
			user =(User)session.getAttribute(User.SESSION_KEY);
		}
		
		PkSwitchBo pkSwithBo = new PkSwitchBo();
		// The switch gate runs before the form is read, so while the switch is off every request,
		// including an unmatched action, gets the failure page.
		if(!pkSwithBo.getSwitchStatus("1").getSwitch_flag().equals("1")){
			//盘库开关没有打开，不允许进行盘库操作
			request.setAttribute("errorinfo", "盘库开关没有打开！");
			return mapping.findForward("faile");
		}
		
		PkComparisonForm pkComparisonForm = (PkComparisonForm)form;
		String action = pkComparisonForm.getAction();
		PkComparisonBo bo = new PkComparisonBo();
		if(action!=null&&action.equals("compare")){
			ErrorInfo error = bo.pkComparison();
			// Error code "0" means success and is logged with a blank detail; any other code shows
			// err_msg on the failure page and records it as the audit detail with flag "1".
			if(error.getErr_code().equals("0")){
				SystemDBLog.dbLog(user.getLoginNo(),
						" ", "盘库数据对比排查", "0");
				return mapping.findForward("success");
			}else{
				request.setAttribute("title", "盘库数据对比排查");
				request.setAttribute("errorinfo",error.getErr_msg());
				SystemDBLog.dbLog(user.getLoginNo(),
						error.getErr_msg(), "盘库数据对比排查", "1");
				return mapping.findForward("faile");
			}
		}
		
		// Any action other than "compare", including null, ends here with the empty forward.
		return mapping.findForward("");
	}
}

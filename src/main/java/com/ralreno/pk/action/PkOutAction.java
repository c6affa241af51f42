/*
 * Struts action that first requires a valid session and a switch flag of "1" for key "1", then
 * dispatches on the form's action value to one of two PkOutBo export paths or to a file-creation
 * page. Results go to the view as request attributes. The allout branch takes the issue id from
 * PkSwitchBo, while outinfo and createfile take it from the form. Failed checks forward to "faile"
 * with title and error text, and an invalid session forwards to "loginFaile".
 */
package com.ralreno.pk.action;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.pk.bo.PkOutBo;
import com.ralreno.pk.bo.PkSwitchBo;
import com.ralreno.pk.formbean.PkOutForm;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.util.Arrays;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PkOutAction extends Action
{

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{
		HttpSession session = request.getSession();
		// 验证session
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		if (retValiate != null && retValiate.isFlag())
		{
			// 取操作员的session信息
			User user = null;
			user = (User) session.getAttribute(User.SESSION_KEY);
			user.getLoginNo();
			// Checked before the action is read, so every branch is blocked while the switch flag
			// is anything other than "1".
			if (!new PkSwitchBo().getSwitchStatus("1").getSwitch_flag().equals("1"))
			{
				request.setAttribute("title", "本次盘库数据导出");
				request.setAttribute("errorinfo", "盘库开关没有打开！");
				return mapping.findForward("faile");
			}
			PkOutForm pkOutForm = (PkOutForm) form;
			PkOutBo bo = new PkOutBo();
			String action = pkOutForm.getAction();
			// A null action matches none of the three branches and falls through to the empty
			// forward at the end.
			if (action != null && action.equals("allout"))
			{
				request.setAttribute("pageController", pkOutForm.getPageController());
				request.setAttribute("allPageNum", pkOutForm.getPageController().getAllPageNum());
				String status = pkOutForm.getStatus();
				String pk_issue_id = new PkSwitchBo().getPkIssueId();
				Vector ve = bo.outAllPk(status, pk_issue_id, pkOutForm, user);
				request.setAttribute("status", status);
				request.setAttribute("pk_issue_id", pk_issue_id);
				request.setAttribute("outinfo", ve);
				return mapping.findForward("allout");
			}
			else if (action != null && action.equals("outinfo"))
			{
				String status = pkOutForm.getStatus();
				String prove_code = pkOutForm.getProve_code();
				// outinfo proceeds only when prove_code appears in the operator's data-rights
				// array; a null array is rejected rather than treated as empty.
				if (user.getDataRights() == null || !Arrays.asList(user.getDataRights()).contains(prove_code))
				{
					request.setAttribute("title", "主菜单>>全国盘库管理>>本次盘库导出");
					request.setAttribute("errorinfo", "没有对应省份的数据权限");
					return mapping.findForward("faile");
				}
				String pk_issue_id = pkOutForm.getPk_issue_id();
				request.setAttribute("pageController", pkOutForm.getPageController());
				request.setAttribute("allPageNum", pkOutForm.getPageController().getAllPageNum());
				// Status "0" lists effect records and "1" un-effect records; any other status
				// skips both and reaches the empty forward.
				if (status.equals("0"))
				{
					Vector ve = bo.outEffectPk(prove_code, pk_issue_id,pkOutForm);
					request.setAttribute("outinfo", ve);	
					request.setAttribute("status", status);
					return mapping.findForward("outeffectinfo");
				}
				else if (status.equals("1"))
				{
					Vector ve = bo.outUnEffectPk(prove_code, pk_issue_id,pkOutForm);
					request.setAttribute("outinfo", ve);
					request.setAttribute("status", status);
					return mapping.findForward("outuneffectinfo");
				}

			}
			else if (action != null && action.equals("createfile"))
			{
				// No single province is checked here; the whole rights array is passed on for the
				// file page to use.
				if(user.getDataRights() == null)
				{
					request.setAttribute("title","主菜单>>全国盘库管理>>本次盘库导出");
					request.setAttribute("errorinfo","该操作员没有数据权限，不能导出数据");
					return mapping.findForward("faile");
				}
				request.setAttribute("status", pkOutForm.getStatus());
				request.setAttribute("pk_issue_id", pkOutForm.getPk_issue_id());
				request.setAttribute("datarigths",(String[])user.getDataRights());
				return mapping.findForward("createfile");
			}
			// Reached for an unrecognised action, or an outinfo status other than "0" or "1".
			return mapping.findForward("");
		}
		else
		{ 
		    // Logs the validator's info, or null when validate returned nothing, before sending
		    // the user to login.
		    FileLog.debugLog("validatesesson return="+(retValiate == null ? null : retValiate.getInfo()));
			return mapping.findForward("loginFaile");
		}
	}
}

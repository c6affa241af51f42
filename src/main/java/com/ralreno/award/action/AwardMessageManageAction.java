/*
 * Serves the pages for an award's reply messages, branching on the form's action string after the
 * operator's rights check. The award id is put on the request before any branch, so every page it
 * forwards to keeps the same award. Each branch calls a fresh AwardMessageManageBo, sets display
 * attributes including the award name, and returns a named forward. Add and delete also write
 * audit entries.
 */
package com.ralreno.award.action;

import com.ralreno.award.bo.AwardMessageManageBo;
import com.ralreno.award.formbean.AwardMessageManageForm;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AwardMessageManageAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		// A null or unflagged result ends the request at the login-failure forward before the
		// session or form is used.
		if (retValiate == null || !retValiate.isFlag()) {
			return mapping.findForward("loginFaile");
		}
		User user = (User) request.getSession().getAttribute(User.SESSION_KEY);
		AwardMessageManageForm theForm = (AwardMessageManageForm) form;
		AwardMessageManageBo bo = new AwardMessageManageBo();
		String action = theForm.getAction();
		String award_id = theForm.getAward_id();
		request.setAttribute("award_id", award_id);
		if (action != null && action.equals("list")) {
			request.setAttribute("pageController", theForm.getPageController());
			request.setAttribute("allPageNum", theForm.getPageController()
					.getAllPageNum());
			// The list page looks up the award name by id, while the other branches echo the name
			// the form already carries.
			request.setAttribute("award_name", bo.getAward_Name(award_id));
			request.setAttribute("info", bo.getAllAwardMessages(theForm));
			return mapping.findForward("list");
		} else if (action != null && action.equals("showadd")) {
			request.setAttribute("funcCode", theForm.getFuncCode());
			request.setAttribute("terminal_types", bo.getTerminalTypes());
			request.setAttribute("award_name", theForm.getAward_name());
			return mapping.findForward("showadd");
		} else if (action != null && action.equals("add")) {
			// A reply message is keyed by award and terminal type, so a second one for the same
			// pair is refused and logged with status "1".
			if (!bo.isAwardMessageExist(award_id, theForm.getTerminal_type_id())) {
				bo.addAwardMessage(award_id, theForm.getTerminal_type_id(), theForm
						.getReturn_msg());
				request.setAttribute("msg", "奖项回复信息增加成功");
				request.setAttribute("award_name", theForm.getAward_name());			
				SystemDBLog.dbLog(user.getLoginNo(), theForm.getAward_name()+"|"+
						theForm.getReturn_msg(), "增加奖项回复信息", "0");
				return mapping.findForward("awardmsgsuccess");
			} else {
				request.setAttribute("errorinfo","增加失败：系统中已经存在该奖项回复信息。");				
				request.setAttribute("award_name", theForm.getAward_name());
				SystemDBLog.dbLog(user.getLoginNo(), theForm.getAward_name()+"|"+
						theForm.getReturn_msg(), "增加奖项", "1");
				return mapping.findForward("awardmsgfail");
			}
		} else if (action != null && action.equals("showupdate")) {
			// Only the first checked row is opened for editing.
			String id = theForm.getMutilChecked()[0];
			request.setAttribute("info", bo.getAwardMessage(id));
			request.setAttribute("funcCode", theForm.getFuncCode());
			request.setAttribute("award_name", theForm.getAward_name());
			return mapping.findForward("showupadte");
		} else if (action != null && action.equals("update")) {
			// Only the reply text changes, located by record id; award and terminal type stay as
			// stored.
			bo.updateAwardMessage(theForm.getId(), theForm.getReturn_msg());
			request.setAttribute("msg", "修改成功！");
			request.setAttribute("award_name", theForm.getAward_name());
			return mapping.findForward("awardmsgsuccess");
		} else if (action != null && action.equals("delete")) {
			String[] id = theForm.getMutilChecked();
			String temp ="";
			// The selected ids are joined for the audit detail; for example {"4","9"} gives
			// "|4|9".
			for(int i =0;i<id.length;i++)
			{
				temp = temp+"|"+id[i];
			}
			try {
				bo.deleteAwardMessage(id);
				request.setAttribute("msg", "删除成功.");
				request.setAttribute("award_name", theForm.getAward_name());
				SystemDBLog.dbLog(user.getLoginNo(), temp, "奖项回复信息删除", "0");
				return mapping.findForward("awardmsgsuccess");
			} catch (Exception e) {
				request.setAttribute("errorinfo", "删除出错：" + e.getMessage());
				request.setAttribute("award_name", theForm.getAward_name());
				SystemDBLog.dbLog(user.getLoginNo(), temp, "奖项回复信息删除", "1");
				return mapping.findForward("awardmsgfail");
			}
		}
		// A null forward tells Struts the response is already handled, so an unmatched or null
		// action forwards nowhere.
		return null;
	}
}

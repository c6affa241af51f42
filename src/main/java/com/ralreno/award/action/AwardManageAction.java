/*
 * Handles award-management requests in one Struts action. It picks a branch from the form's action
 * string once the operator's rights check passes. Each branch reads form fields, calls a fresh
 * AwardManageBo, puts results or messages on the request and returns a named forward. Add and
 * update first check that the award name is unique. Add, update and delete write an audit entry
 * through SystemDBLog for both outcomes.
 */
package com.ralreno.award.action;

import com.ralreno.award.bo.AwardManageBo;
import com.ralreno.award.formbean.AwardManageForm;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AwardManageAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);		
		User user = null;
		// Only a non-null, flagged result lets the request reach the award branches.
		if (retValiate != null && retValiate.isFlag()) {			
			user = (User) session.getAttribute(User.SESSION_KEY); // 取出用户信息
			AwardManageForm awarManageForm = (AwardManageForm)form;
			AwardManageBo bo = new AwardManageBo();
			String action = awarManageForm.getAction();
			if(action != null && action.equals("showupdateawardinfo"))
			{
				// Only the first checked row is loaded for editing; further selections are
				// ignored.
				String id = awarManageForm.getMutilChecked()[0];
				request.setAttribute("info", bo.getAwardInfo(id));
				request.setAttribute("funcCode", awarManageForm.getFuncCode());
				return mapping.findForward("showupadte");
			}
			else if(action != null && action.equals("update"))
			{		
				// Uniqueness is checked with the record's own id as well as the new name, whereas
				// the add branch checks the name alone.
				if(bo.isOnlyAwardName(awarManageForm.getId(), awarManageForm.getAward_name()))
				{
					bo.updateAwardInfo(awarManageForm.getId(), awarManageForm.getAward_name(), awarManageForm.getReturn_msg());
					request.setAttribute("title", "主页>>奖项管理>>奖项修改");
					request.setAttribute("msg", "修改成功！");	
					// The audit detail joins id, name and reply message with '|'; the last
					// argument is "0" here and "-1" in the failure branch below.
					SystemDBLog.dbLog(user.getLoginNo(), awarManageForm.getId()+"|"+
							awarManageForm.getAward_name()+"|"+awarManageForm.getReturn_msg(), "修改奖项", "0");
					return mapping.findForward("success");
				}			
				else
				{
					request.setAttribute("title", "主页>>奖项管理>>奖项修改");
					request.setAttribute("errorinfo", "修改失败：系统中有相同的奖项名称！");
					SystemDBLog.dbLog(user.getLoginNo(), awarManageForm.getId()+"|"+
							awarManageForm.getAward_name()+"|"+awarManageForm.getReturn_msg(), "修改奖项:系统中有相同的奖项名称", "-1");
					return mapping.findForward("faile");
				}
											
			}
			else if(action != null && action.equals("list"))
			{
				// The paging controller comes from the form, and getAllAwardInfo receives the
				// whole form so the query can use its paging state.
				request.setAttribute("pageController", awarManageForm.getPageController());
				request.setAttribute("allPageNum", awarManageForm.getPageController().getAllPageNum());
				request.setAttribute("info", bo.getAllAwardInfo(awarManageForm));
				return mapping.findForward("list");
			}
			else if(action != null && action.equals("showadd"))
			{
				request.setAttribute("funcCode", awarManageForm.getFuncCode());
				// Terminal types are loaded for the add page, and the chosen one returns as
				// terminal_type_id in the add branch.
				request.setAttribute("terminal_types", bo.getTerminalTypes());
				return mapping.findForward("showadd");
			}
			else if(action != null && action.equals("add"))
			{				
				// A name already used by any award sends the request to the failure page and logs
				// status "1".
				if(bo.isOnlyAwardName(awarManageForm.getAward_name()))
				{					
					bo.addAwardInfo(awarManageForm.getAward_name(), awarManageForm.getTerminal_type_id(), awarManageForm.getReturn_msg());
					request.setAttribute("title", "主页>>奖项管理>>奖项增加");
					request.setAttribute("msg", "增加成功！");
					SystemDBLog.dbLog(user.getLoginNo(), awarManageForm.getAward_name()+"|"+
							awarManageForm.getTerminal_type_id()+"|"+awarManageForm.getReturn_msg(), "增加奖项", "0");
					return mapping.findForward("success");
				}			
				else
				{
					request.setAttribute("title", "主页>>奖项管理>>奖项增加");
					request.setAttribute("errorinfo", "增加失败：系统中已有此奖项名称！");
					SystemDBLog.dbLog(user.getLoginNo(), awarManageForm.getAward_name()+"|"+
							awarManageForm.getTerminal_type_id()+"|"+awarManageForm.getReturn_msg(), "增加奖项：系统中已有此奖项名称", "1");
					return mapping.findForward("faile");
				}											
			}
			else if(action != null && action.equals("delete"))
			{
				// The ids are joined for the audit log before deleting, each prefixed by '|'; for
				// example {"3","7"} becomes "|3|7".
				String[] id = awarManageForm.getMutilChecked();
				String temp ="";
				for(int i =0;i<id.length;i++)
				{
					temp = temp+"|"+id[i];
				}
				try
				{
					bo.deleteAwardInfo(id);
					request.setAttribute("title", "主页>>奖项管理>>奖项删除");
					request.setAttribute("msg", "删除成功！");	
					SystemDBLog.dbLog(user.getLoginNo(), temp, "奖项删除", "0");
					return mapping.findForward("success");
				}
				catch(SQLException e)
				{
					// Only a SQLException from the delete is caught; its message is shown on the
					// failure page.
					request.setAttribute("title", "主页>>奖项管理>>奖项删除");
					request.setAttribute("errorinfo", "删除失败：" + e.getMessage() + "！");
					SystemDBLog.dbLog(user.getLoginNo(), temp, "奖项删除", "1");
					return mapping.findForward("faile");
				}				
			}
			// Reached when the action is null or matches no branch.
			return mapping.findForward("");
		} else {
			FileLog.debugLog("validatesesson return=" + retValiate.getInfo());
			return mapping.findForward("loginFaile");
		}
	}
}

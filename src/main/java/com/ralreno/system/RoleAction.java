/*
 * Struts action that dispatches role maintenance on the form's action field. It first checks the
 * request through OperatorRightBO.validate and sends failures to the "login" forward. Create,
 * update and delete call RoleBO, add a global success or failure message, and write an audit entry
 * through SystemDBLog, where "0" means success and "1" failure. These actions then forward to
 * "popmsg", while input, list and view forward to their own pages.
 */
package com.ralreno.system;

import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.common.util.SystemDBLog;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.util.LabelValueBean;

public class RoleAction extends Action {
	private static Logger logger = Logger.getLogger(RoleAction.class);

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ReturnInfo info = OperatorRightBO.validate(request);

		if (null == info || !info.isFlag()) {
			return mapping.findForward("login");
		}
		User user = User.find(request);
		String loginNo = user.getLoginNo();
		RoleForm roleForm = (RoleForm) form;
		String action = roleForm.getAction();

		Role role = null;
		ActionMessages messages = new ActionMessages();
		RoleBO.find();

		// The status and yes/no option lists, valued "1" and "0", are put on the request before
		// dispatch, so they are present whichever forward is chosen.
		LabelValueBean lvb1 = new LabelValueBean("有效", "1");
		LabelValueBean lvb2 = new LabelValueBean("无效", "0");
		List statusList = new LinkedList();
		statusList.add(lvb1);
		statusList.add(lvb2);
		request.setAttribute("statusList", statusList);

		LabelValueBean lvb3 = new LabelValueBean("是", "1");
		LabelValueBean lvb4 = new LabelValueBean("否", "0");
		List lfList = new LinkedList();
		lfList.add(lvb3);
		lfList.add(lvb4);
		request.setAttribute("lfList", lfList);

		// Action names are compared case-insensitively, so "Create" takes this branch too.
		if ("create".equalsIgnoreCase(action)) {
			role = new Role();
			// The submitted role name is passed through StringUtil.iso2Gbk before it is stored.
			role.setRoleName(StringUtil.iso2Gbk(roleForm.getRoleName()));
			role.setStatus(roleForm.getStatus());
			info = RoleBO.add(role);

			if (!info.isFlag()) {
				messages.add("org.apache.struts.action.GLOBAL_MESSAGE",
						new ActionMessage("info.fail"));
			} else {
				messages.add("org.apache.struts.action.GLOBAL_MESSAGE",
						new ActionMessage("info.success"));
			}
			// The audit detail reads "loginIP=<remote address>, roleCode=<code>". The code is read
			// from role after RoleBO.add returns, so it is whatever add left on that object.
			SystemDBLog.dbLog(
					loginNo,
					new StringBuffer().append("loginIP=").append(
							request.getRemoteAddr()).append(", roleCode=")
							.append(role == null ? null : role.getRoleCode())
							.toString(), "增加角色", info.isFlag() ? "0" : "1");
		} else if ("update".equalsIgnoreCase(action)) {
			role = new Role();
			role.setRoleName(StringUtil.iso2Gbk(roleForm.getRoleName()));
			role.setStatus(roleForm.getStatus());
			// The role code from the form identifies which stored role is updated.
			role.setRoleCode(roleForm.getRoleCode());
			info = RoleBO.update(role);

			if (!info.isFlag()) {
				messages.add("org.apache.struts.action.GLOBAL_MESSAGE",
						new ActionMessage("info.fail"));
			} else {
				messages.add("org.apache.struts.action.GLOBAL_MESSAGE",
						new ActionMessage("info.success"));
			}
			SystemDBLog.dbLog(
					loginNo,
					new StringBuffer().append("loginIP=").append(
							request.getRemoteAddr()).append(", roleCode=")
							.append(role == null ? null : role.getRoleCode())
							.toString(), "更新角色", info.isFlag() ? "0" : "1");
		} else if ("delete".equalsIgnoreCase(action)) {
			// The checked selections are the role codes to delete, and the audit entry lists them
			// through StringUtil.arrayToString.
			info = RoleBO.delete(roleForm.getCheckedSelections());
			boolean flag = info.isFlag();
			if (!flag) {
				messages.add("org.apache.struts.action.GLOBAL_MESSAGE",
						new ActionMessage("info.fail"));
			} else {
				messages.add("org.apache.struts.action.GLOBAL_MESSAGE",
						new ActionMessage("info.success"));
			}
			SystemDBLog.dbLog(
					loginNo,
					new StringBuffer()
							.append("loginIP=")
							.append(request.getRemoteAddr())
							.append(", roleCode=")
							.append(
									StringUtil
											.arrayToString(roleForm
													.getCheckedSelections()))
							.toString(), "删除角色", flag ? "0" : "1");
		} else if ("input".equalsIgnoreCase(action)) {
			// Switching the form's action to create means the next submit of the input page takes
			// the create branch.
			roleForm.setAction("create");
			return mapping.findForward("input");

		} else if ("list".equalsIgnoreCase(action)) {
			List list = RoleBO.find();
			request.setAttribute("list", list);
			// Browsing is always logged with result "0".
			SystemDBLog.dbLog(loginNo, new StringBuffer().append("loginIP=")
					.append(request.getRemoteAddr()).toString(), "浏览角色", "0");
			return mapping.findForward("list");
		} else if ("view".equalsIgnoreCase(action)) {
			// The form is refilled from the stored role and the input page is reused for display.
			role = RoleBO.find(roleForm.getRoleCode());
			roleForm.setRoleName(role.getRoleName());
			roleForm.setStatus(role.getStatus());
			return mapping.findForward("input");
		}
		// This is also reached when action matches no branch; the messages are then empty and
		// still forward to "popmsg".
		saveErrors(request, messages);
		return mapping.findForward("popmsg");
	}
}

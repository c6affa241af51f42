/*
 * Handles the seller type settings pages by dispatching on the form's action string after checking
 * the operator's rights. Each branch calls the SellerTypeCfgBo, puts its result or a message in
 * request attributes, and picks a forward. The show and search steps rewrite the form's action so
 * the page they open submits the matching next step.
 */
package com.ralreno.basecfg.sellertype;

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

/**
 * 业务:促销员类型设置的action
 */
public class SellerTypeCfgAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException {
		HttpSession session = request.getSession();
		// A null result and a false flag are both treated as a failed check and send the user to
		// the login forward.
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		if (retValiate == null || !retValiate.isFlag()) {
			return mapping.findForward("loginFaile");
		} else {
			user = (User) session.getAttribute(User.SESSION_KEY);
		}
		SellerTypeCfgFormBean theForm = (SellerTypeCfgFormBean)form;
		SellerTypeCfgBo bo = new SellerTypeCfgBo();
		try {
			if (theForm.getAction().equals("list")) {
				request.setAttribute("list", bo.list(theForm));
				request.setAttribute("pageController", theForm.getPageController());
				// The page controller is read only after bo.list has run on the same form.
				request.setAttribute("allPageNum", theForm.getPageController().getAllPageNum());
				return mapping.findForward("list");
			} else if (theForm.getAction().equals("search")) {
				// The search page is shown with action set to "list", so submitting it runs the
				// list branch.
				theForm.setAction("list");
				return mapping.findForward("search");
			} else if (theForm.getAction().equals("showadd")) {
				theForm.setAction("add");
				return mapping.findForward("showadd");
			} else if (theForm.getAction().equals("add")) {
				// A false result means the type already exists, so nothing is added and the fail
				// page is shown.
				if (bo.checkSellerType(theForm)) {
					bo.add(theForm);
					request.setAttribute("info", "增加成功");
					return mapping.findForward("success");
				} else {
					request.setAttribute("info", "系统中已经存在该类型");
					return mapping.findForward("fail");
				}
			} else if (theForm.getAction().equals("showupdate")) {
				theForm.setAction("update");
				// Fills the form with the selected type's stored data for the edit page.
				bo.getSellerType(theForm);
				return mapping.findForward("showupdate");
			} else if (theForm.getAction().equals("update")) {
				if (bo.checkSellerType(theForm)) {
					bo.update(theForm);
					request.setAttribute("info", "修改成功");
					return mapping.findForward("success");
				} else {
					request.setAttribute("info", "系统中已经存在该类型");
					return mapping.findForward("fail");
				}
			} else if (theForm.getAction().equals("delete")) {
				ReturnInfo retInfo = bo.delete(theForm);
				request.setAttribute("info", retInfo.getInfo());
				return mapping.findForward("success");
			}
		} catch (Exception e) {
			// Any exception, including a null action string reaching equals, ends on the fail page
			// with its message.
			request.setAttribute("info", e.getMessage());
			return mapping.findForward("fail");
		}
		// Reached only when the action matches no branch.
		return mapping.findForward("");
	}
}

/*
 * Handles province configuration requests for a Struts action. It first validates the operator
 * session through OperatorRightBO, then reads an action string from the form bean and dispatches
 * to listing, showing the create or update page, creating, updating or deleting provinces through
 * ProvinceManagerBo. Results reach the forwarded view as request attributes, and the chosen
 * forward depends on the branch and on the ReturnInfo flag returned by the business object. The
 * update-page and delete branches build SQL conditions on prov_code from the codes checked in the
 * form.
 */
package com.ralreno.basecfg.provincemanager;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ProvinceManagerAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user=null;
		// A null result is treated like a failed validation, so the request is sent to the
		// login-failure forward.
		if (retValiate == null || !retValiate.isFlag()) {
			FileLog
					.debugLog("validatesesson return="
							+ (retValiate == null ? null : retValiate.getInfo()));	
			return mapping.findForward("loginFaile");
		} else {
            // The user is taken from the session only after validation succeeds, and is passed to
            // save, update and delete.
            user = (User) session.getAttribute(User.SESSION_KEY);

			ProvinceManagerFormBean provincemForm = (ProvinceManagerFormBean) form;

			String action = provincemForm.getAction();
			
			FileLog.debugLog("action=" + action);

			ReturnInfo ret = null;
			ProvinceManagerBo provincebo = new ProvinceManagerBo();
			if (action.equalsIgnoreCase("provincelist")) {
				Vector v = provincebo.getProvinceConf("", provincemForm);
				request.setAttribute("list",v);
				// The same form bean is passed to getProvinceConf, and its page controller is then
				// exposed for the paging view.
				request.setAttribute("pagecontrol", provincemForm
						.getPageController());
				return mapping.findForward("queryResult");
			} else if (action.equalsIgnoreCase("showcreate")) {
				request.setAttribute("kingProv", ProvinceManagerBo.getKingProv());
				return mapping.findForward("create");
			} else if (action.equalsIgnoreCase("createprovince")) {
				ret = new ReturnInfo();
				ret = provincebo.save(provincemForm,user);

				if (ret.isFlag()) {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("sucess");
				} else {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("fail");
				}
			} else if (action.equalsIgnoreCase("showupdate")) {
				if (provincemForm.getMutilChecked() == null
						|| provincemForm.getMutilChecked().length == 0) {
					return mapping.findForward("faile");
				}
				request.setAttribute("kingProv", ProvinceManagerBo.getKingProv());
				// Only the first checked code is loaded; doubling each single quote keeps the
				// value inside the SQL string literal.
				Vector v = provincebo.getProvinceConf(" prov_code='"+ String.valueOf(provincemForm.getMutilChecked()[0]).replace("'", "''")+"'", provincemForm);
				request.setAttribute("list", v);
				return mapping.findForward("update");
			} else if (action.equals("updateprovince")) {
				ret = new ReturnInfo();
				ret = provincebo.update(provincemForm,user);
				if (ret.isFlag()) {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("sucess");
				} else {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("fail");
				}
			} else if (action.equalsIgnoreCase("delete")) {
				if (provincemForm.getMutilChecked() == null
						|| provincemForm.getMutilChecked().length == 0) {
					return mapping.findForward("faile");
				}
				String strTemp = "";
				// For checked codes {"A","B"} this builds "'A','B',"; the substring below drops
				// the trailing comma, giving "  prov_code in ('A','B')".
				for (int i = 0; i < provincemForm.getMutilChecked().length; i++) {
					strTemp = strTemp + "'"
							+ String.valueOf(provincemForm.getMutilChecked()[i]).replace("'", "''") + "',";
				}
				strTemp = "  prov_code in ("
						+ strTemp.substring(0, strTemp.length() - 1) + ")";
				ret = new ReturnInfo();
				ret = provincebo.delete(strTemp,user);
				
				if (ret.isFlag()) {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("sucess");
				} else {
					// On delete failure the flag and message are stored in the session rather than
					// the request, before forwarding to "Fail".
					session.setAttribute("flag", Boolean.FALSE);
					session.setAttribute("info", ret.getInfo());
					return mapping.findForward("Fail");
				}
			}
		}
		// This is reached when the action string matches none of the branches.
		return mapping.findForward("faile");

	}

	public static void main(String[] args) {

	}

}

/*
 * Checks the operator's rights, then dispatches on the form's action string to list, prepare,
 * create, load, update or delete retail style entries through ShopStyleConfBo. Results go to the
 * page as request attributes, and the code then picks a named forward. A request that fails
 * validation goes to "loginFaile", and an unrecognised action goes to "faile". Create, update and
 * delete put the returned ReturnInfo message under "info" either way, and its flag picks "sucess"
 * or "Fail".
 */
package com.ralreno.basecfg.shopstylemanager;

import com.ralreno.common.util.FileLog;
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

public class ShopStyleConfAction extends Action {


	public ShopStyleConfAction() {
		super();

	}

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);

		User user = null;
		// A null validation result is handled like a failed one, so the user is read from the
		// session only after rights are confirmed.
		if (retValiate != null && retValiate.isFlag()) {
			user = (User) session.getAttribute(User.SESSION_KEY);
			ShopStyleConfFormBean shopForm = (ShopStyleConfFormBean) form;

			String action = shopForm.getAction();
			FileLog.debugLog("action=" + action);
			OperatorRightBO.getDataRights(request);
			ShopStyleConfBo shopBo = new ShopStyleConfBo();

			// The action must be non-null because each branch calls a method on it; every test
			// except "update" ignores case.
			if (action.equalsIgnoreCase("queryconf")) {
				// The listing leaves out rows whose status is 2.
				request.setAttribute("list", shopBo.getRetailTypeTree( " status <> 2 ",shopForm));
				request.setAttribute("pageController", shopForm
						.getPageController());
				return mapping.findForward("queryResult");

			} else if (action.equalsIgnoreCase("showcreate")) {

				// The first checked code becomes the parent, so {"A01"} gives parent "A01"; no
				// selection, or an empty first code, gives an empty parent.
				if (shopForm.getMutilChecked()==null || shopForm.getMutilChecked()[0].length()==0) {
				    
					shopForm.setParent_code("");
				    
				}
				else 
				    shopForm.setParent_code(shopForm.getMutilChecked()[0]);				    
				 
				return mapping.findForward("showcreateStyle");
			} else if (action.equalsIgnoreCase("createconf")) {
				ReturnInfo ret = new ReturnInfo();
				ret = shopBo.addRetailType(shopForm, user);
				if (ret.isFlag()) {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("sucess");
				} else {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("Fail");
				}
			} else if (action.equalsIgnoreCase("showupdate")) {
				// escapeSql doubles single quotes before the code is embedded, so A'1 becomes
				// NOTE_ID='A''1'.
				request.setAttribute("list", shopBo.getShopOperateConf(" NOTE_ID='"+escapeSql(shopForm.getMutilChecked()[0]) + "'",
						shopForm));
				return mapping.findForward("showupdateview");
			} else if (action.equals("update")) {
				ReturnInfo ret = new ReturnInfo();
				ret= shopBo.updateRetailType(shopForm, user);
				if (ret.isFlag()) {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("sucess");
				} else {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("Fail");
				}
			} else if (action.equalsIgnoreCase("delete")) {
				String strTemp = null;
				// Only the first checked entry is passed to delete, and any further selections are
				// ignored.
				strTemp =shopForm.getMutilChecked()[0];			
			    
				
				ReturnInfo ret = new ReturnInfo();
				ret=shopBo.delete(strTemp, user);
				if (ret.isFlag()) {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("sucess");
				} else {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("Fail");
				}
			} else {
				return mapping.findForward("faile");
			}

		}
		return mapping.findForward("loginFaile");
	}

	/**
	 * Null is returned unchanged, and string concatenation then writes it as the text null.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}

	public static void main(String[] args) {

	}
}

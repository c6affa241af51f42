/*
 * Checks the operator's rights, then dispatches on the form's action string to list, prepare,
 * create, load, update or delete shop types through ShopTypeConfBo. It uses the same forwards and
 * the same "info" attribute as the style action. Unlike that action, this one builds the SQL text
 * it hands to the business object: an id condition for loading, a SET-and-WHERE fragment for
 * updating and an IN list for deleting. Every embedded value passes through escapeSql or
 * sqlLiteral.
 */
package com.ralreno.basecfg.shoptypemanager;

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

public class ShopTypeConfAction extends Action {


	public ShopTypeConfAction() {
		super();

	}

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);

		User user = null;
		if (retValiate != null && retValiate.isFlag()) {
			user = (User) session.getAttribute(User.SESSION_KEY);
			ShopTypeConfFormBean shopForm = (ShopTypeConfFormBean) form;

			String action = shopForm.getAction();
			FileLog.debugLog("action=" + action);
			OperatorRightBO.getDataRights(request);
			ShopTypeConfBo shopBo = new ShopTypeConfBo();

			if (action.equalsIgnoreCase("queryconf")) {
				// An empty condition string is passed, so this action adds no filter to the
				// listing.
				request.setAttribute("list", shopBo
						.getShopOperateConf("", shopForm));
				request.setAttribute("pageController", shopForm
						.getPageController());
				return mapping.findForward("queryResult");

			} else if (action.equalsIgnoreCase("showcreate")) {
				return mapping.findForward("showcreateType");

			} else if (action.equalsIgnoreCase("createconf")) {
				ReturnInfo ret = new ReturnInfo();
				ret = shopBo.save(shopForm, user);
				if (ret.isFlag()) {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("sucess");
				} else {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("Fail");
				}
			} else if (action.equalsIgnoreCase("showupdate")) {
				request.setAttribute("list", shopBo.getShopOperateConf(" id='"
						+ escapeSql(shopForm.getMutilChecked()[0]) + "'", shopForm));
				return mapping.findForward("showupdateview");
			} else if (action.equals("update")) {
				ReturnInfo ret = new ReturnInfo();
				// For name Al's, status 1, remark x and id 7 this gives
				// name='Al''s',status='1',remark='x'  where id = '7'; a null status or id becomes
				// an unquoted null.
				String updateSql = " name='" + escapeSql(shopForm.getName())
						+ "',status=" + sqlLiteral(shopForm.getStatus())
						+ ",remark='" + escapeSql(shopForm.getRemark())
						+ "'  where id = " + sqlLiteral(shopForm.getId()) + "";
				ret=shopBo.update(updateSql, shopForm, user);
				if (ret.isFlag()) {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("sucess");
				} else {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("Fail");
				}
			} else if (action.equalsIgnoreCase("delete")) {
				String strTemp = "";
				// Checked ids {3, 5} build '3','5', and the trailing comma is cut to give id in
				// ('3','5'); at least one id is needed, since an empty array makes substring
				// throw.
				for (int i = 0; i < shopForm.getMutilChecked().length; i++) {
					strTemp = strTemp + sqlLiteral(shopForm.getMutilChecked()[i]) + ",";
				}
				strTemp = "  id in ("
						+ strTemp.substring(0, strTemp.length() - 1) + ")";
				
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

	private static String escapeSql(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * Null becomes the bare SQL keyword null rather than a quoted string; any other value is
	 * escaped and wrapped in single quotes.
	 */
	private static String sqlLiteral(String value) {
		return value == null ? "null" : "'" + escapeSql(value) + "'";
	}

	public static void main(String[] args) {

	}
}

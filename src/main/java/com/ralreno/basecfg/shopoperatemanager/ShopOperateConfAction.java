/*
 * Struts action for the operate-mode pages: it rejects requests whose session fails
 * OperatorRightBO.validate, then reads the logged-in User from the session, loads data rights, and
 * dispatches on the form's action field. Each branch delegates to ShopOperateConfBo, puts either
 * the result list or the ReturnInfo message into the request, and forwards to a named view; an
 * unrecognized action forwards to faile.
 */
package com.ralreno.basecfg.shopoperatemanager;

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

/**
 * 零售点管理 零售点信息管理
 */
public class ShopOperateConfAction extends Action {

	public ShopOperateConfAction() {
	}
	

	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)
	throws IOException, ServletException {
		
		HttpSession session = request.getSession();
		//验证session是否有过期
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		// A null or false validation result sends the user to loginFaile before the form is
		// touched.
		if (retValiate ==null || !retValiate.isFlag()){
			return mapping.findForward("loginFaile");
		}else{
		    user = (User) session.getAttribute(User.SESSION_KEY);
		    
			ShopOperateConfFormBean shopForm = (ShopOperateConfFormBean) form;

			// 动作 queryconf:查询运营模式
			// showcreate:显示新增页面
			// createconf:创建运营模式
			// showupdate:显示需要修改
			// update:确定修改
			// delete:删除运营模式
			String action = shopForm.getAction();
			
			FileLog.debugLog("action="+action);

			//数据权限验证
			OperatorRightBO.getDataRights(request);

			ShopOperateConfBo shopBo = new ShopOperateConfBo();
			// action must be non-null here; the other branches match case-insensitively, but
			// update below is matched exactly.
			if (action.equalsIgnoreCase("queryconf")) {
				request.setAttribute("list", shopBo.getShopOperateConf("",
						shopForm));
				request.setAttribute("pageController", shopForm
						.getPageController());
				return mapping.findForward("queryResult");

			} else if(action.equalsIgnoreCase("showcreate")) {

				return mapping.findForward("showcreateOperate");
				
			} else if (action.equalsIgnoreCase("createconf")) {

				ReturnInfo ret = new ReturnInfo();
				ret = shopBo.save(shopForm,user);
				if (ret.isFlag()) {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("sucess");
				} else {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("Fail");
				}
			} else if (action.equalsIgnoreCase("showupdate")) {
				// Only the first checked id is loaded for editing, so at least one row must be
				// checked.
				request.setAttribute("list", shopBo.getShopOperateConf(
						" id='" + escapeLiteral(shopForm.getMutilChecked()[0]) + "'",
						shopForm));
				return mapping.findForward("showupdateview");
			} else if (action.equals("update")) {

				ReturnInfo ret = new ReturnInfo();
				// The SET list and WHERE clause are built here and the BO prefixes "update
				// operate_mode set "; name A, status 1, empty remark and id 5 give "
				// name='A',status='1',remark=''  where id = '5'".
				String updateSql = " name='" + escapeLiteral(shopForm.getName()) + "'"
						+ ",status='" + escapeLiteral(shopForm.getStatus()) + "'"
						+ ",remark='" + escapeLiteral(shopForm.getRemark()) + "'"
						+ "  where id = '" + escapeLiteral(shopForm.getId())+"'";

				ret = shopBo.update(updateSql, shopForm,user);
				
				if (ret.isFlag()) {
					
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("sucess");
				} else {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("Fail");
				}
				
			} else if (action.equalsIgnoreCase("delete")) {
	
				String strTemp = "";
				// Quotes each checked id with a trailing comma, then drops the last comma: ids 3
				// and 7 give "'3','7'," and then "  id in ('3','7')". An empty selection makes the
				// substring end index -1 and throws.
				for (int i = 0; i < shopForm.getMutilChecked().length; i++) {
					strTemp += "'" + escapeLiteral(shopForm.getMutilChecked()[i])+"',";
				}
				strTemp = "  id in ("+strTemp.substring(0, strTemp.length() - 1)+")";
				
				ReturnInfo ret = new ReturnInfo();
				ret = shopBo.delete(strTemp,user);
					
				if (ret.isFlag()) {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("sucess");
				} else {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("Fail");
				}
			}
			return mapping.findForward("faile");
		}
	}

	private static String escapeLiteral(String value) {
		if (value == null)
			return null;
		return value.replaceAll("'", "''");
	}

	public static void main(String args[]) {
	}
}

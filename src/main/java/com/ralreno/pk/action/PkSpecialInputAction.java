/*
 * Handles the special-authorization stock-count data import in two request phases, chosen by the
 * form's action field. After the session check and a check that stock-count switch "1" is on,
 * "list" prepares the upload page and saves a Struts token. "input" consumes that token, parses
 * the uploaded file for the chosen province, validates it, and imports only when validation
 * reports no errors, recording each outcome in the database log. Any other action value falls
 * through to a plain forward.
 */
package com.ralreno.pk.action;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.pk.bean.PkInputBean;
import com.ralreno.pk.bo.PkSpecialInputBo;
import com.ralreno.pk.bo.PkSwitchBo;
import com.ralreno.pk.formbean.PkSpecialInputForm;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * <p>
 * ClassName:PkSpecialInputAction
 * </p>
 * 特别授权导入方式
 *
 */
public class PkSpecialInputAction extends Action {

	/* (non-Javadoc)
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		if(retValiate !=null&& retValiate.isFlag()){
			user = (User) session.getAttribute(User.SESSION_KEY);
			PkSwitchBo switchBo = new PkSwitchBo();
			// Only a switch flag of exactly "1" lets the request continue; any other value ends on
			// the failure page before the form is read.
			if(!switchBo.getSwitchStatus("1").getSwitch_flag().equals("1")){
				request.setAttribute("title", "主菜单>>全国盘库管理>>特别授权盘库数据导入");
				request.setAttribute("errorinfo", "主菜单>>全国盘库管理>>盘库开关没有打开！");
				return mapping.findForward("faile");
			}
			PkSpecialInputForm pkSpecialInputForm = (PkSpecialInputForm) form;
			PkSpecialInputBo bo = new PkSpecialInputBo();
			String action = pkSpecialInputForm.getAction();
			   if(action !=null && action.equals("list")){
				   PkInputBean operator = new PkInputBean();
				   // Only the first data-right entry becomes the default province; an empty array
				   // leaves it unset.
				   String[] data = (String[])user.getDataRights();
				   if(data.length>0){					
					operator.setProv_code(data[0]);
				   }
					request.setAttribute("operator",operator);
					request.setAttribute("prov_info",bo.getProv_info());
					// This saved token is what lets the later "input" submission pass the
					// isTokenValid check once.
					this.saveToken(request);
					return  mapping.findForward("listinput");
					
			   }else if (action !=null && action.equals("input")){
				    // Passing true resets the token, so resubmitting the same page fails here; a
				    // fresh token is saved so a new form can still submit.
				    if(!isTokenValid(request, true))//重复提交判断
					{
			            this.saveToken(request);        	
			            request.setAttribute("reInfo",getResources(request).getMessage("errors.repeatsub"));
			            return mapping.findForward("repeatSub");
					}
				    FormFile file =pkSpecialInputForm.getFile();			   
				    String[][] data =bo.getFileInfo(file,pkSpecialInputForm.getProv_code());
				    // 校验文件信息
				   ArrayList list = bo.checkFileInfo(data);
				   if(list.size()>0){
					   request.setAttribute("title", "主菜单>>全国盘库管理>>特别授权盘库数据导入失败提示");
					   request.setAttribute("errorinfo", list);
					   SystemDBLog.dbLog(user.getLoginNo(), "特别授权盘库数据导入失败","盘库数据导入", "1");
					   return mapping.findForward("errorlist"); 
				   }else{
					   try {
						   // The list is reused for the import result; success is logged with
						   // status "0", and an SQLException's message is shown and logged as a
						   // failure.
						   list =bo.inputPk(data,pkSpecialInputForm.getProv_code());
						   request.setAttribute("title", "主菜单>>全国盘库管理>>特别授权盘库数据导入成功提示");
						   request.setAttribute("pkinfo", list);
						   SystemDBLog.dbLog(user.getLoginNo(), "特别授权盘库数据导入成功","盘库数据导入", "0");
						   return mapping.findForward("inputsuccess"); 
					} catch (SQLException e) {
						request.setAttribute("title", "主菜单>>全国盘库管理>>特别授权盘库数据导入");
						request.setAttribute("errorinfo",e.getMessage());
						SystemDBLog.dbLog(user.getLoginNo(), e.getMessage(),"盘库数据导入", "1");
						   return mapping.findForward("faile");
					}
				   }
			   }
			   return mapping.findForward("");
			
		}else {
			// Reached when validation returns null or a false flag; the session user is never read
			// on this path.
			FileLog.debugLog("validatesesson return="
					+ retValiate.getInfo());
			return mapping.findForward("loginFaile");
		}
	}

}

/*
 * Struts action for retail-shop configuration. It checks the operator's session, reads the
 * operator's data rights, then branches on the form's action to query, set up the create or update
 * pages, save, delete or export shops through RetailConfBo. The setup branches fill the form with
 * province, city, channel-type and shop-style options and put client lists on the request. The
 * save branches read 'o_err_code' and 'o_err_msg' from the map that saveRetailInfo returns and
 * treat '0' as success. A null map is reported to the user as a duplicate number or name.
 */
package com.ralreno.basecfg.retailmanager;

import com.ralreno.basecfg.qudao.QuDaoCfgBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.UtilDataTime;
import com.ralreno.kingdee.ClientInfoBo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RetailConfAction extends Action {

	public ActionForward execute(ActionMapping mapping,ActionForm form,
			HttpServletRequest request, HttpServletResponse response)throws IOException,ServletException ,SQLException{
		
		HttpSession session = request.getSession();
		// A null result or a false flag from the permission check ends at 'loginFaile' before the
		// form is read.
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		if (retValiate != null && retValiate.isFlag()){
			user = (User) session.getAttribute(User.SESSION_KEY);	
		}else{
			return mapping.findForward("loginFaile");
		}
	    RetailConfFormBean retailForm = (RetailConfFormBean) form;
		// action has no null check, so a missing action makes the first equalsIgnoreCase below
		// throw NullPointerException.
		String action = retailForm.getAction();
		FileLog.debugLog("action="+action);
        // These rights are passed into the province, city, shop-style tree and shop queries below.
        String[] datarights = OperatorRightBO.getDataRights(request);
		RetailConfBo retailBo = new RetailConfBo();
		// Most branches match case-insensitively, but 'update' uses equals, so it matches only the
		// exact lowercase word.
		if (action.equalsIgnoreCase("queryretailconf")) {
			request.setAttribute("list", retailBo.getRetailConf(datarights,retailForm));
			request.setAttribute("pageController", retailForm.getPageController());
			return mapping.findForward("queryResult");
		}else if (action.equalsIgnoreCase("showquery")) {  // 显示查询
			retailForm.setProvinceConf(retailBo.getProvinceConf(datarights));
			retailForm.setVecotrRetailType(RetailConfBo.getShopStyleVector(""));
			retailForm.setQudao_cfg(QuDaoCfgBo.getQuDaoType());
			request.setAttribute("clientlist", ClientInfoBo.getClientList(""));		
			request.setAttribute("attlist", ClientInfoBo.getClientAttList());
			return mapping.findForward("showqueryview");
		}else if (action.equalsIgnoreCase("showcreate")) {  // 显示创建 retail
			
			retailForm.setProvinceConf(retailBo.getProvinceConf(datarights));
			retailForm.setCityConf(retailBo.getCityConf(datarights));
			retailForm.setQudao_cfg(QuDaoCfgBo.getQuDaoType());
			// New shops start with is_sanxing preset to "1".
			retailForm.setIs_sanxing("1");
			request.setAttribute("Shopstyle", retailBo.getShopStyleTree(datarights,retailForm));	
			
			request.setAttribute("clientlist", ClientInfoBo.getClientList(""));
			return mapping.findForward("showcreateretailconf");
		}else if (action.equalsIgnoreCase("createretailconf")) {   // retail 创建
			
			Map resultMap= retailBo.saveRetailInfo("create",retailForm,user);
			if(resultMap == null){
				request.setAttribute("info", "添加零售店失败!编号或名称重复！");
				return mapping.findForward("faile");
			}
			String err_code=resultMap.get("o_err_code").toString();
			FileLog.debugLog("create return="+err_code);
	        FileLog.debugLog("crete return msg="+resultMap.get("o_err_msg").toString());
			
			// "0" in o_err_code means success, and any other code shows o_err_msg to the user.
			if(err_code.equals("0")){						
				request.setAttribute("info", "添加零售店信息成功！");
				return mapping.findForward("Addsuccess");
			}else {
				request.setAttribute("info", "添加零售店失败："+resultMap.get("o_err_msg").toString());
			    return mapping.findForward("faile");
		    }
		}else if (action.equalsIgnoreCase("showupdateretailconf")) {		// 显示要更新的零售店
			String strTemp="";
			// A null or empty selection stops with a message before any lookup runs.
			if (retailForm.getMutilChecked() == null || retailForm.getMutilChecked().length == 0) {
				request.setAttribute("info", "请选择零售店！");
				return mapping.findForward("faile");
			}
			for (int i = 0; i < retailForm.getMutilChecked().length; i++) {
				// This builds an unquoted comma list, so selections A1 and B2 give "A1,B2" once
				// the trailing comma is cut. substring(0) returns the value unchanged.
				strTemp =strTemp+ retailForm.getMutilChecked()[i].substring(0)+",";
			}
			strTemp=strTemp.substring(0, strTemp.length()-1);  //去掉最后一个","
			
			// Stopped shops cannot be edited, and this check runs before any page data is loaded.
			if(retailBo.isStopState(strTemp)){
				request.setAttribute("info", "停用状态不能修改！");
				return mapping.findForward("faile");
			}
			
			retailForm.setProvinceConf(retailBo.getProvinceConf(datarights));
			retailForm.setCityConf(retailBo.getCityConf(datarights));
			request.setAttribute("clientlist", ClientInfoBo.getClientList(""));
			retailForm.setQudao_cfg(QuDaoCfgBo.getQuDaoType());
			request.setAttribute("Shopstyle", retailBo.getShopStyleTree(datarights,retailForm));	
			Vector retailList=retailBo.getRetailConf(datarights,strTemp);
			// is_sanxing is copied into the form only when exactly one shop is selected; otherwise
			// the form keeps its current value.
			if(retailList.size()==1){
				retailForm.setIs_sanxing(((RetailConfBean)retailList.get(0)).getIs_sanxing());
			}
			request.setAttribute("list",retailList);
			return mapping.findForward("showupdateview");
		}else if (action.equals("update")) {								// 执行更新
			
			Map resultMap = retailBo.saveRetailInfo("update",retailForm,user);
			if (resultMap == null) {
				request.setAttribute("info", "修改零售店失败!编号或名称重复！");
				return mapping.findForward("faile");
			}
			String err_code = resultMap.get("o_err_code").toString();
			FileLog.debugLog("update return=" + err_code);
			FileLog.debugLog("update return msg=" + resultMap.get("o_err_msg").toString());
			if (err_code.equals("0")) {
				request.setAttribute("info", "更新零售店信息成功！");
				return mapping.findForward("sucess");
			} else {
				request.setAttribute("info", "更新零售店信息失败：" + resultMap.get("o_err_msg").toString());
				return mapping.findForward("faile");
			}
		}else if(action.equalsIgnoreCase("delete")){										// 执行删除操作
			String strTemp="";
			if (retailForm.getMutilChecked() == null || retailForm.getMutilChecked().length == 0) {
				request.setAttribute("info", "请选择零售店！");
				return mapping.findForward("faile");
			}
			for (int i = 0; i < retailForm.getMutilChecked().length; i++) {
				// Each number is quoted with any embedded quote doubled, so O'Neil becomes
				// 'O''Neil'. The list then becomes a " retail_no in (...) " condition that is
				// handed to delete.
				strTemp =strTemp+ "'"+retailForm.getMutilChecked()[i].replace("'", "''")+"',";
			}
			strTemp=" retail_no in ("+strTemp.substring(0, strTemp.length()-1)+") ";  //去掉最后一个","		
			ReturnInfo ret =new ReturnInfo();
	
			ret=retailBo.delete(strTemp,user);
			// The flag picks the forward, and the info text is shown either way.
			if(ret.isFlag()){
				request.setAttribute("info", ret.getInfo());
				return mapping.findForward("sucess");
			}else{
				request.setAttribute("info", ret.getInfo());
				return mapping.findForward("faile");
			}
	
		}else if (action.equalsIgnoreCase("export")) {									// 执行导出操作
			@SuppressWarnings("unused")
			String issue = request.getParameter("issue_id");
			String title = "零售店_" + UtilDataTime.getFormatDate(UtilDataTime.nowDate());
			// The title's bytes in the platform default charset are reread as ISO-8859-1, so its
			// non-ASCII characters pass into the header byte for byte.
			title = new String(title.getBytes(), "ISO8859-1");
			// reset() clears buffered output and headers before the Excel content type and the
			// attachment name are set.
			response.reset();
			response.setContentType("application/vnd.ms-excel;charset=GBK");
			response.addHeader("Content-Disposition", "attachment; filename=\"" + title + ".xls\"");
			// The export writes straight to the response stream using the query SQL held in the
			// form, and the null forward leaves the written file as the whole response.
			RetailConfBo.exportRetailToFile(response.getOutputStream(), retailForm.getQuerySql(), user);
			return mapping.findForward(null);
	
		}else return mapping.findForward("faile");

	}
	public static void main(String[] args) {
	}

}

/*
 * Serves the normalization query pages and their Excel exports through a Struts action. Each
 * request first passes the operator check in OperatorRightBO; failing it forwards to "loginFaile".
 * The form's action string then picks one branch. Query branches put NormBo results and form
 * values into request attributes and forward to a view page. Export branches write a spreadsheet
 * straight into the response stream.
 */
package com.ralreno.query.normquery;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.UtilDataTime;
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

public class NormAction extends Action{
	/**
	 * The user is read from the session only after validation succeeds, so both export branches
	 * receive the user stored under User.SESSION_KEY.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws IOException,ServletException{
		ReturnInfo retValiate = null;
		HttpSession session = null;
		User user = null;
		session = request.getSession();
		retValiate = OperatorRightBO.validate(request);
		// A null ReturnInfo is treated the same as a false flag: both send the request to the
		// login-failure forward.
		if (retValiate != null && retValiate.isFlag()) {
			user = (User) session.getAttribute(User.SESSION_KEY);
		} else {
			return mapping.findForward("loginFaile");
		}
		
		NormFormBean normForm = (NormFormBean)form;
		String action= normForm.getAction();
		FileLog.debugLog("action="+action);
		// Data rights are fetched for every action but used only by the invalidRetail query.
		String[] datarights = OperatorRightBO.getDataRights(request);
		NormBo normBo = new NormBo();
		// Matching ignores case, so "QUERYNORM" and "queryNorm" both reach this branch.
		if(action.equalsIgnoreCase("queryNorm")){
			request.setAttribute("list", normBo.getNorm());
			return mapping.findForward("queryNormResult");
		}
		if(action.equalsIgnoreCase("invalidRetail")){
			String prov=(String)request.getAttribute("prov_code");
			request.setAttribute("normtype", normForm.getNormtype());
			request.setAttribute("prov_code", normForm.getProv_code());
			request.setAttribute("list", normBo.getInvalidretail(datarights, normForm));
			// The page controller is read after getInvalidretail has run, so the view sees
			// whatever paging state that call left on the form.
			request.setAttribute("pageController", normForm.getPageController());
			return mapping.findForward("showInvalidRetail");
		}
		if(action.equalsIgnoreCase("export")){
			String title="零售店规范查询_"+UtilDataTime.getFormatDate(UtilDataTime.nowDate());
			// This takes the title's bytes in the platform default charset and reads each byte
			// back as one ISO8859-1 character, so those raw bytes go into the Content-Disposition
			// header unchanged.
			title=new String(title.getBytes(), "ISO8859-1");
			// The reset clears any buffered output and headers before the spreadsheet content type
			// and attachment header are set.
			response.reset();
			response.setContentType("application/vnd.ms-excel;charset=GBK");
			response.setHeader("Content-Disposition", "attachment; filename=\""+title+".xls\"");
			NormBo normExcelBo = new NormBo();
			// The spreadsheet is written directly to the servlet output stream, so nothing may be
			// written to the response after this call.
			normExcelBo.saveNormByExcel(response.getOutputStream(), user);
			return mapping.findForward(null);
		}
		if(action.equalsIgnoreCase("exportInvalid")){
			String title="无效零售店查询_"+UtilDataTime.getFormatDate(UtilDataTime.nowDate());
			title=new String(title.getBytes(), "ISO8859-1");
			response.reset();
			response.setContentType("application/vnd.ms-excel;charset=GBK");
			response.setHeader("Content-Disposition", "attachment; filename=\""+title+".xls\"");
			NormBo normExcelBo = new NormBo();
			normExcelBo.saveInvalidByExcel(response.getOutputStream(), normForm,user);
			return mapping.findForward(null);
		}
		// An action matching none of the four names returns a null forward.
		return null;
	}
	

}

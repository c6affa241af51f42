/*
 * Struts action for IMEI status queries that first checks the operator's session through
 * OperatorRightBO and then branches on the form's action string. "init" only forwards to the init
 * view. "query" runs the search, puts the results on the request and stores the form bean in the
 * session. "saveExcel" reads that stored bean to stream the same search as an Excel download, so
 * it depends on an earlier query in the same session.
 */
package com.ralreno.query.imeistatus;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.UtilDataTime;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * imei状态查询功能入口
 */
public class ImeiStatusAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {

		HttpSession session=request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user=null;
		// A null or failed validation result stops here with the loginFaile forward, before the
		// form is read.
		if (retValiate==null||!retValiate.isFlag()){
			FileLog.debugLog("validatesesson return="+(retValiate==null?null:retValiate.getInfo()));
			return mapping.findForward("loginFaile");
		}			
		user=(User) session.getAttribute(User.SESSION_KEY);
		OperatorRightBO.getDataRights(request);
		
		ImeiStatusFormBean  formbean = (ImeiStatusFormBean) form;
		String action=formbean.getAction();
		ImeiStatusBo imeibo=new ImeiStatusBo();
		
		if(action.equals("init")){
			return mapping.findForward("init");
		}else if(action.equals("query")){
			ArrayList imeiList=new ArrayList();
			imeiList=imeibo.searchImei(formbean);
			request.setAttribute("imeiList", imeiList);
			
			session.setAttribute("formbean", formbean);
			return mapping.findForward("query");
		}else if(action.equals("saveExcel")){
			String title = "imei查询_"+UtilDataTime.getFormatDate(UtilDataTime.nowDate()); 
	        try {
	            // Each byte of the platform-encoded title becomes one ISO8859-1 character for the
	            // header; on failure the title is kept unchanged.
	            title = new String(title.getBytes(),"ISO8859-1");
	        } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	        }
	        // Clears any buffered output and headers before the Excel content type is set.
	        response.reset();
	        response.setContentType("application/vnd.ms-excel;charset=GBK");
	        response.addHeader("Content-Disposition", "attachment; filename=\"" +new StringBuffer().append(title).append(".xls\"").toString());
	        try {
				// The export uses the bean saved by the last query, not the submitted form, and
				// gets null if no query ran in this session.
				formbean=(ImeiStatusFormBean) session.getAttribute("formbean");
				imeibo.saveImInExcel(response.getOutputStream(),formbean,user);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return mapping.findForward(null);
		}else{
			return null;
		}

	}
}

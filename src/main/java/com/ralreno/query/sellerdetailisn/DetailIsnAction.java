/*
 * Serves a seller detail query page in three modes chosen by the form's action field: show, list
 * and export. The show mode loads terminal kinds and a province list limited by the user's data
 * rights. The list mode runs a paged query, and export streams all matching rows as an Excel
 * download. A session check through OperatorRightBO runs first. DetailIsnBo does the data work,
 * and DetailIsnFormBean carries the filters and the PageController.
 */
package com.ralreno.query.sellerdetailisn;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.UtilDataTime;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DetailIsnAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) 
			throws IOException, ServletException, ParseException 
	{
		
		HttpSession session = request.getSession();
		// The check must come first: a null result or a false flag forwards to loginFaile before
		// the session user is read.
		ReturnInfo retValiate = OperatorRightBO.validate(request); 
		User user = null; 
		if(retValiate == null || !retValiate.isFlag())
		{
			FileLog.debugLog("validatesesson return=" + (retValiate == null ? null : retValiate.getInfo()));
			return mapping.findForward("loginFaile"); 
		} 
		user =(User)session.getAttribute(User.SESSION_KEY); 
	     
        
		DetailIsnFormBean actionForm = (DetailIsnFormBean) form;
		 
		 
		// Modes are matched by exact, case-sensitive comparison; any other value reaches the final
		// branch.
		String action=actionForm.getAction();
		 
		DetailIsnBo bo = new DetailIsnBo();
		
		String logn_no = user.getLoginNo();
		if(action.equals("show"))
		{
			 
			ArrayList data = new ArrayList();
			// The list created on the previous line is replaced by the one returned for this login
			// number.
			data=bo.getKind(logn_no);
			// The user's data rights are cast to String[] and turned into the province choices for
			// the filter.
			request.setAttribute("prov",DetailIsnBo.getProvinceList((String[]) user.getDataRights()));
			request.setAttribute("terminal",data);
			request.setAttribute("loginNo",user.getLoginNo());
			return mapping.findForward("show");	
		}
		else if (action.equals("list"))
		{		
			
			request.setAttribute("list", bo.list(actionForm,user.getLoginNo()));
			// The form's own PageController goes to the view together with the page of rows.
			request.setAttribute("pageController",actionForm.getPageController());
			return mapping.findForward("list");
		}
		else if (action.equals("export"))
		{
			String title = "促销员零销量明细表_"+UtilDataTime.getFormatDate(UtilDataTime.nowDate());
			// Re-encodes the title's bytes in the platform charset as ISO8859-1 characters so
			// those raw bytes pass through the header unchanged.
			title = new String(title.getBytes(),"ISO8859-1");
			// Resetting clears buffered output and headers before the spreadsheet content type and
			// attachment name are set.
			response.reset();	 
			response.setContentType("application/vnd.ms-excel;charset=GBK");	 
			response.addHeader("Content-Disposition","attachment; filename=\"" + title + ".xls\""); 	 
			ArrayList list =  bo.listAll(actionForm, logn_no);
			try {			 
				// Writing goes straight to the response stream; errors are printed, not rethrown,
				// so the download may end early.
				bo.export(response.getOutputStream(), list); 
			}catch(Exception e){
				e.printStackTrace();
			} 
			// No forward is found for a null name, so Struts dispatches nowhere and the written
			// spreadsheet stands as the response.
			return mapping.findForward(null); 
		}else {
			
			return mapping.findForward("");
		 
		}
	}

	
}

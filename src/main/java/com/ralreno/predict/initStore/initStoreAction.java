/*
 * Struts action for the weekly channel-store page. It runs only for users who pass
 * OperatorRightBO.validate, and then puts the department and week selector lists into the request.
 * It then branches on the "action" parameter: no value or "show" renders an empty page, "list"
 * loads the current store figures through initStoreBo, and "input" saves the posted figures. The
 * listtype request attribute ("0", "1" or "2") tells the list page which of these states it is
 * showing.
 */
package com.ralreno.predict.initStore;

import com.ralreno.basecfg.deptmanage.DeptmanageBean;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.predict.commn.WeekManagerBean;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class initStoreAction  extends Action{
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) { 

		initStoreFormBean theform = (initStoreFormBean)form;
		initStoreBo bo = new initStoreBo(theform);
		HttpSession session = request.getSession();
       	// The request is served only when validate returns a non-null result whose flag is true;
       	// otherwise the info is logged and the request forwards to loginFaile.
       	ReturnInfo retValiate = OperatorRightBO.validate(request);
       	User user = null;
       	if (retValiate != null && retValiate.isFlag()) {
    	    user = (User)session.getAttribute(User.SESSION_KEY); 
    	    // Departments are limited to the user's data rights, so the selector shows only the
    	    // departments that user may see.
    	    request.setAttribute("dept_info",DeptmanageBean.getDeptList((String[])user.getDataRights()));
    	    request.setAttribute("week_info",WeekManagerBean.getWeekList());
    	    if (request.getParameter("action")==null) {
    	    	return mapping.findForward("show");
    	    }
    	    if (request.getParameter("action").equals("show")) {
    	    	request.setAttribute("listtype","0");
    	    	return mapping.findForward("list");
    	    }
    	    if (request.getParameter("action").equals("list")) {
    	    	// The title is built only when both keys were posted. For example, week "12" and a
    	    	// dept_no mapped to name D give "D-第12周". An unknown dept_no puts the text null
    	    	// into the title.
    	    	if (theform.getDept_no()!=null && theform.getWeek()!=null) {
    	    		String dept_name = (String)DeptmanageBean.getDeptHash().get(theform.getDept_no());
    	    		String title_info = "";
    	    		title_info = dept_name + "-第" + theform.getWeek() + "周";
    	    		request.setAttribute("title_info",title_info);  
    	    	}
		    	try {
		    		// The flag is set before the query runs and stays true even if the query then
		    		// fails.
		    		theform.setFlag(true);
		    		// The bo was built around this same form, so the query uses the posted week
		    		// and dept_no.
		    		List list = bo.getCurData();
		    		theform.setList(list);
		    	}
		    	catch (Exception e) {
		    		e.printStackTrace();
		    		request.setAttribute("info","操作失败！");
		    		return mapping.findForward("Fail");
		    	}
    	    	request.setAttribute("listtype","1");
    	    	return mapping.findForward("list");
    	    }
    	    // Input writes the form's posted list under the user's login number. A result of -1
    	    // forwards to Fail without an info message, and any other non-zero result or an
    	    // exception forwards to Fail with the failure message.
    	    if (request.getParameter("action").equals("input")) {
    	    	int nflag = 0;
		    	try {
		    		nflag = bo.Input(user.getLoginNo());
		    		if (nflag==-1) {
		    			return mapping.findForward("Fail");
		    		}
		    		else if (nflag!=0) {
		    			request.setAttribute("info","操作失败！");
		    			return mapping.findForward("Fail");
		    		}
		    	}
		    	catch (Exception e) {
		    		e.printStackTrace();
		    		request.setAttribute("info","操作失败！");
		    		return mapping.findForward("Fail");
		    	}
				request.setAttribute("info","操作成功！");
				request.setAttribute("listtype","2");
				return mapping.findForward("success");		    	
    	    }    	    
    	    // Any other action value saves a Struts transaction token and then shows the list
    	    // page.
    	    saveToken(request);
	        return mapping.findForward("list");
       	}
       	else {
  			FileLog.debugLog("validatesesson return="+retValiate.getInfo());
    		  return mapping.findForward("loginFaile");
       	}		
	}
}

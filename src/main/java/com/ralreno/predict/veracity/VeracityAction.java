/*
 * Serves the weekly forecast accuracy page. It first checks the operator's session through
 * OperatorRightBO, then puts the department, week and model lists into the request and dispatches
 * on the "action" parameter. "init" shows the page without querying, and "list" fills the form
 * through VeracityBo.getSellinData when a department and start week are chosen. "excel" streams a
 * spreadsheet from VeracityBo.exportRetailToFile straight into the response. The form bean is
 * shared with the Bo, which reads its filters and writes its title and data lists back.
 */
package com.ralreno.predict.veracity;

import com.ralreno.basecfg.deptmanage.DeptmanageBean;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.UtilDataTime;
import com.ralreno.predict.commn.WeekManagerBean;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
class: VeracityAction 
 * @description: 周预测准确度Action
 */
public class VeracityAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		VeracityFormBean theform = (VeracityFormBean) form;

		// The Bo holds this same form object, so values changed on theform below, such as the
		// decoded terminal name, are seen by its queries.
		VeracityBo bo = new VeracityBo(theform);
		HttpSession session = request.getSession();
		User user = null;

		// Only a non-null result whose flag is true counts as a valid session; any other result
		// forwards to "loginFaile".
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		if (retValiate != null && retValiate.isFlag()) {
			user = (User) session.getAttribute(User.SESSION_KEY);
			// The department choices are limited to the departments in the user's data rights.
			request.setAttribute("dept_info", DeptmanageBean.getDeptList((String[]) user.getDataRights()));
			request.setAttribute("week_info", WeekManagerBean.getWeekList());
			// total is the count of real weeks plus predicted weeks, e.g. 4 real and 2 predicted
			// give "6".
			request.setAttribute("total", String.valueOf(WeekManagerBean.getRealWeek() + WeekManagerBean.getPredictWeek()));
			request.setAttribute("RealWeek", String.valueOf(WeekManagerBean.getRealWeek()));
			request.setAttribute("PredictWeek", String.valueOf(WeekManagerBean.getPredictWeek()));
			
			
			
			theform.setTerminalConf(bo.getGoodsByVector(user.getLoginNo()));
			// This must run before the Bo queries, whose SQL compares tt.name with this decoded
			// value.
			theform.setTerminal_name(com.ralreno.common.util.StringUtil.iso2Gbk(theform.getTerminal_name())); // the model name as posted (GBK page)
			
		} else {
			FileLog.debugLog("validatesesson return="
					+ retValiate.getInfo());

			return mapping.findForward("loginFaile");
		}

		String action = request.getParameter("action");

		if (action.equals("init")) {
			return mapping.findForward("list");
		} else if (action.equals("list")) {
			System.out.println(theform.getDept_no());
			// Without both a department and a start week, the list view is shown and no query
			// runs.
			if (theform.getDept_no() != null
					&& theform.getBeginweek() != null) {
				java.util.Map dept_info = DeptmanageBean.getDeptHash();
				String dept_name = (String) dept_info.get(theform.getDept_no());
				String title_info = "";

				// With a start week of 12 this gives the department name followed by "-第12周". A
				// department code missing from the hash gives "null" as the name.
				title_info = dept_name + "-" + "第" + theform.getBeginweek() + "周";

				request.setAttribute("title_info", title_info);
				try {
					theform.setFlag(true);
					List list = bo.getSellinData(dept_name);
					theform.setList(list);
				} catch (Exception e) {
					e.printStackTrace();
					request.setAttribute("info", "操作失败！");
					return mapping.findForward("Fail");
				}
			}
			return mapping.findForward("list");
		} else if (request.getParameter("action").equals("excel")) {
			System.out.println("===============export==================");

			java.util.Map dept_info = DeptmanageBean.getDeptHash();
			String dept_name = (String) dept_info.get(theform.getDept_no());
			String title = "预测_"
					+ UtilDataTime.getFormatDate(UtilDataTime.nowDate());
			try {
				// Re-reads the title's default-charset bytes as ISO-8859-1 so the Chinese file
				// name passes through the header as raw bytes.
				title = new String(title.getBytes(), "ISO8859-1");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// Clears any buffered output and headers before the spreadsheet headers are set.
			response.reset();
			response.setContentType("application/vnd.ms-excel;charset=GBK");
			response.addHeader("Content-Disposition", "attachment; filename=\""
					+ title + ".xls\"");

			try {
				bo.exportRetailToFile(response.getOutputStream(), user,dept_name);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// No page is rendered, because the workbook has already been written to the response
			// stream.
			return mapping.findForward(null);
		} else {
			// Any other action value stores a fresh Struts transaction token in the session before
			// the list view is shown.
			saveToken(request);
		}
		return mapping.findForward("list");
	}

}

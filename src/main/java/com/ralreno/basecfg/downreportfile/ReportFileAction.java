/*
 * A Struts action that first checks the operator through OperatorRightBO.validate, then dispatches
 * on the form's action string. Three "show" actions fill the year and month choices and preselect
 * the current month, then forward to a query page. The query actions call ReportFileBO and put the
 * resulting Vector under the request attribute "lists". An unknown action or any exception
 * forwards to "faile", and a failed validation to "loginFaile".
 */
package com.ralreno.basecfg.downreportfile;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;
import java.util.Calendar;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ReportFileAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;

		// Proceeds only when validation returns a result whose flag is true.
		if (retValiate != null && retValiate.isFlag() == true) {
			user = (User) session.getAttribute(User.SESSION_KEY);
			ReportFileFormBean reportForm = (ReportFileFormBean) form;
			// A null action makes the first equalsIgnoreCase throw NullPointerException, which the
			// catch below turns into the "faile" forward.
			String action = reportForm.getAction();
			FileLog.debugLog("action=" + action);
			ReportFileBO reportBo = new ReportFileBO();
			try {
				if (action.equalsIgnoreCase("showqueryconf")) {
					Calendar cal = Calendar.getInstance();
					// Calendar.MONTH is zero-based, so January reads 0 and is shifted by one when
					// stored as report_month.
					int intCurrentYear = cal.get(cal.YEAR);
					int intCurrentMonth = cal.get(cal.MONTH);
					Vector vectorYear = new Vector();
					Vector vectorMonth = new Vector();
					// Ten years are offered, from the current year down to nine years earlier.
					for (int i = 0; i < 10; i++) {
						vectorYear.add(Integer.toString(intCurrentYear - i));
					}
					// Months are "1" to "12" without a leading zero; ReportFileBO pads them to two
					// digits before querying.
					for (int i = 0; i <= 11; i++) {
						vectorMonth.add(Integer.toString(i + 1));
					}
					reportForm.setVectorMonth(vectorMonth);
					reportForm.setVectorYear(vectorYear);
					reportForm.setReport_month(Integer.toString(intCurrentMonth + 1));
					reportForm.setReport_year(Integer.toString(intCurrentYear));
					return mapping.findForward("showqueryconf");
				} else if (action.equalsIgnoreCase("showqueryQuanGuo")) {
					Calendar cal = Calendar.getInstance();
					int intCurrentYear = cal.get(cal.YEAR);
					int intCurrentMonth = cal.get(cal.MONTH);
					Vector vectorYear = new Vector();
					Vector vectorMonth = new Vector();
					for (int i = 0; i < 10; i++) {
						vectorYear.add(Integer.toString(intCurrentYear - i));
					}
					for (int i = 0; i <= 11; i++) {
						vectorMonth.add(Integer.toString(i + 1));
					}
					reportForm.setVectorMonth(vectorMonth);
					reportForm.setVectorYear(vectorYear);
					reportForm.setReport_month(Integer.toString(intCurrentMonth + 1));
					reportForm.setReport_year(Integer.toString(intCurrentYear));
					return mapping.findForward("showqueryQuanGuo");
				} else if (action.equalsIgnoreCase("QueryConfQuanGuo")) {
					// The national query matches file names built from the logged-in user's login
					// number.
					Vector vecotr = reportBo.getRportFileQuanGuo(reportForm, user);
					request.setAttribute("lists", vecotr);
					return mapping.findForward("QueryConfQuanGuo");
				} else if (action.equalsIgnoreCase("QueryConf")) {
					Vector vecotr = reportBo.getRportFile(reportForm, user);
					request.setAttribute("lists", vecotr);
					return mapping.findForward("QueryConf");
				} else if (action.equals("showQuanGuoOther")) {
					Calendar cal = Calendar.getInstance();
					int intCurrentYear = cal.get(cal.YEAR);
					int intCurrentMonth = cal.get(cal.MONTH);
					Vector vectorYear = new Vector();
					Vector vectorMonth = new Vector();
					for (int i = 0; i < 10; i++) {
						vectorYear.add(Integer.toString(intCurrentYear - i));
					}
					for (int i = 0; i <= 11; i++) {
						vectorMonth.add(Integer.toString(i + 1));
					}
					reportForm.setVectorMonth(vectorMonth);
					reportForm.setVectorYear(vectorYear);
					reportForm.setReport_month(Integer.toString(intCurrentMonth + 1));
					reportForm.setReport_year(Integer.toString(intCurrentYear));
					// type is converted through iso2Gbk here so the page shows it readably.
					reportForm.setType(StringUtil.iso2Gbk(reportForm.getType()));
					return mapping.findForward("showQuanGuoOther");
				} else if (action.equals("quanGuoOther")) {
					// Report type is forced to "4", and files are matched by the converted type
					// name instead of the login number. The result is shown on the same
					// "QueryConf" page as the provincial query.
					String name = StringUtil.iso2Gbk(reportForm.getType());
					reportForm.setReport_type("4");
					Vector vecotr = reportBo.getRportFileQuanGuoOther(reportForm, name);
					request.setAttribute("lists", vecotr);
					return mapping.findForward("QueryConf");
				}

			} catch (Exception e) {
				FileLog.errorLog(e);
				return mapping.findForward("faile");
			}
			// Reached when no branch matches the action string.
			return mapping.findForward("faile");
		} else {
			return mapping.findForward("loginFaile");
		}
	}

	public static void main(String[] args) {
	}

}

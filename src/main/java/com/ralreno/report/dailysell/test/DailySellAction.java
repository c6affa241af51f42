/*
 * Serves the national daily sales report after checking the operator's session, then branches on
 * the form's action string. Every branch first publishes the provinces allowed by the user's data
 * rights as prov_info. initQuery fills the year and month pickers on the form, querylist only
 * forwards, export sets spreadsheet download headers and runs the business object's export, and
 * export2 loads report rows into the request for the QueryConf view.
 */
package com.ralreno.report.dailysell.test;

import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.UtilDataTime;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DailySellAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request); // 验证session
		// A null result counts as a failed check, so the user goes to the login-failure forward
		// before the session user is read.
		if (retValiate == null || !retValiate.isFlag()) {
			FileLog.debugLog("validatesesson return="
					+ (retValiate == null ? null : retValiate.getInfo()));

			return mapping.findForward("loginFaile");
		}

		User user = (User) session.getAttribute(User.SESSION_KEY);

		DailySellFormBean dailyform = (DailySellFormBean) form;
		DailySellBo dsBo = new DailySellBo();
		OperatorRightBO.getDataRights(request);

		String action = dailyform.getAction();

		System.out.println("===============action==================" + action);

		// Set before the branches so the view reached by each of them has the permitted provinces.
		request.setAttribute("prov_info", ProvinceManagerBo
				.getProvinceList((String[]) user.getDataRights()));

		if (action.equals("initQuery")) {

			// Calendar.MONTH is zero-based and is raised by one below, so March yields 2 and the
			// selected month becomes "3".
			Calendar cal = Calendar.getInstance();
			int intCurrentYear = cal.get(Calendar.YEAR);
			int intCurrentMonth = cal.get(Calendar.MONTH);

			Vector vectorYear = new Vector();
			Vector vectorMonth = new Vector();
			// Year choices run from the current year back nine years, newest first: a current year
			// Y gives Y, Y-1 down to Y-9.
			for (int i = 0; i < 10; i++) {
				vectorYear.add(Integer.toString(intCurrentYear - i));
			}
			for (int i = 0; i <= 11; i++) {
				vectorMonth.add(Integer.toString(i + 1));
			}
			dailyform.setVectorMonth(vectorMonth);
			dailyform.setVectorYear(vectorYear);
			dailyform.setReport_month(Integer.toString(intCurrentMonth + 1));
			dailyform.setReport_year(Integer.toString(intCurrentYear));
			return mapping.findForward("initQuery");
		}

		if (action.equals("querylist")) {
			return mapping.findForward("querylist");
		}

		if (action.equalsIgnoreCase("export")) {
			System.out.println("===============export2222==================");
			String title = "全国日销量_" + UtilDataTime.getFormatDate(UtilDataTime.nowDate()); // 下载文件的名称

			// 解决文件名乱码问题
			try {
				// The title's bytes in the platform default encoding are reread one-to-one as
				// ISO-8859-1 characters, so the header carries those bytes unchanged.
				title = new String(title.getBytes(), "ISO8859-1");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// Clears any buffered output and headers before the spreadsheet headers are set.
			response.reset();
			response.setContentType("application/vnd.ms-excel;charset=GBK");
			response.addHeader("Content-Disposition",
					"attachment; filename=\"" + title + ".xls\"");
			try {
				dsBo.exportRetailToFile();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return mapping.findForward(null);
		}
		if (action.equalsIgnoreCase("export2")) {
			System.out.println("===============export==================");

			Vector vecotr = dsBo.getRportFileQuanGuoOther(dailyform);
			request.setAttribute("lists", vecotr);

			return mapping.findForward("QueryConf");
		}

		// An unmatched action returns null, which Struts takes to mean the response is finished
		// and no view is rendered.
		return null;
	}
}

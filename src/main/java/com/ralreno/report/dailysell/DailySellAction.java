/*
 * Struts action for the monthly staff sales-progress report. It first checks the operator's
 * session, then loads the provinces the operator may see into the request. It then branches on the
 * form's action field: initQuery fills the year and month pick lists, querylist forwards straight
 * on, and export loads report rows. An invalid session goes to the login-failure forward instead.
 */
package com.ralreno.report.dailysell;

import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.util.Calendar;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 业务部月度处理员工销售进度
 */
public class DailySellAction extends Action {
	public DailySellAction() {

	}

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		// 验证session
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		if ((retValiate != null) && (retValiate.isFlag())) {
			// session没有失效
			user = (User) session.getAttribute(User.SESSION_KEY);
			// 取得form
			DailySellFormBean dailyform = (DailySellFormBean) form;
			DailySellBo dsBo = new DailySellBo();

			// Runs before the province lookup below, which reads the user's data rights.
			OperatorRightBO.getDataRights(request);

			String action = dailyform.getAction();

			System.out
					.println("===============action==================" + action);
			// 取得操作员有权限的省份
			request.setAttribute("prov_info", ProvinceManagerBo
					.getProvinceList((String[])user.getDataRights()));
			// The action strings are case-sensitive here, while export is matched ignoring case.
			if (action.equals("initQuery")) {// 初始化
				Calendar cal = Calendar.getInstance();
				int intCurrentYear = cal.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, so January gives 0; it is stored as "1" further
				// down.
				int intCurrentMonth = cal.get(Calendar.MONTH);
				Vector vectorYear = new Vector();
				Vector vectorMonth = new Vector();
				for (int i = 0; i < 10; i++) {
					// Offers the current year and the nine before it, newest first: for year Y the
					// list is Y, Y-1 … Y-9.
					vectorYear.add(Integer.toString(intCurrentYear - i));
				}
				// End for
				for (int i = 0; i <= 11; i++) {
					// Month labels run "1" to "12", matching the one-based default set below.
					vectorMonth.add(Integer.toString(i + 1));
				}
				// End for
				dailyform.setVectorMonth(vectorMonth);
				dailyform.setVectorYear(vectorYear);
				//给查询条件赋初始值：当前年月
				dailyform.setReport_month(Integer.toString(intCurrentMonth + 1));
				dailyform.setReport_year(Integer.toString(intCurrentYear));
				return mapping.findForward("initQuery");

			}

			else if (action.equals("querylist")) {// 查询报表明细
				return mapping.findForward("querylist");
			} else if (action.equalsIgnoreCase("export")) {
				System.out
						.println("===============export==================");
				// The returned rows go to the QueryConf page under the request attribute "lists".
				request.setAttribute("lists", new DailySellBoTwo().getRportFileQuanGuoOther(dailyform));
				return mapping.findForward("QueryConf");
			}

			else {
				// A null forward tells Struts that no page follows.
				return null;
			}

		} else {
			// session失效
			FileLog.debugLog("validatesesson return=" + (retValiate == null ? null : retValiate.getInfo()));

			// Reached when validation returned null or a false flag.
			return mapping.findForward("loginFaile");
		}

	}

}

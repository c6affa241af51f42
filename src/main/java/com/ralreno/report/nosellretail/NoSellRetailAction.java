/*
 * Handles the retail-shop statistics report: after the session check it branches on the form's
 * action to show the query page, list monthly results, show per-shop detail, or stream either list
 * as a spreadsheet. One NoSellRetailBo built from the form serves all branches, and the operator's
 * data-rights array from OperatorRightBO restricts the list and detail queries. The detail branch
 * stores the chosen province and date in the session, so later requests in that session can read
 * them.
 */
package com.ralreno.report.nosellretail;

import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.UtilDataTime;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class NoSellRetailAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request); // 验证session
		// A failed or missing validation ends the request here, before the session user is cast
		// and used.
		if (retValiate == null || !retValiate.isFlag()) {
			FileLog.debugLog("validatesesson return="
					+ (retValiate == null ? null : retValiate.getInfo()));

			return mapping.findForward("loginFaile");
		}

		User user = (User) session.getAttribute(User.SESSION_KEY);

		NoSellRetailFormBean noretailForm = (NoSellRetailFormBean) form;
		NoSellRetailBo nosellBo = new NoSellRetailBo(noretailForm);
		String[] datarights = OperatorRightBO.getDataRights(request);

		String action = noretailForm.getAction();

		System.out.println("===============action==================" + action);

		request.setAttribute("prov_info", ProvinceManagerBo
				.getProvinceList((String[]) user.getDataRights()));

		if (action.equals("initQuery")) {
			// The business object supplies the year choices for the query page.
			request.setAttribute("years",nosellBo.getCurrentyear());
			return mapping.findForward("initQuery");
		}

		if (action.equals("querylist")) {
			request.setAttribute("list", nosellBo.getRetailConf(datarights,
					noretailForm));
			
			
			String month = noretailForm.getMonth();
			
			// Single-digit months get a leading zero so strdate is the year plus two digits: month
			// "3" becomes "03", while "11" stays as it is; parseInt throws on a non-numeric month.
			if (Integer.parseInt(noretailForm.getMonth()) < 10){
				month = "0"+noretailForm.getMonth();
			}
			request.setAttribute("strdate", noretailForm.getYear()+month);


			return mapping.findForward("querylist");
		}
		
		if (action.equalsIgnoreCase("exportsimple")) {
			
			String title = "零售店统计_"
					+ UtilDataTime.getFormatDate(UtilDataTime.nowDate()); // 下载文件的名称
			// 解决文件名乱码问题
			try {
				// The bytes are reread as ISO-8859-1 so the header carries them unchanged.
				title = new String(title.getBytes(), "ISO8859-1");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			response.reset();
			response.setContentType("application/vnd.ms-excel;charset=GBK");
			response.addHeader("Content-Disposition",
					"attachment; filename=\"" + title + ".xls\"");
			try {

				// The export writes straight into the servlet output stream, so the headers above
				// must be set first; an IOException is only printed.
				nosellBo.exportSimple(response.getOutputStream(), noretailForm,
						user);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return mapping.findForward(null);
		}

		if (action.equals("retaildetail")) {
			// Province and date go into the session rather than the request so they outlive this
			// page.
			session.setAttribute("prov_code", noretailForm.getProv_code());
			session.setAttribute("strdate", noretailForm.getStrdate());
			request.setAttribute("list", nosellBo.getDetailConf(datarights,
					noretailForm));
			// The second page controller is exposed for paging through the detail list.
			request.setAttribute("pageController2", noretailForm
					.getPageController2());
			return mapping.findForward("detaillist");
		}

		if (action.equalsIgnoreCase("exportdetail")) {
			System.out.println("===============export==================");
			String title = "零售店_"
					+ UtilDataTime.getFormatDate(UtilDataTime.nowDate()); // 下载文件的名称
			// 解决文件名乱码问题
			try {
				title = new String(title.getBytes(), "ISO8859-1");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			response.reset();
			response.setContentType("application/vnd.ms-excel;charset=GBK");
			response.addHeader("Content-Disposition",
					"attachment; filename=\"" + title + ".xls\"");
			try {
				// Same order as the simple export: headers first, then the detail rows written to
				// the output stream.
				nosellBo.exportDetail(response.getOutputStream(), noretailForm,
						user);
			} catch (IOException e) {
				e.printStackTrace();
			}

			return mapping.findForward(null);
		}

		// Any other action string returns null, and Struts then renders no view.
		return null;
	}

}

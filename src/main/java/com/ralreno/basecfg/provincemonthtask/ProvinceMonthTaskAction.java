/*
 * Handles the province monthly task page as a Struts action. After the operator's login is checked
 * through OperatorRightBO, it branches on the request parameter action. The values export and prov
 * start report exports through DailySellBo and ExpSellUnitExcelFileBo and then fall through to the
 * list view. The value input either lists the stored tasks for the chosen year and month, when no
 * Excel file was uploaded, or imports the file through ProvinceMonthTaskBo and then lists the
 * result. A Struts token guards the input branch against repeated submission, and the fall-through
 * path at the end renews it.
 */
package com.ralreno.basecfg.provincemonthtask;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.report.ExpSellUnitExcelFileBo;
import com.ralreno.report.SellUnitStatFormBean;
import com.ralreno.report.dailysell.DailySellBo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * 省份月任务
 *
 */
public class ProvinceMonthTaskAction extends Action{
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		ProvinceMonthTaskFormBean provinceMonthTaskFormBean= (ProvinceMonthTaskFormBean) form;//获取Form类
		ProvinceMonthTaskBo provinceMonthTaskBo = new ProvinceMonthTaskBo();
		// The year and month strings are joined with nothing between them, so the month value must
		// already carry any leading zero; this key is used for every query below.
		String yearMonth = new StringBuffer().append(provinceMonthTaskFormBean.getYear()).append(provinceMonthTaskFormBean.getMonth()).toString();
		//login session start//////
		HttpSession session = request.getSession();

		// Login check: a missing or failed ReturnInfo sends the user to the loginFaile forward
		// before any parameter is read.
		ReturnInfo retValiate=OperatorRightBO.validate(request);
		User user = null;

		if (retValiate==null||!retValiate.isFlag()){
			FileLog.debugLog("validatesesson return="+retValiate.getInfo());
			return mapping.findForward("loginFaile");
		}
		user = (User)session.getAttribute(User.SESSION_KEY);
		//login session end///////
		if(request.getParameter("action")==null)
			return mapping.findForward("list");

		FileLog.debugLog("action is:"+request.getParameter("action"));
		// export runs a retail export for a fixed day string and does not return, so it continues
		// to the token renewal and list forward at the end.
		if (request.getParameter("action").equals("export")){
			System.out.println("starting................export");
				DailySellBo d=new DailySellBo();
				d.exportRetailToFile("20090307");

		}

		// prov builds a stat form with every filter set to all, the month key from the request and
		// a fixed province code, then writes the province report; like export it falls through to
		// the end.
		if (request.getParameter("action").equals("prov")){

			ExpSellUnitExcelFileBo bo = new ExpSellUnitExcelFileBo();
			SellUnitStatFormBean sellUnitForm = new SellUnitStatFormBean();
			sellUnitForm.setOperateMode("all");
			sellUnitForm.setTerminalType("all");
			sellUnitForm.setRetailType("all");
			sellUnitForm.setYtMode("all");
			sellUnitForm.setStatTime(yearMonth);
			sellUnitForm.setProvCode("451");
			bo.setForm(sellUnitForm);
			System.out.println("start exp prov 451..............");
			bo.createProvStatReport(null,"reportuser");

		}

		if (request.getParameter("action").equals("input")){
			ArrayList listEr = new ArrayList();// 处理错误消息

			// 防止表单重复提交
			if (this.isTokenValid(request) == false) {
				// An invalid token means this form was already submitted, so the import is skipped
				// and a fresh token is saved, which lets the page be submitted again.
				this.saveToken(request);
				request.setAttribute("reInfo", getResources(request).getMessage(
						"errors.repeatsub"));
				return mapping.findForward("repeatSub");
			}
			try {
				FormFile file = provinceMonthTaskFormBean.getExcelFile();
				// An empty file name means no file was chosen, so this branch only queries: the
				// task rows for the month and, for each sum type, how many distinct terminal types
				// exist, all passed to the list page as attributes.
				if (file.getFileName().equalsIgnoreCase("")) {
					ArrayList queryList = provinceMonthTaskBo.queryProvMonthTask(provinceMonthTaskFormBean);
					String allTypeColsCount = provinceMonthTaskBo.getTaskTypeColsCount(yearMonth,ProvinceMonthTaskConstant.PROV_TERMINAL_ALL_SUM_TYPE);
					String sellTypeColsCount = provinceMonthTaskBo.getTaskTypeColsCount(yearMonth,ProvinceMonthTaskConstant.PROV_TERMINAL_SELL_SUM_TYPE);
					String gesTypeColsCount = provinceMonthTaskBo.getTaskTypeColsCount(yearMonth,ProvinceMonthTaskConstant.PROV_TERMINAL_GES_SUM_TYPE);
					request.setAttribute("queryList", queryList);
					request.setAttribute("allTypeColsCount", allTypeColsCount);
					request.setAttribute("sellTypeColsCount", sellTypeColsCount);
					request.setAttribute("gesTypeColsCount", gesTypeColsCount);
					request.setAttribute("yearMonth", yearMonth);
					return  mapping.findForward("list");
				}
				
				// The first day of the chosen month is parsed as yyyyMMdd; a string that cannot be
				// parsed throws ParseException, which the catch below turns into the Fail forward.
				String yearMonthday = new StringBuffer().append(yearMonth).append("01").toString(); 
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				Date formInputDate = sdf.parse(yearMonthday);
				
				Date Sd = new Date();
				String sdstr = sdf.format(Sd);
				sdstr = sdstr.substring(0, 6);
				sdstr = new StringBuffer().append(sdstr).append("01").toString();
				
				Calendar Ic = Calendar.getInstance();
				Calendar Sc = Calendar.getInstance();

				Ic.setTime(sdf.parse(sdstr));
				Sc.setTime(formInputDate);
								
				InputStream is = file.getInputStream();
				System.out.println("start input ....");

				// importFile returns the messages collected while reading and writing, and an
				// empty list means the rows were stored; the token is renewed once the import
				// returns.
				listEr = provinceMonthTaskBo.importFile(is, provinceMonthTaskFormBean);
				this.saveToken(request);
				
				// The month is queried again after the import so the list shows what is now
				// stored.
				ArrayList queryList = provinceMonthTaskBo.queryProvMonthTask(provinceMonthTaskFormBean);
				String allTypeColsCount = provinceMonthTaskBo.getTaskTypeColsCount(yearMonth,ProvinceMonthTaskConstant.PROV_TERMINAL_ALL_SUM_TYPE);
				String sellTypeColsCount = provinceMonthTaskBo.getTaskTypeColsCount(yearMonth,ProvinceMonthTaskConstant.PROV_TERMINAL_SELL_SUM_TYPE);
				String gesTypeColsCount = provinceMonthTaskBo.getTaskTypeColsCount(yearMonth,ProvinceMonthTaskConstant.PROV_TERMINAL_GES_SUM_TYPE);
				request.setAttribute("queryList", queryList);
				request.setAttribute("allTypeColsCount", allTypeColsCount);
				request.setAttribute("sellTypeColsCount", sellTypeColsCount);
				request.setAttribute("gesTypeColsCount", gesTypeColsCount);
				request.setAttribute("yearMonth", yearMonth);
				
			} catch (Exception e) {
				// Any exception from parsing, reading the upload or the import ends in the Fail
				// forward with a failure message.
				e.printStackTrace();
				request.setAttribute("info", "操作失败！");
				return mapping.findForward("Fail");
			}
			request.setAttribute("info", "操作成功！");
			try {
				provinceMonthTaskFormBean.setInfoFlag(true);

				request.setAttribute("listEr", listEr);

			} catch (Exception e) {
				e.printStackTrace();
				request.setAttribute("info", "操作失败！");
				return mapping.findForward("Fail");
			}
			// listEr is the same object already set as a request attribute, so adding the success
			// text here still reaches the page: an import with no messages shows one success line.
			if (listEr.size() == 0) {
				listEr.add("操作成功！");
			}

			return mapping.findForward("list");

		}
		// Reached by export, prov and any other non-null action value; a new token is saved so the
		// next input submission passes the check above.
		this.saveToken(request);
		return mapping.findForward("list");
	}
}

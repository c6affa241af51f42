/*
 * Checks the operator's rights through OperatorRightBO.validate, then dispatches on the form's
 * action field. "show" fills the search page with terminal kinds and a province list. "list" runs
 * a paged query. "export" streams every matching row as an Excel attachment. The session user's
 * login number scopes each DetailWarnBo call, and a failed check is logged and sent to the
 * "loginFaile" forward.
 */
package com.ralreno.query.sellerdetailwarn;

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


public class DetailWarnAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException, ParseException {
		HttpSession session = request.getSession();
		ReturnInfo retValiate=OperatorRightBO.validate(request);
		User user=null;
		// Both conditions are required: a null result from validate counts as a failed check, and
		// the else branch guards the same null when logging.
		if(retValiate!=null&&retValiate.isFlag())
		{
			// The session user is read only after validation passes and supplies the login number
			// for every BO call below.
			user = (User) session.getAttribute(User.SESSION_KEY);
			DetailWarnFormBean bean = (DetailWarnFormBean) form;
			String type = bean.getAction();
			DetailWarnBo bo = new DetailWarnBo();
			String login_no = user.getLoginNo();
			if (type.equals("show")) {
				ArrayList list=new ArrayList();
				list = bo.getKind(login_no);
				// The user's data rights, cast to a String array, decide which provinces
				// getProvinceList offers on the search page.
				String[] attrs=(String[])user.getDataRights();
				request.setAttribute("prov",DetailWarnBo.getProvinceList(attrs));
				request.setAttribute("terminal", list);
				return mapping.findForward("show");
			} else if (type.equals("list")) {
				// bo.list receives the whole form, so the page controller exposed next is the same
				// object the query was given.
				request.setAttribute("list", bo.list(bean, user.getLoginNo()));
				request.setAttribute("pageController", bean.getPageController());
				return mapping.findForward("list");
			} else if (type.equals("export")) {
				// The download name is a fixed prefix followed by the formatted current date.
				String downName = "促销员日均销量警戒表_"
						+ UtilDataTime.getFormatDate(UtilDataTime.nowDate());
				// Re-decodes the name's default-charset bytes as ISO8859-1, so the header string
				// carries those bytes one per character.
				downName = new String(downName.getBytes(), "ISO8859-1");
				// Clears any buffered output and headers before the Excel content type and
				// attachment header are set.
				response.reset();
				response.setContentType("application/vnd.ms-excel;charset=GBK");
				response.addHeader("Content-Disposition",
						"attachment; filename=" + "\"" + downName + ".xls"
								+ "\"");
				// Rows are fetched outside the try, so an exception from listAll leaves execute
				// instead of being caught below.
				ArrayList list = bo.listAll(bean, user.getLoginNo());
				try {
					bo.export(response.getOutputStream(), list, bean);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return mapping.findForward(null);
			}
			else{
				return mapping.findForward("");
			}
		}
		else{
			// Logs validate's info, or null when validate returned nothing.
			FileLog.debugLog("validatesesson return="+(retValiate == null ? null : retValiate.getInfo()));
			return mapping.findForward("loginFaile");
		}
		

	}
}

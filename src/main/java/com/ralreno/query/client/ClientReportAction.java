/*
 * Serves a Struts request for the client retail-store sales report, dispatching on the form's
 * action value after checking the operator's login. show loads the province, goods, client and
 * attribute lists for the query page and sets the next action to list. list runs the paged query,
 * and export streams all matching rows as an Excel download. Both list and export first derive the
 * column types with handleType, then pass them to the query and to the output.
 */
package com.ralreno.query.client;

import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.UtilDataTime;
import com.ralreno.kingdee.ClientInfoBo;
import com.ralreno.query.detailallquery.DetailAllBo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ClientReportAction extends Action {
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		// A null or failed validation sends the user to the loginFaile forward before the form is
		// read, so user is taken from the session for all later branches.
		if (retValiate != null && retValiate.isFlag()) {
			user = (User) session.getAttribute(User.SESSION_KEY);
		} else {
			return mapping.findForward("loginFaile");
		}
		ClientReportFormBean theForm = (ClientReportFormBean) form;
		String action = theForm.getAction();
		// The action must be non-null, because equals is called on it directly.
		if (action.equals("show")) {
			request.setAttribute("prov", DetailAllBo.getProvinceList((String[]) user
					.getDataRights()));
			request.setAttribute("terminal", DetailAllBo.getGoods(user
					.getLoginNo()));
			request.setAttribute("clientlist", ClientInfoBo.getClientList(""));
			request.setAttribute("attlist", ClientInfoBo.getClientAttList());
			// Setting list here makes the page's next submit run the list branch.
			theForm.setAction("list");
			return mapping.findForward("show");
		} else if (action.equals("list")) {
			ClientReportBo bo = new ClientReportBo();
			ArrayList type = bo.handleType(theForm);
			request.setAttribute("list", bo.list(theForm, user.getLoginNo(),
					type));
			
			// The same type list also serves as the table header.
			request.setAttribute("title", type);
			request.setAttribute("pageController", theForm.getPageController());
			return mapping.findForward("list");
		} else if (action.equals("export")) {
			ClientReportBo bo = new ClientReportBo();
			String title = new StringBuffer().append("客户零售店销量查询_")
					.append(UtilDataTime.getFormatDate(UtilDataTime.nowDate()))
					.toString();
			// Re-reads the title's bytes, encoded in the default charset, as ISO8859-1 so that
			// each byte passes through the header unchanged.
			title = new String(title.getBytes(), "ISO8859-1");
			// reset clears any buffered output and headers before the Excel content type and
			// attachment name are set.
			response.reset();
			response.setContentType("application/vnd.ms-excel;charset=GBK");
			response.addHeader("Content-Disposition", new StringBuffer(
					"attachment; filename=\"").append(title).append(".xls\"")
					.toString());
			ArrayList type = bo.handleType(theForm);
			ArrayList list = bo.listAll(theForm, user.getLoginNo(), type);
			try {
				bo.export(response.getOutputStream(), list, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The workbook has already been written to the response stream at this point.
			return mapping.findForward(null);
		}
		// Any other action value falls through to an empty forward name.
		return mapping.findForward("");
	}
}

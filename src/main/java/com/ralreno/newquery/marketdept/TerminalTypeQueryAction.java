/*
 * Handles one Struts request and chooses its work from the "action" request parameter, after
 * OperatorRightBO has checked the operator session. The "show..." actions put dropdown lists from
 * QueryDictData into request attributes and forward to a named page. The report actions copy
 * filters from the submitted TerminalTypeFormBean into a new TerminalQueryForm. They then have
 * TerminalQueryBO write an Excel workbook straight into the response under a download header, and
 * end with a null forward.
 */
package com.ralreno.newquery.marketdept;

import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import net.pypo.execltool.execlExecption.SheetExecption;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TerminalTypeQueryAction extends Action {

	/**
	 * Exceptions from the jxl workbook writers pass through unchanged. The form is cast to
	 * TerminalTypeFormBean only inside the report branches, so the show actions do not depend on
	 * the form's type.
	 */
	public ActionForward execute(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException,
			RowsExceededException, NumberFormatException, WriteException,
			SheetExecption {

		String loginNO = "";
		HttpSession session = request.getSession();
		// Runs before the session user is read. user.getLoginNo() below throws
		// NullPointerException if no User is stored under User.SESSION_KEY.
		if (!OperatorRightBO.validate(request).isFlag()) return mapping.findForward("loginFaile");

		User user = null;
		user = (User) session.getAttribute(User.SESSION_KEY);
		loginNO = user.getLoginNo();

		String action = request.getParameter("action");

		// With no action parameter the value "list" matches none of the branches below, so control
		// reaches return null without writing anything.
		if (action == null) {
			action = "list";
		}
		// 进入查询页面
		if (action.equals("showQueryTerminal")) {
			return mapping.findForward("showTerminal");
		}

		// 进入全国各省报表查询页面
		if (action.equals("showQueryAllProv")) {
			// Only the terminal list is needed here, and the login number limits it to terminals
			// this operator holds rights to.
			request.setAttribute("terminal", QueryDictData.getGoods(user
					.getLoginNo()));
			return mapping.findForward("showAllProv");
		}

		// 进入客户报表查询页面
		if (action.equals("showClientQuery")) {
			request.setAttribute("terminal", QueryDictData.getGoods(user
					.getLoginNo()));
			request.setAttribute("prov", QueryDictData.getProv(user
					.getLoginNo()));
			request.setAttribute("clientAttribute", QueryDictData
					.getClientAttribute());
			return mapping.findForward("showClientQuery");
		}
		// 进入零售客户报表查询页面
		if (action.equals("showRetailQuery")) {
			request.setAttribute("terminal", QueryDictData.getGoods(user
					.getLoginNo()));
			request.setAttribute("prov", QueryDictData.getProv(user
					.getLoginNo()));
						
			// Fills the same "clientAttribute" key as the client page, but with active qudao_cfg
			// id/name pairs instead of client attributes.
			request.setAttribute("clientAttribute", QueryDictData
					.getRetailClientAttribute());
			return mapping.findForward("showRetailQuery");
		}

		// 查询各机型情况
		if (action.equals("terminalReport")) {
			// Report branches do not return early. After the workbook is written, none of the
			// later action checks match, and control reaches return null.
			String title = "各机型销量汇总.xls";
			// Encodes the file name with the platform default charset and rewraps each byte as one
			// ISO8859-1 char, so the header carries those raw bytes. How the name then shows
			// depends on that default charset and on the browser.
			title = new String(title.getBytes(), "ISO8859-1");
			// reset() clears any buffered content and headers, so it has to come before the
			// content type and Content-Disposition are set.
			response.reset();
			response.setContentType("application/vnd.ms-excel;charset=GBK");
			response.addHeader("Content-Disposition",
					new StringBuffer().append("attachment; filename=\"")
							.append(title).append("\"").toString());
			// Any form other than TerminalTypeFormBean throws ClassCastException here, after the
			// download headers are already set.
			TerminalTypeFormBean terminalTypeFormBean = (TerminalTypeFormBean) form;
			// 设置查询条件
			TerminalQueryForm terminalQueryForm = new TerminalQueryForm();
			// Keeps the first ten characters and removes the hyphens, so a yyyy-MM-dd prefix
			// becomes yyyyMMdd. A non-empty value shorter than ten characters throws
			// StringIndexOutOfBoundsException, while a null or empty value leaves the filter
			// unset.
			if (terminalTypeFormBean.getStartDate() != null
					&& terminalTypeFormBean.getStartDate().length() > 0) {
				terminalQueryForm.setStartDate(terminalTypeFormBean.getStartDate()
						.substring(0, 10).replaceAll("-", ""));
			}
			if (terminalTypeFormBean.getEndDate() != null
					&& terminalTypeFormBean.getEndDate().length() > 0) {
				terminalQueryForm.setEndDate(terminalTypeFormBean.getEndDate()
						.substring(0, 10).replaceAll("-", ""));
			}
			TerminalQueryBO terminalQueryBO = new TerminalQueryBO();
			// The workbook is written straight to the servlet output stream, under the headers set
			// above.
			terminalQueryBO.query(terminalQueryForm, response.getOutputStream());
		}

		// 按照省份查询各机型销量情况
		if (action.equals("provTerminal")) {
			TerminalTypeFormBean terminalTypeFormBean = (TerminalTypeFormBean) form;
			// 设置查询条件
			TerminalQueryForm terminalQueryForm = new TerminalQueryForm();
			if (terminalTypeFormBean.getStartDate() != null
					&& terminalTypeFormBean.getStartDate().length() > 0) {
				terminalQueryForm.setStartDate(terminalTypeFormBean.getStartDate()
						.substring(0, 10).replaceAll("-", ""));
			}
			if (terminalTypeFormBean.getEndDate() != null
					&& terminalTypeFormBean.getEndDate().length() > 0) {
				terminalQueryForm.setEndDate(terminalTypeFormBean.getEndDate()
						.substring(0, 10).replaceAll("-", ""));
			}
			// The selected ids are used as root names, which matches getGoods, whose option values
			// are root names.
			terminalQueryForm.setTerminalRootNames(terminalTypeFormBean
					.getTerminalIDs());
			TerminalQueryBO terminalQueryBO = new TerminalQueryBO();

			System.out.println(request.getParameter("allProvType"));
			System.out.println( terminalTypeFormBean.getAllProvType() );

			// The form bean's allProvType takes priority; the raw request parameter is used only
			// when the bean left it null.
			if (terminalTypeFormBean.getAllProvType() == null) {
				terminalTypeFormBean.setAllProvType(request
						.getParameter("allProvType"));

			}
			System.out.println( terminalTypeFormBean.getAllProvType() );

			// Unlike the other reports, headers are set only after the subtype is known. "all",
			// "cxy" and "ges" each get their own file name and pass the same code to
			// queryAllCountry. Any other value writes nothing, and a null from both form and
			// parameter throws NullPointerException here.
			if (terminalTypeFormBean.getAllProvType().equals("all")) {
				String title = "全国各省机型销量汇总.xls";
				title = new String(title.getBytes(), "ISO8859-1");
				response.reset();
				response.setContentType("application/vnd.ms-excel;charset=GBK");
				response.addHeader("Content-Disposition",
						new StringBuffer().append("attachment; filename=\"")
								.append(title).append("\"").toString());
				terminalQueryBO.queryAllCountry(terminalQueryForm, response
						.getOutputStream(), "all");
			}
			// Promoter variant: identical setup to "all", with "cxy" passed through.
			if (terminalTypeFormBean.getAllProvType().equals("cxy")) {
				String title = "全国各省机型促销员销量汇总.xls";
				title = new String(title.getBytes(), "ISO8859-1");
				response.reset();
				response.setContentType("application/vnd.ms-excel;charset=GBK");
				response.addHeader("Content-Disposition",
						new StringBuffer().append("attachment; filename=\"")
								.append(title).append("\"").toString());
				terminalQueryBO.queryAllCountry(terminalQueryForm, response
						.getOutputStream(), "cxy");

			}
			// GES variant: identical setup to "all", with "ges" passed through.
			if (terminalTypeFormBean.getAllProvType().equals("ges")) {
				String title = "全国各省机型GES销量汇总.xls";
				title = new String(title.getBytes(), "ISO8859-1");
				response.reset();
				response.setContentType("application/vnd.ms-excel;charset=GBK");
				response.addHeader("Content-Disposition",
						new StringBuffer().append("attachment; filename=\"")
								.append(title).append("\"").toString());
				terminalQueryBO.queryAllCountry(terminalQueryForm, response
						.getOutputStream(), "ges");
			}

		}

		// 客戶銷量統計報表
		if (action.equals("client")) {
			String title = "客户销量汇总.xls";
			title = new String(title.getBytes(), "ISO8859-1");
			response.reset();
			response.setContentType("application/vnd.ms-excel;charset=GBK");
			response.addHeader("Content-Disposition",
					new StringBuffer().append("attachment; filename=\"")
							.append(title).append("\"").toString());
			// Besides dates and terminals, the client report also copies the province, client
			// name, client attribute and client code filters.
			TerminalTypeFormBean terminalTypeFormBean = (TerminalTypeFormBean) form;
			// 设置查询条件
			TerminalQueryForm terminalQueryForm = new TerminalQueryForm();
			if (terminalTypeFormBean.getStartDate() != null
					&& terminalTypeFormBean.getStartDate().length() > 0) {
				terminalQueryForm.setStartDate(terminalTypeFormBean.getStartDate()
						.substring(0, 10).replaceAll("-", ""));
			}
			if (terminalTypeFormBean.getEndDate() != null
					&& terminalTypeFormBean.getEndDate().length() > 0) {
				terminalQueryForm.setEndDate(terminalTypeFormBean.getEndDate()
						.substring(0, 10).replaceAll("-", ""));
			}
			terminalQueryForm.setTerminalRootNames(terminalTypeFormBean
					.getTerminalIDs());
			terminalQueryForm.setProvCode(terminalTypeFormBean.getProvCode());
			terminalQueryForm.setClientName(terminalTypeFormBean.getClientName());
			terminalQueryForm.setClientAttribute(terminalTypeFormBean
					.getClientAttribute());
			terminalQueryForm
					.setClientCode(terminalTypeFormBean.getClientCode());
			TerminalQueryBO terminalQueryBO = new TerminalQueryBO();
			terminalQueryBO.queryClient(terminalQueryForm, response
					.getOutputStream());
		}
		// 門店銷量統計報表
		if (action.equals("retail")) {
			String title = "门店销量汇总.xls";
			title = new String(title.getBytes(), "ISO8859-1");
			response.reset();
			response.setContentType("application/vnd.ms-excel;charset=GBK");
			response.addHeader("Content-Disposition",
					new StringBuffer().append("attachment; filename=\"")
							.append(title).append("\"").toString());
			// The retail report copies dates, terminals, province and attribute but not client
			// name or code. The attribute here comes from the qudao_cfg list on the retail page.
			TerminalTypeFormBean terminalTypeFormBean = (TerminalTypeFormBean) form;
			// 设置查询条件
			TerminalQueryForm terminalQueryForm = new TerminalQueryForm();
			
			if (terminalTypeFormBean.getStartDate() != null
					&& terminalTypeFormBean.getStartDate().length() > 0) {
				terminalQueryForm.setStartDate(terminalTypeFormBean.getStartDate()
						.substring(0, 10).replaceAll("-", ""));
			}
			if (terminalTypeFormBean.getEndDate() != null
					&& terminalTypeFormBean.getEndDate().length() > 0) {
				terminalQueryForm.setEndDate(terminalTypeFormBean.getEndDate()
						.substring(0, 10).replaceAll("-", ""));
			}
			terminalQueryForm.setTerminalRootNames(terminalTypeFormBean
					.getTerminalIDs());
			terminalQueryForm.setProvCode(terminalTypeFormBean.getProvCode());
		
			terminalQueryForm.setClientAttribute(terminalTypeFormBean
					.getClientAttribute());
			
			TerminalQueryBO terminalQueryBO = new TerminalQueryBO();
			terminalQueryBO.queryRetail(terminalQueryForm, response
					.getOutputStream());
					
			
		}
		// A null forward tells Struts that no page follows. In the report branches the workbook is
		// already in the response.
		return null;

	}
}

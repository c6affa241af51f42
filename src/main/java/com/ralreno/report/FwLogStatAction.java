/*
 * Handles a Struts request that exports a monthly statistics spreadsheet directly into the HTTP
 * response. Once OperatorRightBO.validate succeeds, a "show" request just forwards to the success
 * page. Any other request joins the form's year and month into the stat time and records the
 * export in the system DB log. The export business object then writes the workbook to the response
 * stream. A failed export marks the log entry and forwards to "failure".
 */
package com.ralreno.report;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class FwLogStatAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String target = "success";
		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		if (retValiate != null && retValiate.isFlag()) {
			user = (User) session.getAttribute(User.SESSION_KEY);
			String type = request.getParameter("type");
			// A "show" request only displays the page and skips the export and logging below.
			if (type != null && type.equals("show")) {
				return mapping.findForward(target);
			}
			FwLogStatFormBean fwLogStatFormBean = (FwLogStatFormBean) form;			
        	
			String statYear = fwLogStatFormBean.getStatYear();
			String statMonth = fwLogStatFormBean.getStatMonth();						
			// The year and month are joined with no separator, so year "2010" and month "05" give
			// "201005".
			fwLogStatFormBean.setStatTime(new StringBuffer().append(statYear).append(statMonth).toString());
			
			ExpFwLogExcelFileBo fwLogFileBo = new ExpFwLogExcelFileBo(
					fwLogStatFormBean);
			response.setContentType("application/vnd.ms-excel;charset=GBK");
            String headerPara = "attachment; filename=\"消费者查询统计报表.xls\"";
			response.addHeader("Content-Disposition", StringUtil.gbk2Iso(headerPara));
			
			OutputStream os = null;
    		String   serialNO = null;
    		String moduleCode = "0703";
    		String msg = "导出消费者查询统计报表";
    		// The log entry opens with status "0" before exporting, and its serial number lets
    		// each catch block mark that same entry "1".
    		serialNO = SystemDBLog.dbLog(user.getLoginNo(),
    				new StringBuffer().append("FUNC_CODE=").append(moduleCode).toString(), msg, "0");
			try {
				os = response.getOutputStream();
				fwLogFileBo.export(os, user.getLoginNo());
				
				fwLogFileBo = null;
				System.gc();
			} catch (IOException e) {
				SystemDBLog.dbLogResult(serialNO, "1");
				target = "failure";
				FileLog.errorLog(e);
			} catch (Exception e) {
				SystemDBLog.dbLogResult(serialNO, "1");
				target = "failure";
				FileLog.errorLog(e);
			}

			// Returning null on success tells Struts the response is already complete, since the
			// spreadsheet bytes went straight to the output stream.
			return "failure".equals(target) ? mapping.findForward(target) : null;
		} else {
			FileLog.debugLog(new StringBuffer().append("validatesesson return=")
					.append(retValiate.getInfo()).toString());
			return mapping.findForward("loginFaile");
		}

	}
}

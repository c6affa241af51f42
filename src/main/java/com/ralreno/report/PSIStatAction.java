/*
 * Struts action for the PSI report page and its Excel download. After the operator check,
 * type=show loads the channel config, client list and client attribute list into the form and
 * request and forwards to the page. Any other request builds a year-month stat time, logs the
 * operation and streams the workbook from ExpPSIExcelFileBo straight into the response.
 */
package com.ralreno.report;

import com.ralreno.basecfg.qudao.QuDaoCfgBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.kingdee.ClientInfoBo;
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

public class PSIStatAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String target = "success";
		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		// Any check result without its flag set goes to loginFaile.
		if (retValiate != null && retValiate.isFlag()) {
			user = (User) session.getAttribute(User.SESSION_KEY);
			PSIStatFormBean pSIStatFormBean = (PSIStatFormBean) form;
			String type = request.getParameter("type");
			if (type != null && type.equals("show")) {
				pSIStatFormBean.setQudao_cfg(QuDaoCfgBo.getQuDaoType());
				request.setAttribute("clientlist", ClientInfoBo
						.getClientList(""));
				request.setAttribute("attlist", ClientInfoBo
						.getClientAttList());
				
				return mapping.findForward(target);
			}
          	String statYear = pSIStatFormBean.getStatYear();
			String statMonth = pSIStatFormBean.getStatMonth();			
			
			// Only year and month are joined, so this stat time has no day part, unlike the
			// SanXing action.
			pSIStatFormBean.setStatTime(new StringBuffer().append(statYear)
										.append(statMonth)
										.toString());
							
			ExpPSIExcelFileBo psiFileBo = new ExpPSIExcelFileBo(pSIStatFormBean);
			response.setContentType("application/vnd.ms-excel;charset=GBK");
			String headerPara = "attachment; filename=\"PSI统计报表.xls\"";
			response.addHeader("Content-Disposition", StringUtil.gbk2Iso(headerPara));
			String   serialNO = null;
    		String moduleCode = "0701";
    		String msg = "导出PSI统计报表";
    		// The entry is logged with result "0" before the export; the catch blocks later mark
    		// this serial with "1", so a success leaves the entry as first written.
    		serialNO = SystemDBLog.dbLog(user.getLoginNo(),
    				new StringBuffer().append("FUNC_CODE=").append(moduleCode).toString(), msg, "0");
			OutputStream os = null;
			try {
				os = response.getOutputStream();
				psiFileBo.export(os, user.getLoginNo());
			
				psiFileBo = null;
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

			// Returns null after a successful export because the response body already holds the
			// workbook; only a failure forwards to a page.
			return "failure".equals(target) ? mapping.findForward(target) : null;
		} else {
			FileLog.debugLog(new StringBuffer()
					.append("validatesesson return=").append(
							retValiate.getInfo()).toString());
			return mapping.findForward("loginFaile");
		}
	}
}

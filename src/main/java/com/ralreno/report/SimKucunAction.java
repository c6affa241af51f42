/*
 * Struts action that first runs a login and rights check. It then either prepares the filter lists
 * for the shop inventory report page or streams the report as an Excel download. The export path
 * reads the SimKucunFormBean, builds statTime from its year and month, and hands the bean to
 * SimKucunBo. It then writes an audit record and writes the workbook straight to the response. A
 * rejected check forwards to loginFaile, and a failed export marks the audit record and forwards
 * to failure.
 */
package com.ralreno.report;

import com.ralreno.basecfg.qudao.QuDaoCfgBo;
import com.ralreno.basecfg.terminalkind.TerminalKindBo;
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

/**
 * 
 * <p>
 * Title: 零售店库存统计报表Action
 * </p>
 * 
 *
 */
public class SimKucunAction extends Action {
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping,
	 *      org.apache.struts.action.ActionForm,
	 *      javax.servlet.http.HttpServletRequest,
	 *      javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String target = "success";
		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		// The user is read from the session only after the check passes. The audit and export
		// calls below take its login number.
		if (retValiate != null && retValiate.isFlag()) {
			user = (User) session.getAttribute(User.SESSION_KEY);
			// 是否是show
			String type = request.getParameter("type");
			// type=show only loads the client, client-attribute, channel and terminal-kind lists
			// for the form page and forwards to success, without exporting.
			if (type != null && type.equals("show")) {
				request.setAttribute("clientList", ClientInfoBo.getClientList(""));
				request.setAttribute("clientAttr", ClientInfoBo.getClientAttList());
				request.setAttribute("qudaoList", QuDaoCfgBo.getQuDaoType());
				request.setAttribute("terminal_kind",TerminalKindBo.getKind());
				return mapping.findForward(target);
			}
			SimKucunFormBean sellUnitStatFormBean = (SimKucunFormBean) form;
			String statYear=sellUnitStatFormBean.getStatYear();
			String statMonth=sellUnitStatFormBean.getStatMonth();
			// Year and month are joined with no separator, and a null part becomes the text "null"
			// inside statTime.
			sellUnitStatFormBean.setStatTime(statYear+statMonth);
			// 创建一个源表类
			SimKucunBo sellUnitFileBo = new SimKucunBo(
					sellUnitStatFormBean);
			// 设置文件格式
			response.setContentType("application/vnd.ms-excel;charset=GBK");
			String fileName="零售店库存统计报表.xls";
			String headerPara = "attachment; filename=\""
					+ fileName + "\"";
			// Content type and headers are set before the output stream is written, since a
			// committed response no longer accepts headers.
			response.addHeader("Content-Disposition", StringUtil
					.gbk2Iso(headerPara));
			// 添加审计日志
			String serialNO = null;
			String moduleCode = "0720";
			String msg = "导出零售店库存统计报表";
			// The serial number returned here identifies the audit record, so the failure handlers
			// can mark it with result "1".
			serialNO = SystemDBLog.dbLog(user
					.getLoginNo(), new StringBuffer().append("FUNC_CODE=")
					.append(moduleCode).toString(), msg, "0");
			// 输出流 将excel写出去
			OutputStream os = null;
			try {
				os = response.getOutputStream();
				sellUnitFileBo.export(os,user.getLoginNo());
				sellUnitFileBo=null;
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
		} else {
			// 登录校验不通过或者无权限
			FileLog.debugLog(new StringBuffer().append("validatesesson return=")
					.append(retValiate.getInfo())
					.toString());

			return mapping.findForward("loginFaile");
		}
		// On success null is returned, because the workbook has already been written to the
		// response and no page is forwarded to.
		return "failure".equals(target) ? mapping.findForward(target) : null;
	}
}

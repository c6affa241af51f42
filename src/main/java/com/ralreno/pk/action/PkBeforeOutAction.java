/*
 * A Struts action that first checks the operator's login and then branches on the form's action
 * value to serve the export screens for earlier-period records. "list" loads the province,
 * terminal-type and issue-time choices. "allout" either hands the filters to a check page (status
 * "2") or runs a paged bulk query. "outinfo" shows valid (status "0") or invalid (status "1")
 * detail rows for one province. "createfile" passes the filters and the user's data rights to the
 * file step. Each branch that runs a query also writes a database log entry under the user's login
 * number.
 */
package com.ralreno.pk.action;

import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.pk.bo.PkBeforeOutBo;
import com.ralreno.pk.formbean.PkBeforeOutForm;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.util.Arrays;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * 前期导出数据
 *
 */
public class PkBeforeOutAction extends Action {
	
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		
		// A null result or a false flag means the session is not logged in, and the request goes
		// to "loginFaile" before the form is touched. The User is read from the session only after
		// a passed check, and every later branch dereferences it.
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		if(retValiate == null||!retValiate.isFlag()){
			//未登录
			FileLog.debugLog("validatesesson return="+(retValiate == null ? null : retValiate.getInfo()));
			return mapping.findForward("loginFaile");
		}else{
			user =(User)session.getAttribute(User.SESSION_KEY);
		}
		
		
		PkBeforeOutForm pkBeforOutForm = (PkBeforeOutForm)form;
		PkBeforeOutBo bo = new PkBeforeOutBo();
		String action = pkBeforOutForm.getAction();
		
		// Testing action for null before equals keeps a missing action from throwing.
		if(action!=null&&action.equals("list")){
			// The province choices are limited to the user's data-rights array, cast to String[].
			request.setAttribute("prov_info", ProvinceManagerBo.getProvinceList((String[])user.getDataRights()));
			request.setAttribute("type_info", bo.getTerminalType());
			request.setAttribute("pk_info", bo.getPkIssueTime());
			return mapping.findForward("list");
		}else if( action!=null&&action.equals("allout")){
			// Status "2" runs no query here. It only forwards the filter values and login number
			// to the "createcheck" view.
			if(pkBeforOutForm.getStatus().equals("2")){
				request.setAttribute("issue_id", pkBeforOutForm.getPk_issue_id());
				request.setAttribute("terminal_type", pkBeforOutForm.getTerminal_type());
				request.setAttribute("prov_code", pkBeforOutForm.getProv_code());
				request.setAttribute("userno", user.getLoginNo());
				return mapping.findForward("createcheck");
			}else{
				// outAllPk receives the form itself, and the form's page controller is read on the
				// next lines. The query must therefore run first.
				Vector ve = bo.outAllPk(pkBeforOutForm.getStatus(),pkBeforOutForm.getPk_issue_id(),pkBeforOutForm.getTerminal_type(),pkBeforOutForm.getProv_code(),pkBeforOutForm,user);
				request.setAttribute("pageController",pkBeforOutForm.getPageController());
				request.setAttribute("allPageNum",pkBeforOutForm.getPageController().getAllPageNum());
				request.setAttribute("status", pkBeforOutForm.getStatus());
				request.setAttribute("pk_issue_id",pkBeforOutForm.getPk_issue_id());
				request.setAttribute("terminal_type",pkBeforOutForm.getTerminal_type());
				request.setAttribute("prov_code",pkBeforOutForm.getProv_code());
				request.setAttribute("outinfo", ve);
				
				// The log detail joins issue id, terminal type and province with "|", for example
				// "I1|T|11". The trailing "0" is used on query paths, and "1" on the no-rights
				// path below.
				SystemDBLog.dbLog(user.getLoginNo(),
						new StringBuffer().append(pkBeforOutForm.getPk_issue_id()).append("|").append(pkBeforOutForm.getTerminal_type())
						.append("|").append(pkBeforOutForm.getProv_code()).toString(), "前期盘库数据", "0");	
				return mapping.findForward("allout");
			}
		}else if(action!=null&&action.equals("outinfo")){
			// A user with null rights, or whose rights array (checked through Arrays.asList) does
			// not contain the requested province, gets the "faile" view with an error message.
			if(user.getDataRights()==null||!Arrays.asList(user.getDataRights()).contains(pkBeforOutForm.getProv_code())){
				request.setAttribute("title", "主菜单>>全国盘库管理>>前期盘库导出");
				request.setAttribute("errorinfo", "没有对应省份的数据权限");
				return mapping.findForward("faile");
			}
			request.setAttribute("pageController", pkBeforOutForm.getPageController());
			request.setAttribute("allPageNum", pkBeforOutForm.getPageController().getAllPageNum());
			// A status other than "0" or "1" matches neither branch and falls through to the empty
			// forward at the end.
			if(pkBeforOutForm.getStatus().equals("0")){
				Vector ve = bo.outHtmlEffectPk(pkBeforOutForm.getProv_code(),pkBeforOutForm.getPk_issue_id(),pkBeforOutForm.getTerminal_type(),pkBeforOutForm);
				request.setAttribute("outinfo", ve);
				request.setAttribute("status",pkBeforOutForm.getStatus());
				SystemDBLog.dbLog(user.getLoginNo(),
						new StringBuffer().append(pkBeforOutForm.getProv_code()).append("|").append(pkBeforOutForm.getTerminal_type())
						.append("|").append(pkBeforOutForm.getPk_issue_id()).toString(), "前期有效盘库详细信息", "0");	
				return mapping.findForward("outeffectinfo");
			}else if(pkBeforOutForm.getStatus().equals("1")){
				Vector ve = bo.outHtmlUnEffectPk(pkBeforOutForm.getProv_code(),pkBeforOutForm.getPk_issue_id(),pkBeforOutForm.getTerminal_type(),pkBeforOutForm);
				request.setAttribute("outinfo", ve);
				request.setAttribute("status", pkBeforOutForm.getStatus());
				SystemDBLog.dbLog(user.getLoginNo(),
						new StringBuffer().append(pkBeforOutForm.getProv_code()).append("|").append(pkBeforOutForm.getTerminal_type())
						.append("|").append(pkBeforOutForm.getPk_issue_id()).toString(), "前期无效盘库详细信息", "0");	
				return mapping.findForward("outuneffectinfo");
			}
		}else if(action!=null&&action.equals("createfile")){
			// This branch rejects only null rights. The requested province is not checked here;
			// the whole rights array is passed on as "datarigths" for the file step.
			if(user.getDataRights()==null){
				request.setAttribute("title", "主菜单>>全国盘库管理>>前期盘库导出");
				request.setAttribute("errorinfo", "该操作员没有数据权限，不能导出数据");
				SystemDBLog.dbLog(user.getLoginNo(),
						"没有数据权限", "前期盘库导出", "1");
				return mapping.findForward("faile");
			}
			//生成文件
			request.setAttribute("status", pkBeforOutForm.getStatus());
			request.setAttribute("pk_issue_id", pkBeforOutForm.getPk_issue_id());
			request.setAttribute("prov_code", pkBeforOutForm.getProv_code());
			request.setAttribute("type", pkBeforOutForm.getTerminal_type());
			request.setAttribute("datarigths", (String[])user.getDataRights());
			return mapping.findForward("createfile");
		}
		
		// Reached when action is null or unrecognized, or when an outinfo status is neither "0"
		// nor "1".
		return mapping.findForward("");
	}
}

/*
 * Struts action that checks the operator's session and then picks a branch by the form's action
 * string. The branches list sequences (one list for the user, one filtered by province), export
 * one sequence's report, fill province pickers, set second-check rates, run second checks and
 * delete sequences. Each branch calls business objects, puts the results in request attributes and
 * returns a named forward. Failures go to "faile" with a title and errorinfo attribute. Submitting
 * branches depend on a token saved by the matching show branch.
 */
package com.ralreno.pk.action;

import com.ralreno.pk.bean.ErrorInfo;
import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.pk.bo.PkBeforeOutBo;
import com.ralreno.pk.bo.PkCheckBo;
import com.ralreno.pk.bo.PkOutBo;
import com.ralreno.pk.bo.PkSeqBo;
import com.ralreno.pk.bo.PkSwitchBo;
import com.ralreno.pk.formbean.PkSeqForm;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>
 * ClassName:PkSeqAction
 * </p>
 *
 */
public class PkSeqAction extends Action {

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping,
	 *      org.apache.struts.action.ActionForm,
	 *      javax.servlet.http.HttpServletRequest,
	 *      javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		// Only a non-null ReturnInfo whose flag is true lets the request in. Every other result,
		// including null, goes to the loginFaile branch at the end.
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;

		if (retValiate != null && retValiate.isFlag()) {
			// The user is read from the session under User.SESSION_KEY and is used in every branch
			// for its login number. The data-rights branches also use its data rights.
			user = (User) session.getAttribute(User.SESSION_KEY);
			String login_no = user.getLoginNo();
			PkSeqForm pkSeqForm = (PkSeqForm) form;
			// This one PkOutBo serves the seqlist, outseq, seqlistbyprov, beforseqlistbyprov and
			// secondcheck branches.
			PkOutBo bo = new PkOutBo();
			String action = pkSeqForm.getAction();

			// A null or unknown action matches no branch and falls through to the empty forward
			// near the end.
			if (action != null && action.equals("seqlist")) {
				// The form is passed into the query, and its page controller is read only after
				// the call. The page attributes therefore come from the form state as the query
				// left it.
				Vector data = bo.getSeqList(login_no, pkSeqForm);
				request.setAttribute("pageController", pkSeqForm
						.getPageController());
				request.setAttribute("allPageNum", pkSeqForm
						.getPageController().getAllPageNum());
				request.setAttribute("pkinfo", data);
				SystemDBLog.dbLog(user.getLoginNo(), "操作记录显示", "盘库报告", "0");
				return mapping.findForward("seqlist");
				
			} else if (action != null && action.equals("outseq")) {
				ArrayList list = new ArrayList();
				ArrayList list2 = new ArrayList();
				String[] data = new String[1];
				ErrorInfo error = new ErrorInfo();
				String seq_id = pkSeqForm.getSeq_id();
				request.setAttribute("seq_id", seq_id);
				request.setAttribute("login_no", pkSeqForm.getLogin_no());
				request.setAttribute("create_time", pkSeqForm.getCreate_time());
				// These two vectors are fetched before either error check. They are loaded even
				// when the export later fails.
				Vector ve = bo.outUnEffectPkBySeqId(seq_id);
				PkCheckBo checkbo = new PkCheckBo();
				Vector second = checkbo.outPkSecondCheckInSeq(seq_id);

				// outPkSeq returns a list whose element 0 is an ErrorInfo. Only when its code is
				// "0" is element 1, a String array, read into data.
				list2 = bo.outPkSeq(seq_id);
				error = (ErrorInfo) list2.get(0);

				if (!error.getErr_code().equals("0")) {
					request.setAttribute("title", "主菜单>>全国盘库管理>>盘库报告导出");
					request.setAttribute("errorinfo", error.getErr_msg());
					SystemDBLog.dbLog(user.getLoginNo(), error.getErr_msg(),
							"盘库报告导出", "1");
					return mapping.findForward("faile");
				}
				data = (String[]) list2.get(1);
				try {
					// outRandom follows the same contract for element 0 and may also throw
					// SQLException. Both failure paths log with status "1" and forward to faile.
					list = bo.outRandom(seq_id);
					error = (ErrorInfo) list.get(0);
					if (!error.getErr_code().equals("0")) {
						request.setAttribute("title", "主菜单>>全国盘库管理>>盘库报告导出");
						request.setAttribute("errorinfo", error.getErr_msg());
						SystemDBLog.dbLog(user.getLoginNo(), error.getErr_msg(),
								"盘库报告导出", "1");
						return mapping.findForward("faile");
					}
				} catch (SQLException e) {
					request.setAttribute("title", "主菜单>>全国盘库管理>>盘库报告导出");
					request.setAttribute("errorinfo", e.getMessage());
					SystemDBLog.dbLog(user.getLoginNo(), e.getMessage(),
							"盘库报告导出", "1");
					return mapping.findForward("faile");
				}

				// The four export attributes are set only when both outPkSeq and outRandom
				// returned code "0".
				request.setAttribute("data", data);
				request.setAttribute("ve", ve);
				request.setAttribute("list", list);
				request.setAttribute("second", second);

				return mapping.findForward("outseq");

			} else if (action != null && action.equals("current")) {

				// The province list is built from the user's data rights, cast to a String array,
				// and fills the province picker for the current view.
				request.setAttribute("prov_info",ProvinceManagerBo.getProvinceList((String[]) user.getDataRights()));
				return mapping.findForward("current");
				 
			} else if (action != null && action.equals("seqlistbyprov")) {
				PkSwitchBo sw = new PkSwitchBo();
				// An empty issue id from PkSwitchBo stops this branch with a message instead of
				// querying. The thischecktotal, getseconderate and secondcheck branches use the
				// same check.
				String pk_issue_id = sw.getPkIssueId();
				
				if(!pk_issue_id.equals("")){
					Vector data = bo.getSeqListByProv(pkSeqForm.getProv_code(),sw.getPkIssueId(), login_no, pkSeqForm);
					request.setAttribute("pageController", pkSeqForm.getPageController());
					request.setAttribute("allPageNum", pkSeqForm.getPageController().getAllPageNum());
					request.setAttribute("pkinfo", data);
					request.setAttribute("prov_code", pkSeqForm.getProv_code());
					request.setAttribute("action", action);
					SystemDBLog.dbLog(user.getLoginNo(), "操作记录显示", "盘库报告", "0");
					return mapping.findForward("seqlistbyprov");
				}else{
					request.setAttribute("title", "主菜单>>全国盘库管理>>盘库报告导出");
					request.setAttribute("errorinfo", "盘库开关未开启");
					return mapping.findForward("faile");
				}
				
			}
			
			else if (action != null && action.equals("beforseqlistbyprov")) {				
				// The issue id comes from the form instead of PkSwitchBo, so this branch runs
				// without the empty-id check. It reuses the seqlistbyprov view and also sets
				// pk_issue_id, alongside the action attribute, in the request.
				Vector data = bo.getSeqListByProv(pkSeqForm.getProv_code(),pkSeqForm.getPk_issue_id(), login_no, pkSeqForm);
				request.setAttribute("pageController", pkSeqForm.getPageController());
				request.setAttribute("allPageNum", pkSeqForm.getPageController().getAllPageNum());
				request.setAttribute("pkinfo", data);
				request.setAttribute("action", action);
				request.setAttribute("pk_issue_id", pkSeqForm.getPk_issue_id());
				request.setAttribute("prov_code", pkSeqForm.getProv_code());
				
				
				SystemDBLog.dbLog(user.getLoginNo(), "操作记录显示", "盘库报告", "0");
				return mapping.findForward("seqlistbyprov");
				
			}

			else if (action != null && action.equals("before")) {
				PkBeforeOutBo be = new PkBeforeOutBo();
				// The before page gets the same province list as current, plus the issue times
				// from PkBeforeOutBo.
				request.setAttribute("prov_info", ProvinceManagerBo.getProvinceList((String[]) user.getDataRights()));
				request.setAttribute("pk_info", be.getPkIssueTime());
				 
				return mapping.findForward("before");

			}
			
			
			else if (action != null && action.equals("thischecktotal")) {
				PkSwitchBo sw = new PkSwitchBo();
				String pk_issue_id = sw.getPkIssueId();
				
				if(!pk_issue_id.equals("")){
					
					// The form's remark field is passed on as check_id.
					request.setAttribute("issue_id", pk_issue_id);
					request.setAttribute("check_id", pkSeqForm.getRemark());
					return mapping.findForward("thischecktotal");
				}else{
					request.setAttribute("title", "主菜单>>全国盘库管理>>盘库报告导出");
					request.setAttribute("errorinfo", "盘库开关未开启");
					return mapping.findForward("faile");
				}
				

			}

			else if (action != null && action.equals("thischecktotalre")) {
				
				// Unlike thischecktotal, the issue id comes from the form and the login number is
				// added as userno.
				request.setAttribute("issue_id", pkSeqForm.getPk_issue_id());
				request.setAttribute("check_id", pkSeqForm.getRemark());
				request.setAttribute("userno", user.getLoginNo());
				return mapping.findForward("thischecktotalre");

			}
			
			
			else if (action != null && action.equals("getseconderate")) {
				PkSwitchBo sw = new PkSwitchBo();
				String pk_issue_id = sw.getPkIssueId();			
				if(!pk_issue_id.equals("")){
					PkCheckBo cb = new PkCheckBo();
					request.setAttribute("info", cb.selectCheckRate(pk_issue_id));
					return mapping.findForward("getseconderate");
				}else{
					request.setAttribute("title", "主菜单>>全国盘库管理>>盘库报告导出");
					request.setAttribute("errorinfo", "盘库开关未开启");
					return mapping.findForward("faile");
				}

			}

			else if (action != null && action.equals("showaddrate")) {
				
				// Two conditions must both hold: switch "1" has flag "1", and switch "2" has flag
				// "0". Each check builds a fresh PkSwitchBo.
				if(!new PkSwitchBo().getSwitchStatus("1").getSwitch_flag().equals("1")){
					request.setAttribute("title", "主菜单>>全国盘库管理>>盘库数据导入");
					request.setAttribute("errorinfo", "盘库开关没有打开！");
					return mapping.findForward("faile");
				}
				if(!new PkSwitchBo().getSwitchStatus("2").getSwitch_flag().equals("0")){
					request.setAttribute("title", "主菜单>>全国盘库管理>>二次抽查比例设置");
					request.setAttribute("errorinfo", "当分支机构盘库功能开关关闭时才能设置二次抽查比例！");
					return mapping.findForward("faile");
				}
				
				// The token saved in the session here must come back with the addrate submit.
				this.saveToken(request);
				return mapping.findForward("showaddrate");

			}

			else if (action != null && action.equals("addrate")) {
			
				// isTokenValid with reset true clears the session token on success, so
				// resubmitting the same form fails here. A new token is saved on failure so that a
				// fresh submit can pass.
				if(!isTokenValid(request, true))//重复提交判断
				{
		            this.saveToken(request);        	
		            request.setAttribute("reInfo",getResources(request).getMessage("errors.repeatsub"));
		            return mapping.findForward("repeatSub");
				}
				
				// The switch checks are repeated because addrate can be posted without going
				// through showaddrate.
				if(!new PkSwitchBo().getSwitchStatus("1").getSwitch_flag().equals("1")){
					request.setAttribute("title", "主菜单>>全国盘库管理>>盘库数据导入");
					request.setAttribute("errorinfo", "盘库开关没有打开！");
					return mapping.findForward("faile");
				}
				if(!new PkSwitchBo().getSwitchStatus("2").getSwitch_flag().equals("0")){
					request.setAttribute("title", "主菜单>>全国盘库管理>>二次抽查比例设置");
					request.setAttribute("errorinfo", "当分支机构盘库功能开关关闭时才能设置二次抽查比例！");
					return mapping.findForward("faile");
				}
				PkSwitchBo sw = new PkSwitchBo();
				String pk_issue_id = sw.getPkIssueId();
				PkCheckBo cb = new PkCheckBo();
				// The selected entries and remark are stored against the current issue id from
				// PkSwitchBo, which is read here without the empty-id check.
				cb.insetCheckRate(pkSeqForm.getMutilChecked(), pkSeqForm
						.getRemark(), pk_issue_id);
				request.setAttribute("title", "主菜单>>全国盘库管理>>二次抽查比例设置");
				request.setAttribute("info", "修改成功");
				
				return mapping.findForward("success");

			}
			else if (action != null && action.equals("secondcheckre")) {
				PkCheckBo cb = new PkCheckBo();
				try {
					// outRandoms runs on the selected entries. On success the url sends the user
					// back to the secondcheck list for the same province code.
					cb.outRandoms(pkSeqForm.getMutilChecked());
					request.setAttribute("title", "主菜单>>全国盘库管理>>二次抽查");
					request.setAttribute("info", "抽查成功");
					String url = "PkSeqAction.do?action=secondcheck&prov_code="
						+ pkSeqForm.getProv_code();
					request.setAttribute("url", url);
					return mapping.findForward("success");

				} catch (SQLException e) {
					request.setAttribute("title", "主菜单>>全国盘库管理>>二次抽查");
					request.setAttribute("errorinfo", e.getMessage());
					SystemDBLog.dbLog(user.getLoginNo(), e.getMessage(),
							"二次抽查", "1");
					return mapping.findForward("faile");
				}
				
			}
			

			else if (action != null && action.equals("secondcheckprov")) {
				// This branch only fills the province picker that leads to the secondcheck branch.
				request.setAttribute("prov_info",ProvinceManagerBo.getProvinceList((String[]) user.getDataRights()));
				return mapping.findForward("secondcheckprov");
			}

			else if (action != null && action.equals("secondcheck")) {
				PkSwitchBo sw = new PkSwitchBo();
				String pk_issue_id = sw.getPkIssueId();
				   
				if(!pk_issue_id.equals("")){
					// This is the same paged pattern as seqlistbyprov, but uses the second-check
					// query on the current issue.
					Vector data = bo.getSecondSeqListByProv(pkSeqForm.getProv_code(),sw.getPkIssueId(), login_no,pkSeqForm);
					request.setAttribute("pageController", pkSeqForm.getPageController());
					request.setAttribute("allPageNum", pkSeqForm.getPageController().getAllPageNum());
					request.setAttribute("pkinfo", data);
					request.setAttribute("prov_code", pkSeqForm.getProv_code());
					request.setAttribute("action", action);
					SystemDBLog.dbLog(user.getLoginNo(), "操作记录显示", "盘库报告", "0");
					return mapping.findForward("secondcheck");
				}else{
					request.setAttribute("title", "主菜单>>全国盘库管理>>盘库报告导出");
					request.setAttribute("errorinfo", "盘库开关未开启");
					return mapping.findForward("faile");
				}
				

			}

			else if (action != null && action.equals("showdelete")) {
				// The token saved here is checked by the delete branch.
				this.saveToken(request);
				return mapping.findForward("showdelete");

			}
			
			else  if (action != null && action.equals("delete")) {
				// This is the same one-time token check as addrate. A replayed delete reaches
				// repeatSub instead of deleting again.
				if(!isTokenValid(request, true))//重复提交判断
				{
		            this.saveToken(request);        	
		            request.setAttribute("reInfo",getResources(request).getMessage("errors.repeatsub"));
		            return mapping.findForward("repeatSub");
				}
				PkSeqBo seqBo = new PkSeqBo();
				// deleteSeq receives the login number and sequence id, and whatever it returns is
				// shown as the info attribute.
				request.setAttribute("info", seqBo.deleteSeq(user.getLoginNo(), pkSeqForm.getSeq_id()));
				return mapping.findForward("delete");

			}

			// This is reached only when the action is null or matches no branch above.
			return mapping.findForward("");

		} else {
			// The ternary keeps the log call from dereferencing a null ReturnInfo, logging "null"
			// instead.
			FileLog.debugLog("validatesesson return=" + (retValiate == null ? null : retValiate.getInfo()));
			return mapping.findForward("loginFaile");
		}
	}

}

/*
 * Handles the pk switch screens through one Struts action, choosing a branch by the form's action
 * value. The operator is checked first with OperatorRightBO.validate and is sent to "loginFaile"
 * on failure. Each branch then reads or updates switch rows through one PkSwitchBo, puts the
 * results in request attributes such as "switch", "info" and "kind", and forwards to a named view.
 * "setrate" and "setprovtype" need the token that "showrate" or "showprovtype" saved, so those
 * pages must be shown first. The branch switch can change only while the national row "1" has flag
 * "1".
 */
package com.ralreno.pk.action;

import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.pk.bean.PkSwitchBean;
import com.ralreno.pk.bo.PkSwitchBo;
import com.ralreno.pk.formbean.PkSwitchForm;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PkSwitchAction extends Action

{
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		// Fetched before validation because the same session supplies the logged-in User and is
		// passed to several PkSwitchBo calls below.
		HttpSession session = request.getSession();
		//验证操作员
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		if (retValiate != null && retValiate.isFlag()) {
			//验证通过，获得user信息，进行记录日志
			user = (User) session.getAttribute(User.SESSION_KEY);
		} else return mapping.findForward("loginFaile");
		// The cast holds only if the action mapping binds this action to a PkSwitchForm.
		PkSwitchForm pkSwtichForm = (PkSwitchForm) form;
		String action = pkSwtichForm.getAction();
		pkSwtichForm.getFuncCode();
		PkSwitchBo bo = new PkSwitchBo();
		//查询
		if (action != null && action.equals("list")) {
			// Row "1" holds the national switch and row "2" holds the branch switch. Equals is
			// called on the flag, so the returned bean and its flag must be non-null.
			PkSwitchBean bean = bo.getSwitchStatus("1");
	
		    // A flag of "0" selects the three-argument getFirstRate with a null code and rate. Any
		    // other value, including "", selects the overload that takes only the session.
		    if(bean.getSwitch_flag().equals("0")){
		    	request.setAttribute("info",bo.getFirstRate(session,null,null));
		    }else{
		    	request.setAttribute("info",bo.getFirstRate(session));		    	
		    }		
			request.setAttribute("switch",bean);
			return mapping.findForward("listpkswitch");
		//修改全国盘库总开关
		} else if (action != null && action.equals("updateswitch")) {
			// Only the move from "1" to "0" goes through the getPkInputStatus check. For example,
			// old "1" and new "0" with getPkInputStatus true gives "faile" with no update and a
			// log entry with status "1". Both form flags must be non-null.
			if(pkSwtichForm.getSwitch_flag().equals("0")&&pkSwtichForm.getOld_switch_flag().equals("1")){
				if(!bo.getPkInputStatus()){	
					bo.updatePkSwitch(pkSwtichForm.getId(), pkSwtichForm.getSwitch_flag(),pkSwtichForm.getOld_switch_flag(),"0",session);				
					PkSwitchBean bean = bo.getSwitchStatus("1");				
					request.setAttribute("kind","2");
					request.setAttribute("switch",bean);
					//添加日志
					SystemDBLog.dbLog(user.getLoginNo(), 
	                        (new StringBuffer()).append("Switch_flag:").append(
	                                pkSwtichForm.getSwitch_flag()).toString(), 
	                                "盘库开关管理", "0");	
					// Runs before getFirstRate(session, null, null), so that call finds no
					// "firstrate" value in the session.
					session.setAttribute("firstrate",null);
					request.setAttribute("info",bo.getFirstRate(session,null,null));
				    return mapping.findForward("listpkswitch");				    
				}else{
					request.setAttribute("title","主菜单>>全国盘库管理>>盘库开关管理");
			        request.setAttribute("errorinfo","本次盘库中还有数据未被处理，请先进行盘库对比排查");
			        SystemDBLog.dbLog(user.getLoginNo(), "本次盘库中还有数据未被处理，请先进行盘库对比排查", "盘库开关管理", "1");
					return mapping.findForward("faile");
				} 				
			}else{
				// Every other pair skips the input-status check and updates at once, for example
				// old "0" to new "1", or an unchanged value.
				bo.updatePkSwitch(pkSwtichForm.getId(), pkSwtichForm.getSwitch_flag(),pkSwtichForm.getOld_switch_flag(),"0",session);			
				PkSwitchBean bean = bo.getSwitchStatus("1");
				request.setAttribute("kind","2");							
				request.setAttribute("switch", bean);
				//添加日志
				SystemDBLog.dbLog(user.getLoginNo(), 
                        (new StringBuffer()).append("Switch_flag:").append(
                                pkSwtichForm.getSwitch_flag()).toString(), 
                                "盘库开关管理", "0");
				// Uses the session-only overload even when the new flag is "0" here (old "0" to
				// new "0"), unlike the list branch.
				request.setAttribute("info",bo.getFirstRate(session));
				return mapping.findForward("listpkswitch");
			}		
		//查询分支机构盘库开关
		}else if (action != null && action.equals("listbranchpkswitch")) {
			PkSwitchBean bean = bo.getSwitchStatus("2");		
			request.setAttribute("switch",bean);
			return mapping.findForward("listbranchpkswitch");
		//修改分支机构盘库开关
		} else if (action != null && action.equals("updatebranchpkswitch")) {
			// Reads the national row through a second PkSwitchBo instance. Its flag must be
			// non-null for the check below.
			String switchValue = new PkSwitchBo().getSwitchStatus("1").getSwitch_flag();
			// If the national flag is anything but "1", the branch update is refused and nothing
			// is logged.
			if(!switchValue.equals("1")){
				request.setAttribute("title","主菜单>>全国盘库管理>>分支机构盘库功能开关管理");
		        request.setAttribute("errorinfo","主菜单>>全国盘库管理>>盘库开关没有打开！");
		        return mapping.findForward("faile");
			}
			// Branch switch changes are not written with SystemDBLog, unlike national switch
			// changes.
			bo.updatePkSwitch(pkSwtichForm.getId(), pkSwtichForm.getSwitch_flag(),pkSwtichForm.getOld_switch_flag(),"0",session);			
			PkSwitchBean bean = bo.getSwitchStatus("2");				
			request.setAttribute("kind","2");							
			request.setAttribute("switch",bean);
			return mapping.findForward("listbranchpkswitch");
		//显示比率设置页面
		}else if (action != null && action.equals("showrate")) {
			// Stores a fresh token in the session that the "setrate" submit must carry back.
			saveToken(request); //建立新令牌
			return mapping.findForward("showrate");
		//设置比率
		}else if (action != null && action.equals("setrate")) {			
			// Passing true resets the token after the check, so resubmitting the same page fails.
			// A new token is saved so that the user can retry.
			if(!isTokenValid(request, true)){
				saveToken(request); //建立新令牌
				request.setAttribute("reInfo", this.getResources(request).getMessage("errors.repeatsub"));
				return mapping.findForward("repeatSub");
			}
			PkSwitchBean bean = bo.getSwitchStatus("1");			
			// The code and rate come from the form. Only the code is cleared afterwards; the rate
			// stays on the form.
			request.setAttribute("info",bo.getFirstRate(session,pkSwtichForm.getCode(),pkSwtichForm.getRate()));
			request.setAttribute("switch",bean);		
			pkSwtichForm.setCode(null);						
		    return mapping.findForward("listpkswitch");
		//显示需要盘库的省份及型号
		}else if (action != null && action.equals("showprovtype")) {
			// The province and type page opens only while the national flag is "1".
			if(!bo.getSwitchStatus("1").getSwitch_flag().equals("1")){
				request.setAttribute("title","主菜单>>全国盘库管理>>盘库省份和型号设定");
		        request.setAttribute("errorinfo","盘库开关没有打开！");
		        return mapping.findForward("faile");				
			}
			 request.setAttribute("prov",bo.getProvinceInfo());
			 request.setAttribute("type", bo.getTerminalType());
			 bo.getThisProType(pkSwtichForm);
			 saveToken(request); //建立新令牌
			return mapping.findForward("showprovtype");
		//设置需要盘库的省份及型号
		}else if (action != null && action.equals("setprovtype")) {		
			if(!isTokenValid(request, true)){
				saveToken(request); //建立新令牌
				request.setAttribute("reInfo", this.getResources(request).getMessage("errors.repeatsub"));
				return mapping.findForward("repeatSub");
			}
			// setPkProvType reports success through its flag. On failure its info text becomes the
			// error message, and only success is logged.
			ReturnInfo retInfo = bo.setPkProvType(pkSwtichForm);			
			if(retInfo.isFlag()){
				request.setAttribute("title","主菜单>>全国盘库管理>>盘库省份和型号设定");
				request.setAttribute("info","设置盘库省份和型号成功");	
				request.setAttribute("url", "PkSwitchAction.do?action=showprovtype");
				//添加日志
				SystemDBLog.dbLog(user.getLoginNo(), "设置盘库省份和型号", "盘库开关管理", "0");						
				return mapping.findForward("setsuccess");
			}else{
				request.setAttribute("title","主菜单>>全国盘库管理>>盘库设定");
			    request.setAttribute("errorinfo",retInfo.getInfo());
			    return mapping.findForward("faile");
			}
		
		}
		// A null or unrecognised action ends here with an empty forward name.
		return mapping.findForward("");
	}

}

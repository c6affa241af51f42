/*
 * Struts action for the terminal exchange screens. It first checks the login through
 * OperatorRightBO and then dispatches on the form's action field. initExchange fills the region
 * options and saves a token. addExchange1 consumes that token to block a repeated submit, then has
 * ExchangeBO check the request and either store it at once or send it to a confirmation view.
 * addExchange2 stores the confirmed exchange. Messages and beans reach the views as request
 * attributes.
 */
package com.ralreno.exchange;

import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.LabelValueBean;

/**
 * 管理客户终端变更
 *
 */
public class ExchangeAction extends Action {

	public ExchangeAction() {
		super();
	}

	public ActionForward execute(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) {

		HttpSession session = request.getSession();

		// 验证，并存入用户登录信息
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null; //可用于BO的参数
		if(null != retValiate && retValiate.isFlag()){

			//获得登录用户
			user = (User) session.getAttribute(User.SESSION_KEY);

			//获得数据权限
			String[] datarights = OperatorRightBO.getDataRights(request);

			//根据action进行分发处理

			ExchangeFormBean resultForm = (ExchangeFormBean) form;
			// A null action throws NullPointerException at the first equals call. An unmatched
			// value falls through to return null, so Struts forwards nowhere.
			String action = resultForm.getAction();
			FileLog.debugLog("action="+action);
			FileLog.debugLog("ex_type="+resultForm.getExchange_type());
			
			if (action.equals("initExchange")) { //初始化地州选项
				Vector provList = ProvinceManagerBo.getProvinceList(datarights);
				request.setAttribute("provoptions", getprovOptions(provList));	
				saveToken(request);
				return mapping.findForward("initSuccess");
			} else if(action.equals("addExchange1")){ //进行换机
				//检验是否重复提交。
				if(!isTokenValid(request, true)){
					saveToken(request);
					request.setAttribute("reInfo",this.getResources(request).getMessage("errors.repeatsub"));
					return mapping.findForward("repeatSub");
				}
				ExchangeBO exchangeBo = new ExchangeBO();
				ReturnInfo reInfo = new ReturnInfo();
				ExchangeBean exchangeBean = new ExchangeBean();
				
				reInfo = exchangeBo.addExchange1(resultForm,exchangeBean);
				// On code exchange_0004 the exchange is stored at once through addExchange2, using
				// the exchangeBean passed to addExchange1. On exchange_0005 that bean goes to the
				// chExchange view instead. Any other code on success reaches return null.
				if(reInfo.isFlag()) {//进行了操作
					if (reInfo.getCode().equals("exchange_0004")) {
		            	//直接新增
						reInfo = exchangeBo.addExchange2(resultForm,exchangeBean,user);
						if (reInfo.isFlag()) {	//信息入库成功
							request.setAttribute("reInfo", reInfo.getInfo());
							return mapping.findForward("addExSuccess");
						}else {	//信息入库失败
							request.setAttribute("reInfo", reInfo.getInfo());
							return mapping.findForward("addExFail");
						}
					}else if (reInfo.getCode().equals("exchange_0005")) {
						request.setAttribute("reInfo", reInfo.getInfo());
						request.setAttribute("exchangeBean", exchangeBean);
						return mapping.findForward("chExchange");
					}
				}
				else {	//操作失败
					request.setAttribute("reInfo", reInfo.getInfo());
					return mapping.findForward("addExFail");
				}
				
			}else if (action.equals("addExchange2")){
				// This branch uses the two-argument addExchange2, which takes only the form and
				// the user.
				ExchangeBO exchangeBo = new ExchangeBO();
				ReturnInfo reInfo = new ReturnInfo();
				reInfo = exchangeBo.addExchange2(resultForm,user);
				if (reInfo.isFlag()) {	//信息入库成功
					request.setAttribute("reInfo", reInfo.getInfo());
					return mapping.findForward("addchExSuccess");	
				}else {	//信息入库失败
					request.setAttribute("reInfo", reInfo.getInfo());
					return mapping.findForward("addchExFail");	
				}
			}
		}else{
			FileLog.debugLog("validatesesson return="+(retValiate == null? "NULL":retValiate.getInfo()));
			return mapping.findForward("loginFaile");
		}
		return null;
	}
	private Vector getprovOptions(Vector list) {
		Vector options = new Vector();
		String code;
		String name;
		for (int i = 0; i < list.size(); i++) {
			ProvinceBean provinceBean = (ProvinceBean) list.get(i);
			// The province with code "0" is left out. Each other province becomes a label/value
			// pair of its name and code.
			if (!provinceBean.getProvince_code().equals("0")) {
				code = provinceBean.getProvince_code();
				name = provinceBean.getProvince_name();
				options.addElement(new LabelValueBean(name, code));
			}
		}
		return options;
	}
}

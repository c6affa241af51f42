/*
 * Handles award-redemption requests once the operator's session passes OperatorRightBO.validate.
 * The "list" action puts every award from ZqAwardBo into the request for display. The "encash"
 * action redeems through EncashAwardBo, then routes to a success or failure page. Each redemption
 * outcome is written to the database log under the operator's login number.
 */
package com.ralreno.award.action;

import com.ralreno.award.bean.EncashAwardBean;
import com.ralreno.pk.bean.ErrorInfo;
import com.ralreno.award.bo.EncashAwardBo;
import com.ralreno.award.bo.ZqAwardBo;
import com.ralreno.award.formbean.EncashAwardForm;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EncashAwardAction extends Action {
    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response) {
    	HttpSession session = request.getSession();
    	ActionForward forward = null;
    	ReturnInfo retValiate=OperatorRightBO.validate(request);
    	User user = null;
        // Validation counts as passed only when a result came back and its flag is true; a null
        // result goes to "loginFaile" as well.
        if (!(retValiate!=null&&retValiate.isFlag())) {	       
		     FileLog.debugLog("validatesesson return="+(retValiate!=null?retValiate.getInfo():null));
    		 forward = mapping.findForward("loginFaile");
	        return forward;
        } else {
        	  // The user is read only after validation, and only its login number is used, for the
        	  // database log entries.
        	  user = (User) session.getAttribute(User.SESSION_KEY);
        	  EncashAwardForm encashAwardForm = (EncashAwardForm) form;
              EncashAwardBo bo = new EncashAwardBo();
              
              String action = encashAwardForm.getAction();
              if(action!=null&&action.equals("list")){
            	  ZqAwardBo zqAwardBo = new ZqAwardBo();
            	  request.setAttribute("award_info", zqAwardBo.getAllAward());


            	  return mapping.findForward("list");

              }else if(action!=null&&action.equals("encash")){
              
                  // The returned list holds the result bean at index 0 and an ErrorInfo at index
                  // 1.
                  ArrayList list = bo.encashAward(encashAwardForm);
                  ErrorInfo error = (ErrorInfo)list.get(1);
              // An error code of "0" means the redemption succeeded; any other code shows the
              // error message on the failure page.
              if(error.getErr_code().equals("0")){
                  request.setAttribute("info", (EncashAwardBean)list.get(0));
                  // The log detail joins phone number and card number with "|"; the final argument
                  // is "0" for success and "1" for failure.
                  SystemDBLog.dbLog(user.getLoginNo(),encashAwardForm.getPhone_no()+"|"+encashAwardForm.getZq_card_no(),"兑奖","0");
                  return mapping.findForward("encashawardsuccess");
              }else{
            	  request.setAttribute("title", "主菜单>>兑奖管理");
                  request.setAttribute("errorinfo", error.getErr_msg());
                  SystemDBLog.dbLog(user.getLoginNo(),encashAwardForm.getPhone_no()+"|"+encashAwardForm.getZq_card_no(),"兑奖："+error.getErr_msg(),"1");
                  return mapping.findForward("faile");
              }
              }
              // A null action or any action other than "list" and "encash" forwards to the mapping
              // named "".
              return mapping.findForward("");
        }

    }
}

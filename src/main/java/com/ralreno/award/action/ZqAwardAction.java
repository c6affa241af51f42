/*
 * Manages prize-winning card records for a logged-in operator: "list" shows all awards, and
 * "input" imports winning records through ZqAwardBo. When the form status is "0", records are read
 * from the uploaded file and checked before anything is imported. Any other status imports by
 * award id alone, and the result list is split into records and a final result code. Failures and
 * successful imports are written to the database log with the operator's login number. Reading the
 * file, checking it and importing it must run in that order, since a failed read or check returns
 * before the import.
 */
package com.ralreno.award.action;

import com.ralreno.pk.bean.ErrorInfo;
import com.ralreno.award.bean.ZqAwardBean;
import com.ralreno.award.bo.ZqAwardBo;
import com.ralreno.award.formbean.ZqAwardForm;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ZqAwardAction extends Action {	
	
    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response) {
    	HttpSession session = request.getSession();
    	ActionForward forward = null;
    	ReturnInfo retValiate=OperatorRightBO.validate(request);
    	User user = null;
        if (!(retValiate!=null&&retValiate.isFlag())) {	       
		     FileLog.debugLog("validatesesson return="+(retValiate!=null?retValiate.getInfo():null));
    		 forward = mapping.findForward("loginFaile");
	        return forward;
        } else {
        	  user = (User) session.getAttribute(User.SESSION_KEY);
        	  ZqAwardForm awardForm = (ZqAwardForm) form;
              ZqAwardBo bo = new ZqAwardBo();
              
              String action = awardForm.getAction();
              if(action!=null&&action.equals("list")){
            	  
            	  request.setAttribute("award_info", bo.getAllAward());

            	  return mapping.findForward("list");
              }else if(action!=null&&action.equals("input")){
              
                  // Status "0" selects the file path; any other status value uses the id-only
                  // import below.
                  if(awardForm.getStatus().equals("0")){
                	  String file[][] = null;
                	  try{
                	  // The file is parsed into a two-dimensional string array; any exception
                	  // while reading ends the request on "faile" and logs status "1".
                	  file = bo.getFileInfo(awardForm.getFile());
                	  }catch(Exception e){
                		  request.setAttribute("title", "主菜单>>中奖管理>>真情卡中奖管理");
                          request.setAttribute("errorinfo","读取文件失败："+e.getMessage());
                          SystemDBLog.dbLog(user.getLoginNo(),"读取文件失败:"+e.getMessage(),"真情卡中奖管理","1");
                          return mapping.findForward("faile");
                	  }
                      // checkFileInfo returns a list of problems, and a non-empty list stops the
                      // import. The list object itself, not a string, is handed to "inputerror",
                      // and this case is not logged.
                      ArrayList  error = bo.checkFileInfo(file);
                      if(error.size()!=0){
                          request.setAttribute("title", "主菜单>>中奖管理>>真情卡中奖管理");
                          request.setAttribute("errorinfo",error);
                          return mapping.findForward("inputerror");
                      }else{
                    	  try{
                          // The same variable is reused to hold the import result, which the
                          // success page reads as "info". Only SQLException is caught here.
                          error = bo.inputZqAward(file,awardForm.getId());
                    	  }catch(SQLException ee){
                    		  request.setAttribute("title", "主菜单>>中奖管理>>真情卡中奖管理");
                              request.setAttribute("errorinfo","真情卡导入失败："+ee.getMessage());
                              SystemDBLog.dbLog(user.getLoginNo(),"真情卡导入失败："+ee.getMessage(),"真情卡中奖管理","1");
                              return mapping.findForward("faile");
                              
                    	  }
                          request.setAttribute("title", "主菜单>>中奖管理>>真情卡中奖管理");
                          request.setAttribute("info", error);   
                          SystemDBLog.dbLog(user.getLoginNo(),"读取文件成功","真情卡中奖管理","0");
                          return mapping.findForward("success");
                          
                      }
                      
                  }else{
                	  // This import takes only the award id and no file data.
                	  ArrayList error = bo.inputZqAward(awardForm.getId());
                	  // An empty result list skips both branches and falls through to the final
                	  // forward "".
                	  if(error.size()>0){
                		  // the last element carries the result code, the rest are the imported records
                		  ErrorInfo err = (ErrorInfo)error.get(error.size()-1);
                		  if(err.getErr_code().equals("0")){
	                		  ArrayList info = new ArrayList();
	                		  // Every element except the trailing ErrorInfo is copied. For
	                		  // example, a list of size 4 gives records at indexes 0 to 2.
	                		  for(int i = 0;i<error.size()-1;i++)
	                			  info.add((ZqAwardBean)error.get(i));
	                		  request.setAttribute("info", info);
	                    	  request.setAttribute("title", "主菜单>>中奖管理>>真情卡中奖管理");
	                    	  SystemDBLog.dbLog(user.getLoginNo(),"真情卡导入成功","真情卡中奖管理","0");
	                    	  return mapping.findForward("success");
                		  }else{
                    		  request.setAttribute("title", "主菜单>>中奖管理>>真情卡中奖管理");
                              request.setAttribute("errorinfo","真情卡导入失败："+err.getErr_msg());
                              SystemDBLog.dbLog(user.getLoginNo(),"真情卡导入失败："+err.getErr_msg(),"真情卡中奖管理","1");
                              return mapping.findForward("faile");
                              
                    	  
                		  }
                	  }
                  }
              }
              
        }
        // Reached for a null or unknown action and for an empty id-only import result.
        return mapping.findForward("");

    }
}

/*
 * Handles requests for the nationwide per-level sales statistics report after validating the
 * operator session. Every valid request gets terminal-type, retail-type and year option lists from
 * a StatOfHomeRetailBo built around the form. An action of "default" (any case) loads the client,
 * client-attribute, channel and terminal-kind lists and forwards to the page. Any other action,
 * null included, writes an Excel file straight to the response and returns null unless generation
 * fails. Export calls are recorded through SystemDBLog; a failure marks that record and forwards
 * to "failure", and an invalid session forwards to "loginFaile".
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
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 全国各级单位销量统计Action
 */

public class StatOfHomeRetailAction extends Action {

  public StatOfHomeRetailAction() {
  }

  public ActionForward execute(ActionMapping mapping, ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response){
    HttpSession session=request.getSession();
    //验证session
    ReturnInfo retValiate=OperatorRightBO.validate(request);
    User user=null;
    String fileName="";
    if ((retValiate!=null)&&(retValiate.isFlag())){
      //session没有失效
      user=(User)session.getAttribute(User.SESSION_KEY);
      //取得form
      StatOfHomeRetailForm theForm = (StatOfHomeRetailForm )form;
      String target="homeretail";
      String action=theForm.getAction();
      StatOfHomeRetailBo bo=new StatOfHomeRetailBo(theForm);
      // These option lists are loaded before branching, so both the page view and the failure
      // forward receive them.
      request.setAttribute("terminaltype",bo.getTerminalTypeOpt(user.getLoginNo()));
      request.setAttribute("retailTypeOpt",bo.getRetailTypeOpt());
      request.setAttribute("yearOpt",bo.getYearOpt());
      if ((action!=null)&&(action.equalsIgnoreCase("default"))){
    	  request.setAttribute("clientlist",ClientInfoBo.getClientList(""));
    	  request.setAttribute("attlist",ClientInfoBo.getClientAttList());
          request.setAttribute("qudao_cfg", QuDaoCfgBo.getQuDaoType());
          request.setAttribute("terminal_kind",TerminalKindBo.getKind());
          // Any value other than "default" selects export, so a form submitted back with "excel"
          // takes the other branch.
          theForm.setAction("excel");
      }else{
        OutputStream os=null;
        String statYear=theForm.getStatYear();
        String statMonth=theForm.getStatMonth();
        // The period is plain string concatenation with no separator, and a null year or month
        // becomes the text "null".
        theForm.setStatTime(statYear+statMonth);
        //设置为导出excel
        response.setContentType("application/vnd.ms-excel;charset=GBK");
        fileName="全国各级单位销量统计报表.xls";
        String headerPara="attachment; filename=" + fileName;
       response.addHeader("Content-Disposition",StringUtil.gbk2Iso(headerPara));
        String serialNO=null;
        String moduleCode="0708";//功能模块代码
        // Drops the .xls suffix so that the log entry records the bare report name.
        fileName=fileName.replaceAll(".xls","");
        // The catch blocks pass the returned serial number to dbLogResult with "1".
        serialNO=SystemDBLog.dbLog(user.getLoginNo(),"FUNC_CODE="+moduleCode,fileName,"0");
        try {
          os=response.getOutputStream();
        //生成报表
          bo.createStatReport(os,user.getLoginNo());
          bo=null;
          //清除没用的对象
          System.gc();
        }
        catch (IOException ex) {
          SystemDBLog.dbLogResult(serialNO,"1");
          target="failure";
          FileLog.errorLog(ex);
        }
        catch (Exception e){
          SystemDBLog.dbLogResult(serialNO,"1");
          target="failure";
          FileLog.errorLog(e);
        }
      }
       // Returns null after a successful export because the response body is already written.
       // Otherwise it forwards: "default" gives "homeretail", and a failed export gives "failure".
       return (action==null||!action.equalsIgnoreCase("default")) && !"failure".equals(target) ? null : mapping.findForward(target);
    }else{
      //session失效
      FileLog.debugLog("validatesesson return="+retValiate.getInfo());
       //跳转到错误提示页面
      return mapping.findForward("loginFaile");
    }
  }
}

/*
 * Struts action that serves a report download page. It checks the operator's session, reads the
 * login number, and dispatches on the "strutsAction" request parameter. Two branches fill request
 * attributes for a query page and forward to it. Two others build a NewReportForm, resolve a file
 * name through NewReportFormBO and stream that file into the response. Both download branches
 * return null because the response has already been written.
 */
package com.ralreno.newquery.reportdownload;

import com.ralreno.newquery.dictdata.Province;
import com.ralreno.newquery.exception.AclException;
import com.ralreno.newquery.report.NewReportForm;
import com.ralreno.newquery.report.NewReportFormBO;
import com.ralreno.newreport.util.Datetime;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.LabelValueBean;

public class ReportFileAction extends Action{

  public ReportFileAction() {
  }

  public ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws
       IOException, ServletException {
    String loginNO = "";
    HttpSession           session     = request.getSession();
    // This check must come before the session lookup below, which assumes a User is stored under
    // User.SESSION_KEY. A failed check goes to the "loginFaile" forward.
    if (!OperatorRightBO.validate(request).isFlag()) return mapping.findForward("loginFaile");
    User                  user = null;
    //取得 User 对象和 loginNO
    user = (User)session.getAttribute(User.SESSION_KEY);
    // If the session holds no User, this line throws a NullPointerException.
    loginNO = user.getLoginNo();
    ReportFileFormBean reportFileFormBean=(ReportFileFormBean)form;
    String action = request.getParameter("strutsAction");
    // A request with no strutsAction parameter shows the default query page.
    if(action==null){
        action="showQuerySearch";
    }  
    
    if(action.equals("showQuerySearch"))
    {
      return showQuerySearch(mapping,request,response,loginNO,reportFileFormBean);
    }
    if(action.equals("quanguo"))
    {
      return showQuanguoSearch(mapping,request,response,loginNO,reportFileFormBean);
    }    
    // National download: it fills only loginNO, aclType and yearMonth, and
    // getQuanGuoReportFileName resolves the file name without a report type or province.
    if(action.equals("downquanguo"))
    {
    	 System.out.println("test down  quanguo........");
    	  NewReportFormBO newReportFormBO = new NewReportFormBO();
    	  NewReportForm newReportForm = new NewReportForm();
    	  newReportForm.setLoginNO(loginNO);
    	  newReportForm.setAclType(reportFileFormBean.getAclType());
   	      newReportForm.setYearMonth(reportFileFormBean.getYearMonth());
   	      System.out.println(reportFileFormBean.getYearMonth());
   	      // AclException and IOException are rethrown as ServletException, keeping only the
   	      // message text.
   	      try {
             String fileName = newReportFormBO.getQuanGuoReportFileName(newReportForm);
             System.out.println(fileName);
             newReportFormBO.getFile(request, response, fileName, false,
                                    newReportForm);
    	      } catch (AclException ex) {
    	            // 转为 ServletException 抛出
    	            throw new ServletException(ex.getMessage());
    	            
    	          }catch (IOException ex) {
    	            // 转为 ServletException 抛出
    	            throw new ServletException(ex.getMessage());
    	          }      
    }  
    // No return follows the download branch above, so execution falls through to here.
    // "downquanguo" does not match "search", so it then reaches the final return null.
    if(action.equals("search"))
    {
      NewReportFormBO newReportFormBO = new NewReportFormBO();
      NewReportForm newReportForm = new NewReportForm();
      newReportForm.setYearMonth(reportFileFormBean.getYearMonth());
      newReportForm.setReportType(reportFileFormBean.getReportType());
      newReportForm.setLoginNO(loginNO);
      newReportForm.setAclType(reportFileFormBean.getAclType());
      // If the form carries no aclType, the "actType" request parameter is used instead.
      if(newReportForm.getAclType()==null){
    	  newReportForm.setAclType(request.getParameter("actType"));
      }
      newReportForm.setProvCode(reportFileFormBean.getProvCode());
      try {
        String fileName = newReportFormBO.getFileName(newReportForm);
        newReportFormBO.getFile(request, response, fileName, false,
                               newReportForm);
      } catch (AclException ex) {
        // 转为 ServletException 抛出
        throw new ServletException(ex.getMessage());
        
      }catch (IOException ex) {
        // 转为 ServletException 抛出
        throw new ServletException(ex.getMessage());
      }
    }
    // Null tells Struts the response is already handled. Any unrecognised strutsAction value also
    // lands here, so nothing is rendered.
    return null;
  }
  /**
   * Builds the general query page from three lists: current and previous year-month, report types,
   * and the provinces this login may see. The province list also decides the access type.
   */
  public ActionForward showQuerySearch (ActionMapping mapping,HttpServletRequest request, HttpServletResponse response,String loginNO,ReportFileFormBean reportFileFormBean)
    {
      
        try {
          //取得查询选择日期
          String yearMonth = Datetime.getTodayDate().substring(0, 6);
          //本月1日往前倒3天，得到上个月
          String beformYearMonth = Datetime.addDays(new StringBuffer().append(yearMonth).append("01").toString(), -3).substring(0, 6);
          ArrayList listYearMonth = new ArrayList();
          listYearMonth.add(new LabelValueBean(yearMonth, yearMonth));
          listYearMonth.add(new LabelValueBean(beformYearMonth, beformYearMonth));
          request.setAttribute("listYearMonth",listYearMonth);
          ArrayList reportType = new ArrayList();
          // Report type codes 0, 1 and 2 are the values submitted as reportType on "search".
          reportType.add(new LabelValueBean("促销员报表", "0"));
          reportType.add(new LabelValueBean("巡店员报表", "1"));
          reportType.add(new LabelValueBean("各级单位报表", "2"));
          request.setAttribute("reportType",reportType);
          Province p = new Province();
          List provList = p.getProvCodeNameByLoginNO(loginNO);
          request.setAttribute("provList", provList);
          // Thirty or more visible provinces gives access type "0". Fewer gives "1", which is then
          // exposed as "actTypeR".
          if (provList.size() >= 30) {
              //可查看的省份不少于30个时视为全国权限用户
              reportFileFormBean.setAclType("0");
            } else {
              reportFileFormBean.setAclType("1");
            }
          request.setAttribute("actTypeR", reportFileFormBean.getAclType());
        } catch (ParseException ex) {
          ex.printStackTrace(); 
        }

      return mapping.findForward(new String("showQuerySearch"));
    }
    
  /**
   * National query page: the same two year-month options as showQuerySearch, but with no province
   * or report-type lists. The access type is always "0".
   */
  public ActionForward showQuanguoSearch (ActionMapping mapping,HttpServletRequest request, HttpServletResponse response,String loginNO,ReportFileFormBean reportFileFormBean)
    {
        try {
          //取得查询选择日期
          String yearMonth = Datetime.getTodayDate().substring(0, 6);
          //本月1日往前倒3天，得到上个月
          String beformYearMonth = Datetime.addDays(new StringBuffer().append(yearMonth).append("01").toString(), -3).substring(0, 6);
          ArrayList listYearMonth = new ArrayList();
          listYearMonth.add(new LabelValueBean(yearMonth, yearMonth));
          listYearMonth.add(new LabelValueBean(beformYearMonth, beformYearMonth));
          request.setAttribute("listYearMonth",listYearMonth);
          reportFileFormBean.setAclType("0");
          request.setAttribute("actTypeR", reportFileFormBean.getAclType());
        } catch (ParseException ex) {
          ex.printStackTrace(); 
        }

      return mapping.findForward(new String("showQuanguoSearch"));
    }    
}

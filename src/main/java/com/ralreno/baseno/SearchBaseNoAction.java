/*
 * Serves the item-flow query pages. Once OperatorRightBO.validate succeeds, it reads the form's
 * action and either opens the advanced or simple query page, runs one of five searches through
 * BaseNoBO, or passes the saved query condition to an Excel export view. Each search puts its
 * result list, the form's PageController and that controller's page count into request attributes,
 * then forwards to a view named after the list. In simple mode the view name has a simple prefix.
 * The operator's data rights restrict the simple item and card searches and the simple export.
 */
package com.ralreno.baseno;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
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

public class SearchBaseNoAction extends Action
{
  /**
   * No checked exceptions are declared, and this method catches nothing. Any runtime exception
   * from the searches or from parsing escapes to Struts.
   */
  @Override
  public ActionForward execute( ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response )
  {
    HttpSession session = request.getSession();
    ReturnInfo retValiate = OperatorRightBO.validate( request );
    User user = null;
    
    if ( retValiate != null && retValiate.isFlag() )
    {
      user = (User) session.getAttribute( User.SESSION_KEY );     
      // The data rights are fetched for every validated request, but only the simple item search,
      // the simple card search and savesimpleExcel use them.
      String[] datarights =OperatorRightBO.getDataRights(request);
      SearchBaseNoFormBean resultForm = (SearchBaseNoFormBean) form;
      
      // The action must not be null: each branch below calls equals on it without a guard.
      String action = resultForm.getAction();
      FileLog.debugLog("action" + action );
      // Both init actions only open an empty query page; no search runs for them.
      if ( action.equals( "initBaseNo" ) )                          // 点击查询流转信息超链接 
      {
        return mapping.findForward( "initSuccess" );
      }
      if ( action.equals( "initsimpleBaseNo" ) )                    // 点击查询流转信息超链接 
      {
        return mapping.findForward( "initsimpleSuccess" );
      }
     
      // The advanced search does not pass the operator's data rights to any of its five searches.
      if ( action.equals( "searchBaseNo" ) )                        // 高级查询
      {
        String search_type = resultForm.getSearch_type();
        
        BaseNoBO basenoBo = new BaseNoBO();
        // search_type is stored on the request before it is parsed, so the result page gets the
        // raw text. A missing or non-numeric value makes parseInt throw NumberFormatException
        // here.
        request.setAttribute("search_type", search_type);
        // 根据条件类型跳转不同的界面
        int type = Integer.parseInt(search_type);
        switch(type)
        {
          case 1:                                                   // 物品编号
            // allPageNum is read only after the search has run on the same form. So any page count
            // the search stores in this PageController is the value the page receives.
            PageController pageController = resultForm.getPageController(); 
            // This empty list is replaced by the search result right away; only the returned list
            // reaches the request.
            ArrayList imeiList = new ArrayList();  
            imeiList = basenoBo.searchImei(resultForm);
            request.setAttribute("imeiList", imeiList);
            request.setAttribute("pageController", pageController);
            request.setAttribute("allPageNum", pageController.getAllPageNum());
            return mapping.findForward( "imeiList" );              
          case 2:                                                   // 倩禾卡卡号
            PageController pageController1 = resultForm.getPageController(); 
            ArrayList zqcardList = new ArrayList();  
            zqcardList = basenoBo.searchZqCard(resultForm);
            request.setAttribute("zqcardList", zqcardList);
            request.setAttribute("pageController", pageController1);
            request.setAttribute("allPageNum", pageController1.getAllPageNum());
            return mapping.findForward( "zqcardList" );
          case 3:                                                   // 销售员
            PageController pageController2 = resultForm.getPageController(); 
            ArrayList sellerList = new ArrayList();  
            sellerList = basenoBo.searchSeller(resultForm);
            request.setAttribute("sellerList", sellerList);
            request.setAttribute("pageController", pageController2);
            request.setAttribute("allPageNum", pageController2.getAllPageNum());
            return mapping.findForward( "sellerList" );
          case 4:                                                   // 销售单位
            PageController pageController3 = resultForm.getPageController(); 
            ArrayList retailList = new ArrayList();  
            retailList = basenoBo.searchRetail(resultForm);
            request.setAttribute("retailList", retailList);
            request.setAttribute("pageController", pageController3);
            request.setAttribute("allPageNum", pageController3.getAllPageNum());
            return mapping.findForward( "retailList" );
          case 5:                                                   // 鉴权用户号码
            PageController pageController4 = resultForm.getPageController(); 
            ArrayList custerList = new ArrayList();  
            custerList = basenoBo.searchCuster(resultForm);
            request.setAttribute("custerList", custerList);
            request.setAttribute("pageController", pageController4);
            request.setAttribute("allPageNum", pageController4.getAllPageNum());
            return mapping.findForward( "custerList" );
          // A type outside 1 to 5 leaves the switch. No later action test can match, so control
          // reaches the final return null.
          default:
          
        }
      }
      // Mirrors the advanced search, but the forward names carry a simple prefix and cases 1 and 2
      // pass the operator's data rights into the search.
      if ( action.equals( "searchsimpleBaseNo" ) )                     // 简易查询
      {
        String search_type = resultForm.getSearch_type();
        
        BaseNoBO basenoBo = new BaseNoBO();
        request.setAttribute("search_type", search_type);
        // 根据条件类型跳转不同的界面
        int type = Integer.parseInt(search_type);
        switch(type)
        {
          case 1:                                                   // 物品编号
            PageController pageController = resultForm.getPageController(); 
            // Unlike the advanced branch, the item search here passes datarights, so its results
            // are limited by the operator's rights.
            ArrayList imeiList = new ArrayList();  
            // 根据登录账号获取所在单位的省份权限
            
            imeiList = basenoBo.searchImei(resultForm,datarights);
            request.setAttribute("imeiList", imeiList);
            request.setAttribute("pageController", pageController);
            request.setAttribute("allPageNum", pageController.getAllPageNum());
            return mapping.findForward( "simpleimeiList" );              
          case 2:                                                   // 倩禾卡卡号
            PageController pageController1 = resultForm.getPageController(); 
            ArrayList zqcardList = new ArrayList();  
            zqcardList = basenoBo.searchZqCard(resultForm,datarights);
            request.setAttribute("zqcardList", zqcardList);
            request.setAttribute("pageController", pageController1);
            request.setAttribute("allPageNum", pageController1.getAllPageNum());
            return mapping.findForward( "simplezqcardList" );
          // Seller, sales unit and user-number searches in simple mode use the same unrestricted
          // calls as the advanced search.
          case 3:                                                   // 销售员
            PageController pageController2 = resultForm.getPageController(); 
            ArrayList sellerList = new ArrayList();  
            sellerList = basenoBo.searchSeller(resultForm);
            request.setAttribute("sellerList", sellerList);
            request.setAttribute("pageController", pageController2);
            request.setAttribute("allPageNum", pageController2.getAllPageNum());
            return mapping.findForward( "simplesellerList" );
          case 4:                                                   // 销售单位
            PageController pageController3 = resultForm.getPageController(); 
            ArrayList retailList = new ArrayList();  
            retailList = basenoBo.searchRetail(resultForm);
            request.setAttribute("retailList", retailList);
            request.setAttribute("pageController", pageController3);
            request.setAttribute("allPageNum", pageController3.getAllPageNum());
            return mapping.findForward( "simpleretailList" );
          case 5:                                                   // 鉴权用户号码
            PageController pageController4 = resultForm.getPageController(); 
            ArrayList custerList = new ArrayList();  
            custerList = basenoBo.searchCuster(resultForm);
            request.setAttribute("custerList", custerList);
            request.setAttribute("pageController", pageController4);
            request.setAttribute("allPageNum", pageController4.getAllPageNum());
            return mapping.findForward( "simplecusterList" );
          default:
          
        }
      }
      // No search runs for the export; the saved query condition and search_type are passed on as
      // request attributes for the saveExcel view.
      if ( action.equals( "saveExcel" ) )                           // 高级保存EXCEL
      {
        String sqlWhere = resultForm.getQuerySql();
        String type = resultForm.getSearch_type();
        request.setAttribute("sqlWhere", sqlWhere);
        request.setAttribute("search_type", type);
        return mapping.findForward( "saveExcel" );
      }
      if( action.equals( "savesimpleExcel" ) )                      // 保存EXCEL
      {
        String sqlWhere = resultForm.getQuerySql();
        String type = resultForm.getSearch_type();
        request.setAttribute("sqlWhere", sqlWhere);
        request.setAttribute("search_type", type);
        // 增加对所操作员的省份判断
        String code ="";
        for(int i=0;i<datarights.length;i++)
        {
          code =code+",'"+datarights[i]+"'";
          // This logs the growing string once per right, so the last line shows the full value.
          FileLog.debugLog("province = "+code);
        }
        request.setAttribute("provrights", code);
        return mapping.findForward( "savesimpleExcel" );
      }
    }
    else
    {
      FileLog.debugLog( "validatesesson return="
          + retValiate.getInfo() );
      return mapping.findForward( "loginFaile" );
    }
    // This is reached only when a validated action matches no branch or search_type falls to
    // default. Returning null makes Struts forward nowhere.
    return null;
  }
  }

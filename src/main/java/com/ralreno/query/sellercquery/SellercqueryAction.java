/*
 * Struts action behind the seller sales query page. It validates the operator's session rights,
 * then branches on the form's action value. "init" loads the province and terminal choices and
 * lookup lists for the page. "sellerclist" runs a paged seller query scoped to the user's login
 * number. "saveExcelSeller" writes the full result list as a spreadsheet download. Failed
 * validation goes to "loginFaile", while exceptions and unknown actions go to "faile".
 */
package com.ralreno.query.sellercquery;

import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.basecfg.terminalkind.TerminalKindBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.UtilDataTime;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SellercqueryAction extends Action
{

    public SellercqueryAction()
    {
    }

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
    {
        HttpSession session = request.getSession();
        // Validation must pass before the session user is read; a null result or a false flag ends
        // the request at the login forward.
        ReturnInfo retValiate = OperatorRightBO.validate(request);
        User user = null;
        if(retValiate==null||!retValiate.isFlag())
        {
            FileLog.debugLog((new StringBuilder()).append("validatesesson return=").append(retValiate == null ? null : retValiate.getInfo()).toString());
            return mapping.findForward("loginFaile");
        }
        user = (User)session.getAttribute(User.SESSION_KEY);
        SellercqueryFormBean detailForm = (SellercqueryFormBean)form;
        String action = detailForm.getAction();
        System.out.print((new StringBuilder()).append("action=").append(action).toString());
        FileLog.debugLog((new StringBuilder()).append("action=").append(action).toString());
        try
        {
        	SellercqueryBO detailBo = new SellercqueryBO();
            // A null action throws here inside the try, so it ends at the "faile" forward.
            if(action.equalsIgnoreCase("init"))//初始化
            {
                // The province list is narrowed by the user's data-rights array.
                detailForm.setProvConf(ProvinceManagerBo.getProvinceList((String[])user.getDataRights()));
                detailForm.setTerminalConf(SellercqueryBO.getGoodsByVector(user.getLoginNo()));
                request.setAttribute("terminal_kind", TerminalKindBo.getKind());
                request.setAttribute("attributelist", SellercqueryBO.getAllSellerType());
                return mapping.findForward("init");

            }else if(action.equalsIgnoreCase("sellerclist"))//查询
            {
            	
                request.setAttribute("list",detailBo.getSellerByPage(detailForm , user.getLoginNo()));
                request.setAttribute("pageController",detailForm.getPageController());
                return mapping.findForward("querySellerResult");

            }
            else if(action.equalsIgnoreCase("saveExcelSeller"))//excel保存
            {	
            	String title = "促销员销售清单查询_"+ UtilDataTime.getFormatDate(UtilDataTime.nowDate());
            	
	        	// Header values travel as single bytes, so the title's default-charset bytes are
	        	// re-read as ISO-8859-1 characters to reach the browser unchanged.
	        	title=new String(title.getBytes(),"ISO8859-1");
	        	// Clears any buffered output and headers before the spreadsheet headers are set.
	        	response.reset();
        		response.setContentType("application/vnd.ms-excel;charset=GBK");
	      	    response.addHeader("Content-Disposition","attachment; filename=\""+title+".xls\"");
	      	    
	      	  SellercqueryBO sellerbo = new SellercqueryBO();
		     	   ArrayList list = sellerbo.getSellerlist(detailForm,  user.getLoginNo());
		     	 // Export errors are printed and swallowed, so a failed write still returns
		     	 // normally.
		     	 try
		     	 {
		     		 sellerbo.saveSellerByExcel(response.getOutputStream(),list);
		     	 }
		     	 catch (Exception e)
		     	 {
		     		e.printStackTrace();
		     	 }
                // The response body has already been written, so no view is forwarded to.
                return mapping.findForward(null);
            }
        }catch(Exception e)
        {
            FileLog.errorLog(e);
            return mapping.findForward("faile");
        }
        // Reached only when the action matches none of the three names.
        return mapping.findForward("faile");
    }
}

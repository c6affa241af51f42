/*
 * Manages records that its messages call special-approval price-protection data, together with the
 * IMEI lists attached to them, as one Struts action. After session validation it dispatches on the
 * form's action across ten values: six for the records themselves and four for their IMEIs. The
 * "list", "showadd" and "showupdate" actions save a token. The "add", "update" and "delete"
 * actions check and clear that token, so a repeated submit goes to "repeatSub"; the IMEI actions
 * do no token check. Both the file upload and the typed-IMEI entry are turned into a String grid,
 * checked with checkFileInfo, and passed to addJbImei only when that check reports no errors.
 */
package com.ralreno.pk.action;

import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.pk.bo.PkBeforeOutBo;
import com.ralreno.pk.bo.PkJbInputBo;
import com.ralreno.pk.formbean.PkJbInputForm;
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

public class PkJbInputAction extends Action
{
    public ActionForward execute(
    		ActionMapping mapping,
    		ActionForm form,
    		HttpServletRequest request,
    		HttpServletResponse response)
    {
        // The session is read before validation, but the User is taken from it only on the
        // validated branch.
        HttpSession session = request.getSession();
        //验证session
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		// A null result or a false flag forwards to "loginFaile".
		if(retValiate != null && retValiate.isFlag())
		{
		    //取操作员的session信息
		    User user = null;
		    user = (User)session.getAttribute(User.SESSION_KEY);
		    
		    PkJbInputForm inputForm = (PkJbInputForm)form;
		    String action = inputForm.getAction();
		    PkJbInputBo bo = new PkJbInputBo();
		    
		    /**
		     * 显示特批价保列表
		     */
		    if(action != null && action.equals("list"))
		    {
		        // The form's page controller and its page count are exposed for the paging links,
		        // and the same form is passed to getJbInfoList.
		        request.setAttribute("pageController",inputForm.getPageController());
		        request.setAttribute("allPageNum",inputForm.getPageController().getAllPageNum());
		        request.setAttribute("info",bo.getJbInfoList(inputForm));
		        // The token saved here is the one that a later "add", "update" or "delete" submit
		        // checks.
		        saveToken(request);
		        return mapping.findForward("list");
		    }
		    /**
		     * 显示特批价保增加页面
		     */
		    else if(action != null && action.equals("showadd"))
		    {
		        // The issue times from PkBeforeOutBo fill the add page.
		        request.setAttribute("info",new PkBeforeOutBo().getPkIssueTime());
		        saveToken(request);
		        return mapping.findForward("showadd");
		    }
		    /**
		     * 特批价保增加
		     */
		    else if(action != null && action.equals("add"))
		    {
		        // Prints the request's character encoding to standard output; this does not affect
		        // the result.
		        System.out.println(request.getCharacterEncoding());
		    	//判断是否重复提交
		        if(!isTokenValid(request, true))
		        {
		            // A new token is saved so the user can retry from the repeat-submission page.
		            saveToken(request);
		            request.setAttribute("reInfo",getResources(request).getMessage("errors.repeatsub"));
		            return mapping.findForward("repeatSub");
		        }
		        
		        // One try block covers reading, checking and adding, so an exception from any of
		        // them forwards to "faile" with its message.
		        try
		        {
		            String[][] data = bo.getFileInfo(inputForm.getFile());
			        ArrayList info = bo.checkFileInfo(data);
			        // An empty error list means the format is correct. Otherwise the list is shown
			        // on "errorlist" and nothing is stored.
			        if(info.size() == 0)
			        {
			            //格式校验正确
			            ReturnInfo retInfo = bo.addJbImei(inputForm,data);
			            if(retInfo.isFlag())
			            {
			                request.setAttribute("title","主菜单>>全国盘库管理>>前期特批价保数据管理");
				            request.setAttribute("info","特批价保数据录入成功");
				            // The success page uses "url" as the link back to the record list.
				            request.setAttribute("url","PkJbInputAction.do?action=list");
				            
				            // Only the successful add is logged; the failure forwards on this
				            // branch write no SystemDBLog entry.
				            SystemDBLog.dbLog(user.getLoginNo(),"特批价保数据录入","前期特批价保数据管理","0");
				            return mapping.findForward("success");
			            }
			            else
			            {
			                request.setAttribute("title","主菜单>>全国盘库管理>>前期特批价保数据管理");
				            request.setAttribute("errorinfo",retInfo.getInfo());
				            return mapping.findForward("faile");
			            }
			        }
			        else
			        {
			            //格式校验错误
			            request.setAttribute("title","主菜单>>全国盘库管理>>前期特批价保数据管理");
			            request.setAttribute("errorinfo",info);
			            return mapping.findForward("errorlist");
			        }
		        }
		        catch(Exception e)
		        {
		            request.setAttribute("title","主菜单>>全国盘库管理>>前期特批价保数据管理");
		            request.setAttribute("errorinfo",e.getMessage());
		            return mapping.findForward("faile");
		        }
		    }
		    /**
		     * 显示特批价保修改页面
		     */
		    else if(action != null && action.equals("showupdate"))
		    {
		        // Called only for its effect through the form; any value it returns is discarded.
		        bo.getJbInfo(inputForm);
		        request.setAttribute("info", new PkBeforeOutBo().getPkIssueTime());
		        saveToken(request);
		        return mapping.findForward("showupdate");
		    }
		    /**
		     * 特批价保修改
		     */
		    else if(action != null && action.equals("update"))
		    {
		        //判断是否重复提交
		        if(!isTokenValid(request, true))
		        {
		            saveToken(request);
		            request.setAttribute("reInfo",getResources(request).getMessage("errors.repeatsub"));
		            return mapping.findForward("repeatSub");
		        }
		        
		        // The result is not inspected, so the success page follows whenever the call
		        // returns, and no log entry is written.
		        bo.updateJbInfo(inputForm);
		        request.setAttribute("title","主菜单>>全国盘库管理>>前期特批价保数据管理");
	            request.setAttribute("info","特批价保数据修改成功");
	            request.setAttribute("url","PkJbInputAction.do?action=list&funcCode=0517");
	            
	            return mapping.findForward("success");
		    }
		    /**
		     * 特批价保删除
		     */
		    else if(action != null && action.equals("delete"))
		    {
		        //判断是否重复提交
		        if(!isTokenValid(request, true))
		        {
		            saveToken(request);
		            request.setAttribute("reInfo",getResources(request).getMessage("errors.repeatsub"));
		            return mapping.findForward("repeatSub");
		        }
		        ReturnInfo retInfo = bo.deleteJbInfo(inputForm);
		        if(retInfo.isFlag())
		        {
		            request.setAttribute("title","主菜单>>全国盘库管理>>前期特批价保数据管理");
		            request.setAttribute("info","特批价保数据删除成功");
		            request.setAttribute("url","PkJbInputAction.do?action=list&funcCode=0517");
		            
		            SystemDBLog.dbLog(user.getLoginNo(),"特批价保数据删除","前期特批价保数据管理","0");
		            return mapping.findForward("success");
		        }
		        else
		        {
		            request.setAttribute("title","主菜单>>全国盘库管理>>前期特批价保数据管理");
		            request.setAttribute("errorinfo",retInfo.getInfo());
		            return mapping.findForward("faile");
		        }
		    }
		    /**
		     * 显示IMEI列表
		     */
		    else if(action != null && action.equals("imeilist"))
		    {
		        // Without the isrealpage parameter, paging is reset to page 1, so opening the IMEI
		        // list starts on its first page. A request that carries the parameter keeps the
		        // current page.
		        if(request.getParameter("isrealpage") == null)
		    	    inputForm.getPageController().setCurrentPage(1);
		        
		    	request.setAttribute("pageController",inputForm.getPageController());
		        request.setAttribute("allPageNum",inputForm.getPageController().getAllPageNum());
		        request.setAttribute("info",bo.getJbImeiList(inputForm));
		        return mapping.findForward("imeilist");
		    }
		    /**
		     * IMEI删除
		     */
		    else if(action != null && action.equals("imeidelete"))
		    {
		        // Unlike record deletion, IMEI deletion does no token check.
		        ReturnInfo retInfo = bo.deleteJbImei(inputForm);
		        if(retInfo.isFlag())
		        {
		            request.setAttribute("title","主菜单>>全国盘库管理>>前期特批价保数据管理");
		            request.setAttribute("info","特批价保数据删除成功");
		            // The success link returns to the IMEI list of the same record id.
		            request.setAttribute("url","PkJbInputAction.do?action=imeilist&id="+inputForm.getId());
		            
		            SystemDBLog.dbLog(user.getLoginNo(),"特批价保数据删除","前期特批价保数据管理","0");
		            return mapping.findForward("success");
		        }
		        else
		        {
		            request.setAttribute("title","主菜单>>全国盘库管理>>前期特批价保数据管理");
		            request.setAttribute("errorinfo",retInfo.getInfo());
		            return mapping.findForward("faile");
		        }
		    }
		    /**
		     * IMEI增加页面
		     */
		    else if(action != null && action.equals("showimeiadd"))
		    {
		        // Only forwards to the entry page; nothing is loaded.
		        return mapping.findForward("showimeiadd");
		    }
		    /**
		     * IMEI增加
		     */
		    else if(action != null && action.equals("imeiadd"))
		    {
		        // handleImei turns the typed IMEI text into a String grid, so the checkFileInfo
		        // and addJbImei used for uploads also serve this path.
		        String[][] data = PkJbInputBo.handleImei(inputForm.getImei());
		        ArrayList info = bo.checkFileInfo(data);
			    if(info.size() == 0)
			    {
			        // This branch has no try/catch, so an exception here is not turned into a
			        // "faile" page.
			        ReturnInfo retInfo = bo.addJbImei(inputForm,data);
		            if(retInfo.isFlag())
		            {
		                request.setAttribute("title","主菜单>>全国盘库管理>>前期特批价保数据管理");
			            request.setAttribute("info","特批价保数据增加成功");
			            // The success link returns to the IMEI list of the record the IMEIs were
			            // added to.
			            request.setAttribute("url","PkJbInputAction.do?action=imeilist&id="+inputForm.getId());
			            
			            SystemDBLog.dbLog(user.getLoginNo(),"特批价保数据录入","前期特批价保数据管理","0");
			            return mapping.findForward("success");
		            }
		            else
		            {
		                request.setAttribute("title","主菜单>>全国盘库管理>>前期特批价保数据管理");
			            request.setAttribute("errorinfo",retInfo.getInfo());
			            return mapping.findForward("faile");
		            }
			    }
			    else
			    {
			        //格式校验错误
		            request.setAttribute("title","主菜单>>全国盘库管理>>前期特批价保数据管理");
		            request.setAttribute("errorinfo",info);
		            return mapping.findForward("errorlist");
			    }
		    }
		    
		    // This is reached for a null or unmatched action.
		    return mapping.findForward("");
		}
		else
		{
		    return mapping.findForward("loginFaile");
		}
    }
}

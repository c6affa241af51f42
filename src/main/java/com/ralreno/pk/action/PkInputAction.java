/*
 * Handles the stocktaking data import screen as a Struts action. The operator must pass
 * OperatorRightBO.validate, and switches "1" and "2" from PkSwitchBo must both have flag "1",
 * before the form's action is looked at. "list" prepares the page and saves a token. "input"
 * consumes that token, checks the posted province with PkSwitchBo.isInput, reads the uploaded file
 * into a String grid, runs the format check and then stores the data through inputPk. The file
 * read, the failed checks and the storage outcome are written with SystemDBLog, using "0" for
 * success and "1" for failure.
 */
package com.ralreno.pk.action;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.pk.bean.PkInputBean;
import com.ralreno.pk.bo.PkInputBo;
import com.ralreno.pk.bo.PkSwitchBo;
import com.ralreno.pk.formbean.PkInputForm;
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
import org.apache.struts.upload.FormFile;

public class PkInputAction extends Action
{
    public ActionForward execute(
    		ActionMapping mapping,
    		ActionForm form,
    		HttpServletRequest request,
    		HttpServletResponse response)
    {
        // The session is fetched first, but the operator User is read from it only after
        // validation succeeds.
        HttpSession session = request.getSession();
        //验证session
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		// A null ReturnInfo and a false flag both go to the else branch, which forwards to
		// "loginFaile".
		if(retValiate != null && retValiate.isFlag())
		{
		    //取操作员的session信息
		    User user = null;
		    user = (User)session.getAttribute(User.SESSION_KEY);
		    String login_no = user.getLoginNo();
		    // Both switch checks run before the action is read, so a closed switch also blocks
		    // "list" and shows the "stocktaking switch not open" message on "faile".
		    if(!new PkSwitchBo().getSwitchStatus("1").getSwitch_flag().equals("1"))
		    {
		        request.setAttribute("title","主菜单>>全国盘库管理>>盘库数据导入");
		        request.setAttribute("errorinfo","盘库开关没有打开！");
				return mapping.findForward("faile");
		    }
		    // The second switch is the branch-office stocktaking switch, according to its error
		    // message.
		    if(!new PkSwitchBo().getSwitchStatus("2").getSwitch_flag().equals("1"))
		    {
		        request.setAttribute("title","主菜单>>全国盘库管理>>盘库数据导入");
		        request.setAttribute("errorinfo","分支机构盘库功能开关没有打开！");
				return mapping.findForward("faile");
		    }
		    PkInputForm pkInputForm = (PkInputForm)form;
		    PkInputBo bo = new PkInputBo();
		    String action = pkInputForm.getAction();
		    
		    /**
		     * 列表页面跳转到全国盘库管理系统页面
		     */
		    if(action != null && action.equals("list"))
		    {
		        PkInputBean operator = new PkInputBean();
		        // Only the first data right is used as the default province: rights {"10","11"}
		        // preselect "10". A null or empty array leaves prov_code unset.
		        String[] rights = (String[])user.getDataRights();
		        if(rights != null && rights.length > 0)
		            operator.setProv_code(rights[0]);
		        request.setAttribute("operator",operator);
		        request.setAttribute("prov_info",bo.getProv_info());
		        // The "input" branch checks and clears this token with isTokenValid(request,
		        // true); without it even the first submit would count as repeated.
		        saveToken(request);
		        return mapping.findForward("listinput");
		    }
		    
		    /**
		     * 导入，总部盘库数据与各分支机构数据导入
		     * 比较并入库
		     */
		    if(action != null && action.equals("input"))
		    {
		        //判断是否重复提交
		        if(!isTokenValid(request, true))
		        {
		            // A fresh token is saved so the user can submit again from the
		            // repeat-submission page.
		            saveToken(request);
		            request.setAttribute("reInfo",getResources(request).getMessage("errors.repeatsub"));
		            return mapping.findForward("repeatSub");
		        }
		        FormFile file = pkInputForm.getFile();
		        String[][] data = null;
		        //如果该省的开关已经打开,则用户可以导入数据，否则不能导入数据
		        if(PkSwitchBo.isInput(pkInputForm.getProv_code()))
		        {
		            try
		            {
		                data = bo.getFileInfo(file,pkInputForm.getProv_code());
		                // A success entry is logged as soon as the file is read, before
		                // validation, so a later failure adds a second entry with "1".
		                SystemDBLog.dbLog(user.getLoginNo(),pkInputForm.getProv_code(),"盘库数据导入","0");
		            }
		            catch(Exception e)
		            {
		                request.setAttribute("title","主菜单>>全国盘库管理>>盘库数据导入");
		                request.setAttribute("errorinfo","读取文件失败："+e.getMessage());
		                SystemDBLog.dbLog(user.getLoginNo(),"读取文件失败："+e.getMessage(),"盘库数据导入","1");
		                return mapping.findForward("faile");
		            }
		            //先进行格式校验
		            ArrayList list = bo.checkFileInfo(data);
		            if(list.size() > 0)
		            {
		                request.setAttribute("title","主菜单>>全国盘库管理>>盘库数据导入失败提示");
		                request.setAttribute("errorinfo",list);
		                SystemDBLog.dbLog(user.getLoginNo(),"盘库数据导入失败","盘库数据导入","1");
		                return mapping.findForward("errorlist");
		            }
		            //然后数据入库
		            try
		            {
		                // list is reused to hold the result of inputPk, which the success page
		                // shows as "pkinfo".
		                list = bo.inputPk(data,pkInputForm.getProv_code(),login_no);
		                request.setAttribute("title","主菜单>>全国盘库管理>>盘库数据导入成功提示");
		                request.setAttribute("pkinfo",list);
		                SystemDBLog.dbLog(user.getLoginNo(),"盘库数据导入成功","盘库数据导入","0");
		                return mapping.findForward("inputsuccess");
		            }
		            catch(Exception e)
		            {
		                request.setAttribute("title","主菜单>>全国盘库管理主菜单>>盘库数据导入");
		                request.setAttribute("errorinfo",e.getMessage());
		                SystemDBLog.dbLog(user.getLoginNo(),e.getMessage(),"盘库数据导入","1");
		                return mapping.findForward("faile");
		            }
		        }
		        else
		        {
		            request.setAttribute("title","主菜单>>全国盘库管理>>盘库数据导入");
		            request.setAttribute("errorinfo","该省尚未开始盘库");
		            return mapping.findForward("faile");
		        }
		    }
		    // This is reached when the action is null or is neither "list" nor "input".
		    return mapping.findForward("");
		}
		else
		{ 
		    // Logs the validation message, or null when validate returned nothing.
		    FileLog.debugLog("validatesesson return="+(retValiate == null ? null : retValiate.getInfo()));
		    return mapping.findForward("loginFaile");
		}
    }
}

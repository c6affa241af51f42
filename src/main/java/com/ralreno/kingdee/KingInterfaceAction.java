/*
 * Struts action that checks operator validation on every request and then dispatches on the form's
 * action string. Display actions set the form's next action and forward to an input page. The
 * matching commit actions either save settings or run one of several import jobs. Results reach
 * the view through the request attributes "info" and "errorinfo" and the forwards "success" and
 * "fail". An exception in any branch becomes the fail forward carrying its message, and failed
 * validation is logged and forwarded to "loginFaile".
 */
package com.ralreno.kingdee;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class KingInterfaceAction extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
        {
    	HttpSession session = request.getSession();
        // Only a non-null result whose flag is true lets the request reach the dispatch below;
        // anything else goes to the login forward.
        ReturnInfo retValiate = OperatorRightBO.validate(request);
        User user = null;
        if (null != retValiate && retValiate.isFlag()) {

        	user = (User) session.getAttribute(User.SESSION_KEY);
        	KingInterfaceFormBean theForm = (KingInterfaceFormBean) form;
            String action = theForm.getAction();
            KingInterfaceBo bo = new KingInterfaceBo();
            try 
            {
                // The action string is compared with equals, so a null action throws inside the
                // try and ends at the fail forward.
                if (action.equals("show")) {
                	// Each display action stores the name of its commit action in the form, so the
                	// page it forwards to submits back into the matching branch: show to add,
                	// showimport to import, showSellImport to sellImport.
                	theForm.setAction("add");
                    bo.getSleepTime(theForm);
                    return mapping.findForward("show");
                } else if (action.equals("add")) {
                    ReturnInfo retInfo = bo.add(theForm);
                    // The flag of the returned info picks success; otherwise its text becomes the
                    // error shown on the fail page.
                    if ( retInfo.isFlag() ) {
                        request.setAttribute("info","设置成功");
                        return mapping.findForward("success");
                    }
                    request.setAttribute("errorinfo",retInfo.getInfo());
                    return mapping.findForward("fail"); 
                } else if (action.equals("showimport")) {
                	theForm.setAction("import");
                    return mapping.findForward("showimport");
                } else if (action.equals("import")) {
                	ImportInterface interFace=new ImportInterface();
                	interFace.mailHandle();

                    // The completion message is set whenever the import returns without throwing.
                    request.setAttribute("info","导入完成");
                   return mapping.findForward("success");
                } else if (action.equals("importk3")) {
                	ImportInterface interFace=new ImportInterface();
                	interFace.k3Handle();

                    request.setAttribute("info","导入完成");
                   return mapping.findForward("success");
                } else if (action.equals("layin")) {
                    ImportSqlServerProv prov = new ImportSqlServerProv();
                    prov.LayIn();
                    request.setAttribute("info","导入完成");
                    return mapping.findForward("success");
                } else if (action.equals("list")) {
                    request.setAttribute("list", ClientInfoBo.getClientList(""));
                    return mapping.findForward("list");
                } else if (action.equals("showSellImport")) {
                	theForm.setAction("sellImport");
                    return mapping.findForward("showSellImport");
                } else if (action.equals("sellImport")) 
                {
                	ImportSqlServerSell sell = new ImportSqlServerSell();
                	sell.sellHandle(theForm);
                	
                    
                	request.setAttribute("info","导入完成");
                    return mapping.findForward("success");
                }
                
            }
            catch (Exception e)
            {
                 request.setAttribute("errorinfo",e.getMessage());
                return mapping.findForward("fail");
            }
			// Reached only when the action matches none of the names above.
			return mapping.findForward("");
        }
        else {
        	FileLog.debugLog("validatesesson return="+ retValiate.getInfo());
            return mapping.findForward("loginFaile");
        }
    
    }
}

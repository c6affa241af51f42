/*
 * Handles module administration requests for a Struts action. Once OperatorRightBO.validate
 * accepts the request, it reads the action value from ModuleManagerFormBean and dispatches to
 * ModuleManagerBO to query the module tree, prepare the add page, add a module, load a module for
 * editing, or save an update. Results go back as request attributes (modules, pagecontrol, info)
 * and a named ActionForward. Any exception inside the dispatch is logged and forwarded to faile,
 * while a rejected validation goes to loginFaile.
 */
package com.ralreno.system.modulemanager;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 模块管理Action。
 */

public class ModuleManagerAction extends Action {
    public ModuleManagerAction() {
    }

    /**
     * Action execute method。
     * @param mapping ActionMapping。
     * @param form ActionForm。
     * @param request HttpServletRequest。
     * @param response HttpServletResponse。
     * @return ActionForward。
     * @throws IOException。
     * @throws ServletException。
     */

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws
            IOException, ServletException {
        HttpSession session = request.getSession();
        ReturnInfo retValiate = OperatorRightBO.validate(request);
        User user = null;
        ReturnInfo retInfo = null;
        // Dispatch runs only when validation returns a result whose flag is set.
        if (retValiate != null && retValiate.isFlag()) {
            // The session user is read only after validation passes, and is handed to addModule
            // and updateModule.
            user = (User) session.getAttribute(User.SESSION_KEY);
            ModuleManagerFormBean moduleForm = (ModuleManagerFormBean) form;
            //管理员操作页面过来的action
            String action = moduleForm.getAction();
            try {
                ModuleManagerBO moduleOpBean = new ModuleManagerBO();
                FileLog.debugLog("action=" + action);
                // Each branch checks action for null before calling equals, so a missing or
                // unrecognised action skips every branch and ends at the sucess forward below.
                if (action != null && action.equals("querymodule")) //查询系统模块
                {
                    // The tree query gets an empty first argument and the form. pagecontrol is
                    // read from the same form only after the query has run.
                    request.setAttribute("modules",
                                         moduleOpBean.getModuleManagerTree("",
                            moduleForm));
                    request.setAttribute("pagecontrol",
                                         moduleForm.getPageController());

                    return mapping.findForward("queryResult");
                } else if (action != null && action.equals("showaddview")) //显示添加系统模块页面
                {
                    // With no checked module, or an empty first checked code, the parent code
                    // becomes a single space. Otherwise it is the first checked code: checking A01
                    // makes A01 the parent of the new module.
                    if (moduleForm.getModuleCodeCheck() == null ||
                        moduleForm.getModuleCodeCheck()[0].length() == 0) {
                        moduleForm.setParent_code(" "); //没有选中模块时父模块代码设置为空格
                    } else {
                        moduleForm.setParent_code(moduleForm.
                                                  getModuleCodeCheck()[0]);
                    }

                    return mapping.findForward("addview");
                } else if (action != null && action.equals("addmodule")) //保存添加的系统模块信息
                {
                    // A false flag stores a failure message under info and forwards to faile.
                    // Success forwards to addSucess, the same forward that doupdate uses.
                    retInfo = moduleOpBean.addModule(moduleForm, user);
                    if (retInfo.isFlag()) {
                        return mapping.findForward("addSucess");
                    } else {
                        request.setAttribute("info", "添加模块信息失败！");
                        return mapping.findForward("faile");
                    }
                } else if (action != null && action.equals("showupdate")) //显示修改系统模块信息页面
                {
                    FileLog.debugLog("into show add view action");
                    // The first checked code is passed through ModuleManagerBO.escapeSql before it
                    // is wrapped in single quotes in the FUNC_CODE condition given to
                    // getModuleManager.
                    request.setAttribute("modules",
                                         moduleOpBean.getModuleManager(
                                                 " FUNC_CODE='" +
                            ModuleManagerBO.escapeSql(moduleForm.getModuleCodeCheck()[0]) + "'",
                            moduleForm));
                    return mapping.findForward("showupdateview");
                } else if (action != null && action.equals("doupdate")) //保存修改的系统模块信息
                {
                    retInfo = moduleOpBean.updateModule(moduleForm, user);
                    if (retInfo.isFlag()) {
                        return mapping.findForward("addSucess");
                    } else {
                        request.setAttribute("info", "修改模块信息失败！");
                        return mapping.findForward("faile");
                    }
                }
            } catch (Exception e) {
                // Whatever the business object or form throws is logged here instead of reaching
                // the servlet container.
                FileLog.errorLog(e);
                return mapping.findForward("faile");
            }

            // Reached only when no branch matched the action value.
            return mapping.findForward("sucess");
        } else {
            FileLog.debugLog("validatesesson return=" + retValiate.getInfo());
            return mapping.findForward("loginFaile");
        }
    }

    public static void main(String[] args) {
    }
}

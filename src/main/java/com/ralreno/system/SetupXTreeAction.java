/*
 * Builds the menu tree data for the signed-in user. It first checks rights and sends a failed
 * check to the "login" forward. It then reads the user's function rights from the session and
 * keeps only entries whose type is "0". Each kept entry becomes a three-element array of code,
 * name and source file, stored in request attribute "xtree" before forwarding to "view".
 */
package com.ralreno.system;

import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.modulemanager.ModuleManagerBean;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SetupXTreeAction extends Action {
    /* (non-Javadoc)
     * @see org.apache.struts.action.Action#execute(org.apache.struts.action.
     * ActionMapping,
     *      org.apache.struts.action.ActionForm,
     *      javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        ReturnInfo info = OperatorRightBO.validate(request);
        // A null result counts as a failed check, the same as a result whose flag is false.
        if (info == null || !info.isFlag()) {
            return mapping.findForward("login");
        }

        HttpSession session = request.getSession();
        User user = (User) session.getAttribute(User.SESSION_KEY);
        // This assumes a User is already in the session once validation passes; funcRights must
        // also be set, or reading its length fails.
        Object[] functions = user.getFuncRights();
        int length = functions.length;
        List list = new LinkedList();
        for (int i = 0; i < length; i++) {
            ModuleManagerBean mmBean = (ModuleManagerBean) functions[i];
            // Only entries whose type string is exactly "0" go into the tree, and a null type is
            // skipped.
            if (!"0".equals(mmBean.getFunc_type())) {
                continue;
            }
            // The array order of code, then name, then source file is the layout the "view" page
            // reads from "xtree".
            String[] arr = new String[3];
            arr[0] = mmBean.getFunc_code();
            arr[1] = mmBean.getFunc_name();
            arr[2] = mmBean.getSrc_file();
            list.add(arr);
        }
        request.setAttribute("xtree", list);
        return mapping.findForward("view");
    }
}

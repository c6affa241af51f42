/*
 * A Struts action for importing an uploaded spreadsheet. It first checks operator rights and loads
 * a province list filtered by the user's data rights. It then branches on the "action" request
 * parameter. "init" just shows the list page. "input" imports the uploaded file through
 * SellcImeiExcBo, guarded by a Struts token. Any other value saves a new token for a later submit.
 */
package com.ralreno.basecfg.sellcimeiexc;

import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.InputStream;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * IMEI虚拟销售串号导入-action
 */
public class SellcImeiExcAction extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {

        SellcImeiExcFormBean theform = (SellcImeiExcFormBean) form;
        SellcImeiExcBo bo = new SellcImeiExcBo(theform);

        HttpSession session = request.getSession();
        // A null result or a false flag sends the user to "loginFaile", so user is non-null in
        // every later branch.
        ReturnInfo retValiate = OperatorRightBO.validate(request);

        User user = null;
        if (retValiate != null && retValiate.isFlag()) {
            user = (User) session.getAttribute(User.SESSION_KEY);
            // This is set before the branch on "action", so every forward past the login check,
            // including "Fail" and "repeatSub", carries the province list.
            request.setAttribute("prov_info", ProvinceManagerBo
                    .getProvinceList((String[]) user.getDataRights()));
        }
        else {
            FileLog.debugLog("validatesesson return="
                    + (retValiate == null ? null : retValiate.getInfo()));
            return mapping.findForward("loginFaile");
        }

        String action = request.getParameter("action");

        if ("init".equals(action)) {
            return mapping.findForward("list");
        }
        else if ("input".equals(action)) {
            ArrayList listEr = new ArrayList();
            // A stale or missing token means a duplicate submit; a fresh token is saved so the
            // page can be submitted again.
            if (!isTokenValid(request)) {
                saveToken(request);
                request.setAttribute("reInfo", getResources(request)
                        .getMessage("errors.repeatsub"));
                return mapping.findForward("repeatSub");
            }
            try {
                // 上传文件导入
                FormFile file = theform.getExcelFile();
                InputStream is = file.getInputStream();
                
                // The list returned by the import is later exposed as "listEr".
                listEr = bo.importFile(is, theform, user.getLoginNo());
                // A new token replaces the one just checked, so resubmitting the same page fails
                // the check above.
                saveToken(request);
            }
            catch (Exception e) {
                e.printStackTrace();
                request.setAttribute("info", "操作失败！");
                return mapping.findForward("Fail");
            }

            request.setAttribute("info", "操作成功！");

            try {
                theform.setFlag(true);
                request.setAttribute("listEr", listEr);
                // If this throws, the user gets "Fail" even though the import has already run.
                request.setAttribute("rasList", bo.getImei());
                
            }
            catch (Exception e) {
                e.printStackTrace();
                request.setAttribute("info", "操作失败！");
                return mapping.findForward("Fail");
            }
            return mapping.findForward("list");
        }
        else {// action=null 第一次进入
            // This saves the token that the "input" branch later checks.
            saveToken(request);
        }

        return mapping.findForward("list");
    }
}

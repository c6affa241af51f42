/*
 * Handles the detail query screen. After OperatorRightBO.validate succeeds, it reads the user from
 * the session and dispatches on the form's action string: it fills the dropdown data, shows one
 * page of results, or streams every matching row as an Excel download. DetailAllBo does the
 * querying. When validation fails or returns null, it logs the returned info and forwards to
 * loginFaile.
 */
package com.ralreno.query.detailallquery;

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

public class DetailAllAction extends Action {
    public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws IOException, ServletException {
        HttpSession session = request.getSession();
        ReturnInfo retValiate = OperatorRightBO.validate(request);
        User user = null;
        // A null result and a false flag both count as failure; the session user is read only
        // after this check passes.
        if (retValiate != null && retValiate.isFlag()) {
            user = (User)session.getAttribute(User.SESSION_KEY);
            DetailAllFormBean detailAllForm = (DetailAllFormBean)form;
            String action = detailAllForm.getAction();
            com.ralreno.query.detailallquery.DetailAllBo bo = new DetailAllBo();
            // action is compared without a null check, so the form must carry a value; unknown
            // values forward to the empty name.
            if (action.equals("show")) {
                // The user's data rights are cast to String[] and become province options;
                // terminal options are the models this login may see.
                request.setAttribute("prov",com.ralreno.query.detailallquery.DetailAllBo.getProvinceList((String[])user.getDataRights()));
                request.setAttribute("terminal",com.ralreno.query.detailallquery.DetailAllBo.getGoods(user.getLoginNo()));
                return mapping.findForward("show");
            } else if (action.equals("list")) {

                request.setAttribute("list",bo.list(detailAllForm,user.getLoginNo()));
                // Exposed after bo.list has set the controller's total row count.
                request.setAttribute("pageController",detailAllForm.getPageController());
                System.out.println("test..");
                return mapping.findForward("list");
            } else if (action.equals("export")) {
                String title = new StringBuffer().append("销售退机换机清单查询_").append(UtilDataTime.getFormatDate(UtilDataTime.nowDate())).toString();
                // Re-reads the platform-encoded bytes as ISO8859-1 so the non-ASCII title reaches
                // the Content-Disposition header byte for byte.
                title = new String(title.getBytes(),"ISO8859-1");
                // Clears anything already buffered before the spreadsheet headers and body are
                // set.
                response.reset();
                response.setContentType("application/vnd.ms-excel;charset=GBK");
                response.addHeader("Content-Disposition",new StringBuffer().append("attachment; filename=\"").append(title).append(".xls\"").toString());
                ArrayList list = bo.listAll(detailAllForm,user.getLoginNo());
                // Write failures are printed and swallowed; the headers are already sent, so the
                // client may get a partial file.
                try {
                    bo.export(response.getOutputStream(),list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The body has already gone to the response stream, so no page name is given.
                return mapping.findForward(null);
            } else {
                return mapping.findForward("");
            }
        } else {
            FileLog.debugLog(new StringBuffer().append("validatesesson return=").append(retValiate == null ? null : retValiate.getInfo()).toString());
            return mapping.findForward("loginFaile");
        }
    }
}

/*
 * Checks operator rights, then either forwards to "success" when the request parameter type is
 * "show" or exports an award statistics Excel file. The export is built by ExpAwardExcelFileBo
 * from the bound AwardStatFormBean. Each export first writes an audit record through
 * SystemDBLog.dbLog, and that record's result is set to "1" when the export throws. A successful
 * export returns null because the response body has already been written; a failed one returns the
 * "failure" forward.
 */
package com.ralreno.report;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AwardStatAction extends Action {
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        String target = "success";
        HttpSession session = request.getSession();
        ReturnInfo retValiate = OperatorRightBO.validate(request);
        User user = null;
        if (retValiate != null && retValiate.isFlag()) {
            user = (User) session.getAttribute(User.SESSION_KEY);
            String type = request.getParameter("type");
            
            // type comes from the raw request parameter, not the form; a missing or any other
            // value goes on to the export.
            if (type != null && type.equals("show")) {
                return mapping.findForward(target);
            }
            AwardStatFormBean awardStatFormBean = (AwardStatFormBean) form;
            String serialNO = null;
            ExpAwardExcelFileBo awardFileBo = new ExpAwardExcelFileBo(
                    awardStatFormBean);
            response.setContentType("application/vnd.ms-excel;charset=GBK");
            String headerPara = "attachment; filename=\"兑奖统计报表.xls\"";
            // The attachment header, whose file name contains non-ASCII text, goes through
            // StringUtil.gbk2Iso before being set.
            response.addHeader("Content-Disposition", StringUtil
                    .gbk2Iso(headerPara));
            String moduleCode = "0702";
            String msg="导出兑奖统计报表";
            // The audit record is written before any output with status "0"; its returned serial
            // number is the key used to record a failure below.
            serialNO = SystemDBLog.dbLog(user.getLoginNo(), new StringBuffer().append("FUNC_CODE=").append(moduleCode).toString(), msg, "0");            
            OutputStream os = null;
            try {
                os = response.getOutputStream();                
                awardFileBo.export(os, user.getLoginNo());
                awardFileBo = null;
                System.gc();
            } catch (IOException e) {
                SystemDBLog.dbLogResult(serialNO, "1");
                target = "failure";
                FileLog.errorLog(e);
            } catch (Exception e) {
                target = "failure";
                FileLog.errorLog(e);
                SystemDBLog.dbLogResult(serialNO, "1");
            }
            // On success the response already holds the file, so no forward is returned.
            return "failure".equals(target) ? mapping.findForward(target) : null;           
        } else {
            FileLog.debugLog("validatesesson return=" + (retValiate == null ? null : retValiate.getInfo()));
            return mapping.findForward("loginFaile");
        }
    }
}

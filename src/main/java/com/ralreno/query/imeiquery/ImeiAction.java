/*
 * Struts action that serves IMEI queries by branching on the form's action string: dealer
 * pickup/return listing and its Excel export, and IMEI detail lookup and its export. Every request
 * is first checked by OperatorRightBO.validate, and a failed check forwards to "loginFaile". The
 * detail-list branch stores the parsed IMEI array and the single/related flag in the session, and
 * the detail-export branch reads them back, so a detail export relies on an earlier detail listing
 * in the same session. Exceptions are logged and forwarded to "faile".
 */
package com.ralreno.query.imeiquery;

import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.common.util.UtilDataTime;
import com.ralreno.kingdee.ClientInfoBo;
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
 * 类型描述:IMEI查询（经销商提货/退货查询、IMEI详细信息查询及导出）
 */
public class ImeiAction extends Action
{

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) 
        throws IOException, ServletException
    {
        HttpSession session = request.getSession();
        ReturnInfo retValiate = OperatorRightBO.validate(request);
        User user = null;
        // Only a non-null result with its flag set counts as authorised; anything else skips all
        // branches.
        if(retValiate != null && retValiate.isFlag())
        {
            user = (User)session.getAttribute(User.SESSION_KEY);
            ImeiFormBean imeiForm = (ImeiFormBean) form;
            String action = imeiForm.getAction();

            try
            {
                ImeiBO imeibo = new ImeiBO();
                // Action names match case-insensitively; a null action throws inside the try and
                // ends in the "faile" forward.
                if(action.equalsIgnoreCase("initin"))
                {
                    // The province choices are limited to the user's data rights, which are cast
                    // to String[].
                    imeiForm.setProvConf(ProvinceManagerBo.getProvinceList((String[]) user.getDataRights()));//省份
                    request.setAttribute("clientList", ClientInfoBo.getClientList(""));
                    request.setAttribute("clientAttr", ClientInfoBo.getClientAttList());
                    request.setAttribute("attributelist", ImeiBO.getTerminalType());
                    return mapping.findForward("initin");
                } else if(action.equalsIgnoreCase("imeiinlist"))// 经销商IMEI提货/退货查询
                {
                    SystemDBLog.dbLog(user.getLoginNo(), "经销商IMEI提货/退货查询", "经销商IMEI提货/退货查询", "0");//记录操作日志
                    // Reads the query from the form, while the page controller is taken from the
                    // same form for paging on the result page.
                    request.setAttribute("list", imeibo.getImeiin(imeiForm,user.getLoginNo()));//获取经销商IMEI提货/退货信息
                    request.setAttribute("pageController", imeiForm.getPageController());
                    return mapping.findForward("imeiinlist");
                } else if(action.equalsIgnoreCase("exportIn"))// 经销商IMEI提货/退货查询导出excel
                {
                    String title = new StringBuffer().append("imei查询_").append(UtilDataTime.getFormatDate(UtilDataTime
                            .nowDate())).toString();
                    // getBytes uses the platform default charset, and ISO8859-1 maps each byte to
                    // one char, so the header carries those raw bytes, for example "imei查询_" plus
                    // the formatted date plus ".xls".
                    title = new String(title.getBytes(), "ISO8859-1");
                    // Clears any buffered output and headers before the binary workbook is
                    // written.
                    response.reset();
                    response.setContentType("application/vnd.ms-excel;charset=GBK");
                    response.addHeader("Content-Disposition", new StringBuffer().append("attachment; filename=\"")
                    		.append(title).append(".xls\"")
                                             .toString());
                    ImeiBO zqkBO = new ImeiBO();
                    // Exports with the SQL held in the form from the preceding list query rather
                    // than rebuilding it.
                    zqkBO.saveImInExcel(response.getOutputStream(), imeiForm.getQuerySql(),user);
                    // The workbook is already written to the response, so no named forward is
                    // requested.
                    return mapping.findForward(null);
                } else if(action.equalsIgnoreCase("imeidetail")) {
                	return mapping.findForward("imeidetail");
                }else if(action.equalsIgnoreCase("imeidetaillist")) {
                    String[] datarights = OperatorRightBO.getDataRights(request);
                    String prov_code = "";
                    // A first right of "0" skips the filter; otherwise rights ["11","12"] give "
                    // and im.prov_code in ('11','12') ", and an empty array gives "in ('')".
                    if(datarights.length == 0 || !datarights[0].equals("0"))
                        prov_code += " and im.prov_code in ('" + String.join("','", datarights) + "') ";
                    String inputNos = imeiForm.getStrimei();
                    // Dropping carriage returns lets Windows-style input split on "\n" alone;
                    // blank lines remain as empty strings after trimming.
                    inputNos = inputNos.replaceAll("\r", "");
                    String[] imarr = inputNos.split("\n");
                    for (int i = 0;i< imarr.length;i++) {
                    	imarr[i] = imarr[i].trim();//去空格
                    }
                    // Kept in the session so the exportdetail branch can rerun the same lookup.
                    session.setAttribute("imarr", imarr);
                    String issingle = imeiForm.getIssingle();
                    session.setAttribute("issingle", issingle);
                    // "0" selects one record per IMEI; any other value selects related records.
                    if(issingle.equals("0")) {//显示单条记录
                    	request.setAttribute("list", imeibo.getImeisingledetail(imarr,prov_code));//获取imei详细信息
                    }else{//显示关联记录
                    	request.setAttribute("list", imeibo.getImeidetail(imarr,prov_code));//获取imei详细信息
                    }
                    return mapping.findForward("imeidetaillist");
                } else if(action.equalsIgnoreCase("exportdetail"))// 导出imei详细信息
                {
                    String title = new StringBuffer().append("imei查询_").append(UtilDataTime.getFormatDate(UtilDataTime
                            .nowDate())).toString();
                    title = new String(title.getBytes(), "ISO8859-1");
                    response.reset();
                    response.setContentType("application/vnd.ms-excel;charset=GBK");
                    response.addHeader("Content-Disposition", new StringBuffer().append("attachment; filename=\"")
                    		.append(title).append(".xls\"")
                                             .toString());
                    ImeiBO zqkBO = new ImeiBO();
                    // These values come from the last imeidetaillist call; without one they are
                    // null.
                    String[] imarr = (String[]) session.getAttribute("imarr");
                    String issingle = (String) session.getAttribute("issingle");
                    // The province filter is rebuilt from current rights, not stored, so it
                    // follows the rights at export time.
                    String[] datarights = OperatorRightBO.getDataRights(request);
                    String prov_code = "";
                    if(datarights.length == 0 || !datarights[0].equals("0"))
                        prov_code += " and im.prov_code in ('" + String.join("','", datarights) + "') ";
                    if(issingle.equals("0")) {
                    	zqkBO.exportsingledetail(response.getOutputStream(),imarr,prov_code);
                    }else{
                    	zqkBO.exportdetail(response.getOutputStream(),imarr,prov_code);
                    }
                    return mapping.findForward(null);
                }
            }
            catch(Exception e)
            {
                FileLog.errorLog(e);
                return mapping.findForward("faile");
            }
        }else
        {
            return mapping.findForward("loginFaile");
        }
        // Reached only when the action matches none of the branches.
        return mapping.findForward("faile");
    }
}

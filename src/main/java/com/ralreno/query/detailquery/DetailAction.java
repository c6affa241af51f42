/*
 * Dispatches a Struts request on the form's action string once operator rights are checked. The
 * "show" actions fill the form and request with province, terminal, shop-style and lookup lists
 * for a query page. The "query" actions run a paged lookup through DetailBO and expose its list
 * with the form's page controller. The "saveExcel" actions stream a workbook built from the query
 * SQL held in the form. Two actions report on or empty the slots of the array from WwbFactory. Any
 * exception, or an action no branch matches, ends at the "faile" forward.
 */
package com.ralreno.query.detailquery;

import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.basecfg.qudao.QuDaoCfgBo;
import com.ralreno.basecfg.sellertype.SellerTypeCfgBo;
import com.ralreno.basecfg.terminalkind.TerminalKindBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.common.util.UtilDataTime;
import com.ralreno.kingdee.ClientInfoBo;
import com.ralreno.newreport.terminaltype.TerminalType;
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

public class DetailAction extends Action {

	public DetailAction() {
	}

	public static void main(String args[]) {
		
	}

	
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		  HttpSession session = request.getSession();
		  // A null result or a false flag both send the user to the login-failure forward before
		  // the session user is read, so every branch below runs only for a validated request.
		  ReturnInfo retValiate = OperatorRightBO.validate(request);
	       if (retValiate == null || !retValiate.isFlag()) {
	           FileLog.debugLog("validatesesson return="+(retValiate == null ? null : retValiate.getInfo()));
	            return mapping.findForward("loginFaile");
	        }
	       User user = (User)session.getAttribute(User.SESSION_KEY);
		String act = null; // 动作名
		DetailFormBean detailForm = (DetailFormBean) form;
		new SellerTypeCfgBo();
		
		
        // A null action makes the first equalsIgnoreCase call throw inside the try, so it ends at
        // the "faile" forward like any other error.
        act = detailForm.getAction();
        FileLog.debugLog("action="+act);
		try {
		    DetailBO detailBo = new DetailBO();
		    if (act.equalsIgnoreCase("showQuerySeller")) {
			
			// Province choices are limited to the user's data rights, which are cast to a String
			// array, so getDataRights must hold one.
			detailForm
					.setProvConf(ProvinceManagerBo
							.getProvinceList((String[]) user
									.getDataRights()));
			detailForm.setTerminalConf(DetailBO.getGoodsByVector(user
					.getLoginNo()));
			
			//机型品类列表
			request.setAttribute("terminal_kind",TerminalKindBo.getKind());
            //促销员类别
            request.setAttribute("attributelist",DetailBO.getAllSellerType());
	
			return mapping.findForward("showaQuerySeller");
		    } else if (act.equalsIgnoreCase("querySeller")) {
		        // The BO pages the result and leaves its page state on the form, which is why the
		        // page controller is read from the form only after this call.
		        request.setAttribute("list", detailBo.getSellerByPage(detailForm, user.getLoginNo()));
					request.setAttribute("pageController", detailForm
							.getPageController());
					return mapping.findForward("querySellerResult");

		    }  else if (act.equalsIgnoreCase("showQueryRetail")) {
			detailForm
					.setProvConf(ProvinceManagerBo
							.getProvinceList((String[]) user
									.getDataRights()));
			detailForm.setTerminalConf(DetailBO.getGoodsByVector(user
					.getLoginNo()));
			// The shop-style vector is requested with a one-element array whose only slot is null.
			detailForm.setRetailConf(DetailBO.getShopStyleVector(new String[1]));

			//客户列表及客户属性列表
	        request.setAttribute("clientList",ClientInfoBo.getClientList(""));
	        request.setAttribute("clientAttr",ClientInfoBo.getClientAttList());

	        
	        //渠道类型列表
	        request.setAttribute("retail_qd_id",QuDaoCfgBo.getQuDaoType());
			return mapping.findForward("showQueryRetail");
            } else if (act.equalsIgnoreCase("queryRetail")) {
		    	
		    	// Builds the audit text from whichever filters are filled in; with both times and
		    	// a type set it reads begin, then "到" and end, then "机型为" and the type name.
		    	String logInfo = "";
		    	if(detailForm.getBegin_time() != null && detailForm.getBegin_time().length() > 0){
		    		logInfo += detailForm.getBegin_time();
		    	}
		    	
		    	if(detailForm.getEnd_time() != null && detailForm.getEnd_time().length() > 0){
		    		logInfo += "到" + detailForm.getEnd_time();
		    	}
		    	
		    	// A type id that is not an integer makes parseInt throw, so neither the audit log
		    	// nor the query runs and the request ends at "faile".
		    	if(detailForm.getTerminal_type_id() != null && detailForm.getTerminal_type_id().length() > 0){
		    		logInfo += "机型为" + 
		    		TerminalType.getTerminalNameByID(Integer.parseInt(detailForm.getTerminal_type_id()));
		    	}
		    	
		    	SystemDBLog.dbLog(user.getLoginNo(), "零售店销售清单查询", logInfo, "0");
		    	
				request.setAttribute("list", detailBo.getRetailByPage(detailForm, user.getLoginNo()));
					request.setAttribute("pageController", detailForm
							.getPageController());
					return mapping.findForward("queryRetailResult");
				
		    }  else if (act.equalsIgnoreCase("saveExcelSeller")) {

            String timeString = UtilDataTime.getFormatDate(UtilDataTime.nowDate());
            String exteName =  "促销员销售清单查询_" + timeString;
            // Re-reads the name's bytes in the platform default charset as ISO-8859-1 characters,
            // so the header carries those raw bytes unchanged.
            exteName = new String(exteName.getBytes(), "ISO8859-1");

            // Clears any buffered output and headers so only the Excel headers and workbook bytes
            // are sent; on a committed response reset throws and the catch below handles it.
            response.reset();
            response.setContentType("application/vnd.ms-excel;charset=GBK");
            response
                    .addHeader("Content-Disposition", "attachment; filename=\""
                            + exteName + ".xls\"");
            DetailBO zqkBO = new DetailBO();
            // The workbook is written straight to the response stream here, so the forward
            // returned next carries no page.
            zqkBO.saveSellerByExcel(response.getOutputStream(), detailForm.getQuerySql(), user);
           
            return mapping.findForward(null);
            
        }  else if (act.equalsIgnoreCase("saveExcelRetail")) {

            String timeString = UtilDataTime.getFormatDate(UtilDataTime.nowDate());
            String exteName =  "零售店销售清单查询_" + timeString;
            // Same byte re-reading as the seller export, so both downloads name their files the
            // same way.
            exteName = new String(exteName.getBytes(), "ISO8859-1");

            response.reset();
            response.setContentType("application/vnd.ms-excel;charset=GBK");
            response
                    .addHeader("Content-Disposition", "attachment; filename=\""
                            + exteName + ".xls\"");
            DetailBO zqkBO = new DetailBO();
            // Uses the query SQL stored on the form, so the retail export follows the filters of
            // an earlier query.
            zqkBO.saveRetailByExcel(response.getOutputStream(), detailForm.getQuerySql(), user);
           
            return mapping.findForward(null);
            
        } else if (act.equalsIgnoreCase(("viewWwbMap"))) {
            // Indexing starts at 1, so slot 0 of the array is never reported; each slot prints one
            // line followed by an HTML break.
            for (int i = 1; i < WwbFactory.getWwbs().length; i++) {
                if (WwbFactory.getWwbs()[i] == null) {
                    response.getOutputStream().println(new StringBuffer().append(i).append(" is null").toString());
                } else {
                    response.getOutputStream().println(
                            new StringBuffer().append(i).append(" not null create time is:")
                                    .append(WwbFactory.getWwbs()[i].getCreateTime()).append(" create user is:")
                                    .append(WwbFactory.getWwbs()[i].getLoginNO()).toString());
                }
                response.getOutputStream().println("<br>");
            }
            return  mapping.findForward(null);
        }  else if (act.equalsIgnoreCase(("clearWwbMap"))) {
            for (int i = 1; i < WwbFactory.getWwbs().length; i++) {
                if (WwbFactory.getWwbs()[i] == null) {
                    response.getOutputStream().println(new StringBuffer().append(i).append(" is null").toString());
                } else {
                    // Each field is nulled before the slot itself is emptied, so an object still
                    // held elsewhere no longer keeps its workbook, login number or creation time.
                    WwbFactory.getWwbs()[i].setWwb(null);
                    WwbFactory.getWwbs()[i].setLoginNO(null);
                    WwbFactory.getWwbs()[i].setCreateTime(null);
                    WwbFactory.getWwbs()[i] = null;
                    response.getOutputStream()
                            .println(new StringBuffer().append(i).append(" is clear").toString());
                }
                response.getOutputStream().println("<br>");
            }

            return mapping.findForward(null);
        }
		}catch (Exception e) {
			FileLog.errorLog(e);
			return mapping.findForward("faile");
		}
		// Reached only when the action string matches none of the branches above.
		return mapping.findForward("faile");

	}
}

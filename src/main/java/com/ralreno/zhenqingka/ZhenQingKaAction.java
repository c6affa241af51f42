/*
 * Dispatches card-management requests by the form's action field after a session check. Each
 * action either fills the form with lookup lists from ZhenQingKaBO or ProvinceManagerBo and
 * forwards to an input page, or calls a ZhenQingKaBO operation and forwards to a result page with
 * an info message. Any exception, and any unrecognised action, ends at the faile forward.
 */
package com.ralreno.zhenqingka;

import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ZhenQingKaAction extends Action{

	/**
	 * Constructor for ZhenQingKaAction.
	 */
	public ZhenQingKaAction() {
		super();
	}
	public ActionForward execute(
			    ActionMapping mapping,
			    ActionForm form,
			    HttpServletRequest request,
			    HttpServletResponse response)
			    throws IOException, ServletException {
				HttpSession session = request.getSession();
				ReturnInfo retValiate = OperatorRightBO.validate(request);
				User user = null;
				// Only a non-null validation result with its flag set lets the request through,
				// and only then is user read from the session.
				if(retValiate != null && retValiate.isFlag()){
					user = (User)session.getAttribute(User.SESSION_KEY);
				}else{
					FileLog.debugLog(
						"validatesesson return="
						+ (retValiate == null ? "" : retValiate.getInfo()));
					return mapping.findForward("loginFaile");
				}
				ZhenQingKaFormBean kaForm = (ZhenQingKaFormBean)form;
			    // Action names are compared case-insensitively, so showAdd and showadd select the
			    // same branch. A null action throws and reaches faile through the catch.
			    String action = kaForm.getAction();
			    FileLog.debugLog("action="+action);
			    try {
			    	ZhenQingKaBO kaBo = ZhenQingKaBO.getInstance();
			    	if(action.equalsIgnoreCase("showAdd")){ //进入新增页面
			    		kaForm.setTerminalConf(ZhenQingKaBO.getGoodsByVector(" status = 1"));
			    		return mapping.findForward("showaddview");
			    	}else if(action.equalsIgnoreCase("addzhenqingka")){ //添加真情卡
			    		ReturnInfo retInfo = kaBo.addZhenQingKa(kaForm,user);
			    		if(retInfo.isFlag()){
			    			request.setAttribute("info",retInfo.getInfo());
			    			return mapping.findForward("addSucess");
			    		}else{
			    			request.setAttribute("info",retInfo.getInfo());
			    			return mapping.findForward("faile");
			    		}
			    	}else if(action.equalsIgnoreCase("showexportzqka")){ //进入导出真情卡页面
			    		kaForm.setZqkIssueConf(ZhenQingKaBO.getZQKIssueVector(" term.status = 1"));
			    		return mapping.findForward("showExportZqKa");
			    	}else if(action.equalsIgnoreCase("exportzqka")) { //导出真情卡数据
			    		String issueId = request.getParameter("issue_id");
			    		String title="真情卡_" + issueId+"批";
                        // The title is encoded with the platform default charset and its bytes are
                        // reread as ISO8859-1, so the Content-Disposition header carries those raw
                        // bytes unchanged.
                        title=new String(title.getBytes(),"ISO8859-1");
                        // reset clears any buffered output and headers before the spreadsheet
                        // headers are set.
                        response.reset();
			    	    response.setContentType("application/vnd.ms-excel;charset=GBK");
			    	    response.addHeader(
			    	    	"Content-Disposition",
			    	    	"attachment; filename=\"" +title+".xls\"");
			    	    ZhenQingKaBO.getInstance();
			    	    // The workbook for the requested issue is written directly to the response
			    	    // output stream.
			    	    ZhenQingKaBO.exportZQToFile(response.getOutputStream(),issueId,user);
			    	    return mapping.findForward(null);
			    	}else if(action.equalsIgnoreCase("showimportwuliu")){
			    		// A getImpFlag value of true means an import is in progress, so the page
			    		// is refused with a try-later message.
			    		if(ZhenQingKaBO.getImpFlag().equals("true")){
			    			request.setAttribute("info","已经有人正在导入物流数据，请稍后在试！");
			    			return mapping.findForward("addSucess");
			    		}else{
			    		kaForm.setTerminalConf(ZhenQingKaBO.getGoodsByVector(" status = 1"));
			    		return mapping.findForward("showimportwuliu");
			    		}
			    	}else if(action.equalsIgnoreCase("importwuliu")){
			    		Vector vectorRet = kaBo.importZQKWuLiu(kaForm,user);
			    		// An empty vector means success. Otherwise a ReturnInfo as the first
			    		// element supplies the message, and any other content is shown as the
			    		// error list on the importfail page.
			    		if(vectorRet!=null && vectorRet.size()<=0){
			                request.setAttribute("info", "物流数据导入成功！");
		                    return mapping.findForward("addSucess");
                        }else if(vectorRet.get(0) instanceof ReturnInfo){
                        	request.setAttribute("info", ((ReturnInfo)vectorRet.get(0)).getInfo());
                            return mapping.findForward("addSucess");
                        }else{
                            request.setAttribute("info", "物流数据导入失败！");
                            request.setAttribute("errors", vectorRet);
                            return mapping.findForward("importfail");
                        }
			    	} else if(action.equalsIgnoreCase("showQueryWuLiu")){
			    		// The user's data rights limit the province list offered on the query
			    		// page.
			    		String[] myData=(String[])user.getDataRights();
			    		kaForm.setProvConf(ProvinceManagerBo.getProvinceList(myData));
			    		kaForm.setTerminalConf(ZhenQingKaBO.getGoodsByVector(" status = 1"));
			    		return mapping.findForward("showqueryview");
			    	}else if(action.equalsIgnoreCase("querywuliu")){
			    		request.setAttribute("list",kaBo.getWuLiuByPage(kaForm));
			    		request.setAttribute("pageController", kaForm.getPageController());
			    		return mapping.findForward("queryResult");
			    	}
			    }catch(Exception e){
			    	FileLog.errorLog(e);
			    	return mapping.findForward("faile");
			    }	
			    return mapping.findForward("faile");	
	}

	public static void main(String[] args) {

	}

}

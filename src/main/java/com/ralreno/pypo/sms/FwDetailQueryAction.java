/*
 * Handles the consumer anti-counterfeit SMS detail page. After checking that the user is logged
 * in, it puts the province list and the terminal type list into the request on every call. The
 * province list is filtered by the operator's data rights. It then branches on the form's action
 * field: input shows the form, list runs a paged query and writes an audit log entry, and export
 * streams an Excel attachment straight to the response. Any other action forwards to the message
 * page. The same form object carries the filters and the PageController between requests.
 */
package com.ralreno.pypo.sms;

import com.ralreno.common.struts.BaseAction;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.common.util.UtilDataTime;
import com.ralreno.pypo.service.FwDetailSms;
import com.ralreno.pypo.service.SellDataBO;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/**
 * 消费者防伪短信
 * 
 *
 */
public class FwDetailQueryAction extends BaseAction {

	/* (non-Javadoc)
	 * @see com.ralreno.common.struts.BaseAction#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		//-- 首先检查用户是否合法登录
		ReturnInfo vRet =  OperatorRightBO.validate(request);
	    // A missing or failed validation result sends the user to the home forward before anything
	    // is read from the form.
	    if ((vRet == null) || (!vRet.isFlag())){
			return mapping.findForward("home");
	    }
	    	    
		User user = User.find(request);
		String loginNo = user.getLoginNo();
		
		FwDetailQueryForm theForm = (FwDetailQueryForm)form;
		String action = theForm.getAction();
		ActionMessages messages = new ActionMessages();
		
		ActionForward forward = null;
		
		// 查询出所有的省份
		request.setAttribute("provList", SellDataBO.getProvLabelValueBeans(OperatorRightBO.getDataRights(request)));
		// 查询所有终端类型
		request.setAttribute("terminalTypeList", FwDetailSms.getTerminalTypeValueBeans());
		
		
		// Action names are compared without regard to case. Setting the action to list means the
		// next submit of the input page runs the query.
		if("input".equalsIgnoreCase(action)){
			theForm.setAction("list");
			return mapping.findForward("input");
		}else if ("list".equalsIgnoreCase(action)){
			// The form's PageController sets which page is fetched. It is also put in the request
			// so the view can render the paging.
			List list = FwDetailSms.findList(theForm.getPageController(),theForm);
			request.setAttribute("list", list);
			request.setAttribute("pageController", theForm.getPageController());
			forward = mapping.findForward("list");
			
			// 记录日志操作
			SystemDBLog.dbLog(loginNo, new StringBuffer()
    		        .append("loginIP=").append(request.getRemoteAddr())
    		        .append(", provCode=").append(theForm.getProvCode())
    		        .append(", terminalTypeId=").append(theForm.getTerminalTypeId())
    		        .append(", startTime=").append(theForm.getStrStartTime())
    		        .append(", endTime=").append(theForm.getStrEndTime())
    		        .toString(), "查询消费者防伪短信清单", "0");
			return forward;
			
		}else if("export".equalsIgnoreCase(action)){
			// The response is declared as an Excel file in the GBK charset, so the file is
			// downloaded instead of rendered.
			response.setContentType("application/vnd.ms-excel;charset=GBK");
	         // The Chinese file name prefix is passed through gbk2Iso before it goes into the
	         // header, and the current formatted date is appended before .xls.
	         response.addHeader("Content-Disposition", 
	                 new StringBuffer().append("attachment; filename=\"")
	                  .append(StringUtil.gbk2Iso("消费者防伪短信查询清单_"))
	                  .append(UtilDataTime.getFormatDate(UtilDataTime.nowDate()))
	                  .append(".xls\"").toString());
			       FwDetailSms.export(response.getOutputStream(),theForm);
	          // The file has already been written to the output stream, so null tells Struts not
	          // to forward to a view.
	          return null;
		}else{
			// The messages object is still empty here. The msg page receives no specific error
			// text.
			this.saveErrors(request, messages);
			return mapping.findForward("msg");
		}
		

	}

	public static void main(String[] args) {
		

	}

}

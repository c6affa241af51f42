/*
 * Struts action for operator account administration. Every request first passes
 * OperatorRightBO.validate, and it puts the status, type and province option lists into request
 * scope. It then dispatches on the form's action: "list" forwards to the list page, and "create",
 * "delete" and "update" call OperatorBO, collect messages, write a database log and end at
 * "popmsg". "input" and "view" switch the form's action to create or update and show the input
 * page. Any other action, including null, falls through to "popmsg" with no messages.
 */
package com.ralreno.system;

import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.common.util.SystemDBLog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.util.LabelValueBean;

public class OperatorAction extends Action {
	private static Logger logger = Logger.getLogger(OperatorAction.class); 


	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception
	{
		// A null result or a false flag sends the user to login; the same info object is reused
		// below to carry date-parse failures.
		ReturnInfo info=	OperatorRightBO.validate(request);
		if(info==null)
		{
			return (mapping.findForward("login"));
		}
		boolean res = info.isFlag();
		//用户登录失败
		if (!res)
		{
			return (mapping.findForward("login"));
		}
		
		//取得登陆用户信息
		User user = User.find(request);
		String loginNo = user.getLoginNo();
		OperatorForm operatorForm = (OperatorForm) form;
		String action  = operatorForm.getAction();
		
		//状态列表
		LabelValueBean lvb1 = new LabelValueBean("有效","1");
		LabelValueBean lvb2 = new LabelValueBean("无效","0");
		List statusList = new LinkedList();
		statusList.add(lvb1);
		statusList.add(lvb2);
		request.setAttribute("statusList",statusList);
		
		//工号类型列表
		List otList = new LinkedList();
		// Type values 0 and 1 match Operator.TYPE_COMMON and TYPE_ADMIN.
		otList.add(new LabelValueBean("普通",String.valueOf(0)));
		otList.add(new LabelValueBean("管理员",String.valueOf(1)));
		request.setAttribute("otList",otList);
		
		//省份
		List provList = new LinkedList();
		Vector vProv = ProvinceManagerBo.getProvinceList();
		Iterator it = vProv.iterator();
		// One option per province, using the name as the label and the code as the value.
		while (it.hasNext()){
			ProvinceBean prov = 	(ProvinceBean)it.next();
			provList.add(new LabelValueBean(prov.getProvince_name(),prov.getProvince_code()));
		}
		request.setAttribute("provList",provList);
		
		ActionMessages messages= new ActionMessages();
		
    	if ("list".equalsIgnoreCase(action)) {
			List list = OperatorBO.find();
			request.setAttribute("list",list);
			
			//记录log操作
			com.ralreno.common.util.SystemDBLog.dbLog(loginNo,
					"loginIP=" + request.getRemoteAddr(),"浏览工号","0");

			return (mapping.findForward("list"));
		}
		
		
		if ("create".equalsIgnoreCase(action)) {
			
			
			// Both times must match this pattern; a parse error, or a null time string, is caught
			// and marks info as failed with code sys_0018, which shows as the message key
			// errors.system.sys_0018.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date begin=null;
			Date end=null;

			try {
				begin= new Date(sdf.parse(operatorForm.getStrEffectBeginTime()).getTime());
				end= new Date(sdf.parse(operatorForm.getStrEffectEndTime()).getTime());
			}catch (Exception e) {
				info.setFlag(false);
				info.setCode("sys_0018");
			}
			
			// The flag also sets the log status written below: "0" for success and "1" for
			// failure.
			boolean flag=info.isFlag();
			if (!flag){
				messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("info.fail"));
				messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.system."+info.getCode()));
			}else{
				Operator operator = new Operator();
				// The copy happens first so that the converted dates and the passed-through name
				// set next overwrite whatever copyProperties placed in those fields.
				PropertyUtils.copyProperties(operator,operatorForm);
				operator.setEffectBeginTime(begin);
				operator.setEffectEndTime(end);
				operator.setLoginName(StringUtil.iso2Gbk(operatorForm.getLoginName()));
				// info is replaced by the add result, so the messages and the log reflect the
				// insert and not the earlier validation.
				info = OperatorBO.add(operator);	
				flag=info.isFlag();
				if (!flag){
					messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("info.fail"));
					messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.system."+info.getCode()));
				}else {
					messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("info.success"));
				}
			}			
			//记录log操作
			com.ralreno.common.util.SystemDBLog.dbLog(loginNo,
					"loginIP=" + request.getRemoteAddr() + ",loginNo=" + operatorForm.getLoginNo(),"增加工号",flag ? "0" : "1");
			
		} else if ("delete".equalsIgnoreCase(action)) {
			// The checked login numbers are deleted together and are also joined into the log text
			// with arrayToString.
			String loginNos[] = operatorForm.getCheckedSelections();
			info = OperatorBO.delete(loginNos);
			boolean flag=info.isFlag();
			if (!flag) {
				messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("info.fail"));
			} else {
				messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("info.success"));
			}
			
			//记录log操作

			com.ralreno.common.util.SystemDBLog.dbLog(loginNo,
					"loginIP=" + request.getRemoteAddr() + ",loginNo=" + com.ralreno.common.util.StringUtil.arrayToString(loginNos),"删除工号",flag ? "0" : "1");

		} else if ("update".equalsIgnoreCase(action)) {
			// The login number is set before parsing so the log entry can name the operator even
			// when parsing fails.
			Operator operator = new Operator();
			operator.setLoginNo(operatorForm.getLoginNo());
				
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date begin=null;
			Date end=null;
			try {
				begin= new Date(sdf.parse(operatorForm.getStrEffectBeginTime()).getTime());
				end= new Date(sdf.parse(operatorForm.getStrEffectEndTime()).getTime());
			}catch (Exception e) {
				info.setFlag(false);
				info.setCode("sys_0018");
			}

			boolean flag=info.isFlag();
			if (!flag){
				messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("info.fail"));
				messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("errors.system."+info.getCode()));
			}else {
				operator.setLoginName(StringUtil.iso2Gbk(operatorForm.getLoginName()));
				operator.setStatus(operatorForm.getStatus());
				operator.setEffectBeginTime(begin);
				operator.setEffectEndTime(end);
				
				operator.setOperatorType(operatorForm.getOperatorType());
				operator.setProvCode(operatorForm.getProvCode());
				
				operator.setSendMailFlag(operatorForm.getSendMailFlag());
				
				// The result of update is not read, so this branch always reports success once the
				// dates have parsed.
				OperatorBO.update(operator);
				messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage("info.success"));	
			}

			//记录log操作
			com.ralreno.common.util.SystemDBLog.dbLog(loginNo,
						"loginIP=" + request.getRemoteAddr() + ",loginNo=" + operator.getLoginNo(),"更新工号",flag ? "0" : "1");					
			
			
		} else if ("input".equalsIgnoreCase(action)) {
			//开始输入增加的数据信息
			operatorForm.setAction("create");
			// The form is marked "create" so that submitting the input page goes to the create
			// branch.
			return mapping.getInputForward();
			
		} else if ("view".equalsIgnoreCase(action)) {
			//切换为更新模式并转到输入页面
			operatorForm.setAction("update");
			operatorForm.setLoginName(operatorForm.getLoginName());
			
			return (mapping.findForward("input"));
		}
		
		// Messages are saved for the popmsg page; for an unmatched action the list is empty.
		saveErrors(request,messages);

		return (mapping.findForward("popmsg"));
	}
}

/*
 * Handles department maintenance requests by first checking operator rights and then dispatching
 * on the form's action string to list, prepare, add, update or delete through DeptmanageBo. Each
 * branch stores its result or a message in a request attribute and returns a named forward. Show
 * pages switch the form's action to "add" or "update", so the submitted form reaches the matching
 * branch. Any exception goes to "fail" with its message.
 */
package com.ralreno.basecfg.deptmanage;

import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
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

public class DeptmanageAction extends Action {
	
	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)throws IOException,ServletException {
		
		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		
		// The request proceeds only when the ReturnInfo is non-null and its flag is true;
		// otherwise the user is sent to the "loginFaile" forward.
		if(retValiate != null && retValiate.isFlag() == true)
		{
			user = (User)session.getAttribute(User.SESSION_KEY);
			DeptmanageFormBean theForm = (DeptmanageFormBean)form;
			DeptmanageBo bo = new DeptmanageBo();
			
			try{
				if(theForm.getAction().equals("list"))				//查询/列表
				{
					request.setAttribute("list", bo.list(theForm));
					return mapping.findForward("list");
				}
				else if(theForm.getAction().equals("showadd"))		//增加
				{		
					theForm.setAction("add");
					// The province choices are limited by the session user's data rights, which
					// are cast to a String array.
					request.setAttribute("prov_info", ProvinceManagerBo.getProvinceList((String[])(user.getDataRights())));
					return mapping.findForward("showadd");
				}
				else if(theForm.getAction().equals("add"))			//增加
				{
					// When checkKind returns false, nothing is saved and the duplicate-type
					// message goes to the fail page.
					if(bo.checkKind(theForm))
					{
						bo.add(theForm);
						request.setAttribute("info", "增加成功");
						return mapping.findForward("success");
					}
					else
					{
						request.setAttribute("info", "系统中已经存在该类型");
						return mapping.findForward("fail");
					}
				}
				else if(theForm.getAction().equals("showupdate"))	//修改
				{
					theForm.setAction("update");
					request.setAttribute("prov_info", ProvinceManagerBo.getProvinceList((String[])(user.getDataRights())));
					// Fills the same form with the stored department so the update page shows the
					// current values.
					bo.getDeptInfo(theForm);
					return mapping.findForward("showupdate");
				}
				else if(theForm.getAction().equals("update"))		//修改
				{
					if(bo.checkKind(theForm))
					{
						bo.update(theForm);
						request.setAttribute("info", "修改成功");
						return mapping.findForward("success");
					}
					else
					{
						request.setAttribute("info", "系统中已经存在该类型");
						return mapping.findForward("fail");
					}
				}
				else if(theForm.getAction().equals("delete"))		//删除
				{
					ReturnInfo retInfo = bo.delete(theForm);
					// Delete supplies its own outcome text, and this branch forwards to "success"
					// whatever that text says.
					request.setAttribute("info", retInfo.getInfo());
					return mapping.findForward("success");
				}
			}catch(Exception e){
				request.setAttribute("info", e.getMessage());
				return mapping.findForward("fail");
			}
			return mapping.findForward("");
		}
		else
		{
			return mapping.findForward("loginFaile");
		}
	}
}

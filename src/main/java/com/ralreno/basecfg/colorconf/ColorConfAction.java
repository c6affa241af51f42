/*
 * Handles the color configuration screens by dispatching on the form's action value to ColorConfBO
 * for querying, creating, editing and soft-deleting entries. Dispatch happens only after
 * OperatorRightBO.validate succeeds for the request. Outcomes go to named forwards, with the
 * result message placed in the "info" request attribute. Any exception thrown while dispatching,
 * including a null action or an unparsable number, is logged and forwarded to "Fail".
 */
package com.ralreno.basecfg.colorconf;

import com.ralreno.common.util.FileLog;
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

/**
 * Description: 颜色配置Action。
 */
public class ColorConfAction extends Action
{

	public ColorConfAction()
	{
	}

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response)
			throws IOException, ServletException
	{
		HttpSession session = request.getSession();

		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;

		// A null or failed validation result skips all actions and forwards to "loginFaile".
		if (retValiate != null && retValiate.isFlag())
		{
			user = (User) session.getAttribute(User.SESSION_KEY);

			ColorConfFormBean colorForm = (ColorConfFormBean) form;
			String action = colorForm.getAction();

			FileLog.debugLog((new StringBuffer()).append("action=").append(action).toString());

			OperatorRightBO.getDataRights(request);
			ColorConfBO colorpBo = new ColorConfBO();
			try
			{
				if (action.equalsIgnoreCase("queryconf"))
				{
					// Rows with status 2 are the ones marked by the delete branch, so they are
					// hidden here.
					request.setAttribute("list", colorpBo.getColorConf(" status <> 2", colorForm));
					request.setAttribute("pageController", colorForm.getPageController());
					return mapping.findForward("queryResult");
				}
				else if (action.equalsIgnoreCase("showcreate"))
				{
					//颜色配置信息新增界面
					return mapping.findForward("showcreateColor");
				}
				else if (action.equalsIgnoreCase("createconf"))
				{
					ReturnInfo ret = new ReturnInfo();
					ret = colorpBo.save(colorForm, user); //保存颜色配置信息
					if (ret.isFlag())
					{
						request.setAttribute("info", ret.getInfo()); //返回颜色配置信息的状态
						return mapping.findForward("sucess");
					}
					else
					{
						request.setAttribute("info", ret.getInfo());
						return mapping.findForward("Fail");
					}

				}
				else if (action.equalsIgnoreCase("showupdate"))
				{
					// Only the first checked id is loaded, with single quotes doubled inside the
					// quoted literal.
					request.setAttribute("list", colorpBo.getColorConf(" color_id='"
							+ String.valueOf(colorForm.getMutilChecked()[0]).replace("'", "''") + "'", colorForm));
					return mapping.findForward("showupdateview"); //颜色信息修改页面
				}
				else if (action.equals("update"))
				{
					ReturnInfo ret = new ReturnInfo();

					// Builds the SET and WHERE fragment, for example name O'Neil, status "1" and
					// id "7" give " name='O''Neil',status=1,remark='...'  where color_id = 7". A
					// non-numeric status or id throws and ends in "Fail".
					String updateSql = " name='" + String.valueOf(colorForm.getName()).replace("'", "''") + "',status="
							+ Long.parseLong(String.valueOf(colorForm.getStatus()).trim()) + ",remark='" + String.valueOf(colorForm.getRemark()).replace("'", "''") + "'  "
							+ "where color_id = " + Long.parseLong(String.valueOf(colorForm.getColor_id()).trim()) + "";
					ret = colorpBo.update(updateSql, colorForm, user); //对颜色配置信息的修改进行保存
					if (ret.isFlag())
					{
						request.setAttribute("info", ret.getInfo());
						return mapping.findForward("sucess");
					}
					else
					{
						request.setAttribute("info", ret.getInfo());
						return mapping.findForward("Fail");
					}
				}
				else if (action.equalsIgnoreCase("delete"))
				{
					String strTemp = "";

					// Each id is parsed as a long and comma-joined, so {"3","5"} becomes "3,5,"
					// and then " status = 2 where   color_id in (3,5)". An empty selection makes
					// the substring call throw.
					for (int i = 0; i < colorForm.getMutilChecked().length; i++)
					{
						strTemp = strTemp + Long.parseLong(String.valueOf(colorForm.getMutilChecked()[i]).trim()) + ",";
					}
					strTemp = "  color_id in ("
							+ strTemp.substring(0, strTemp.length() - 1) + ")";
					ReturnInfo ret = new ReturnInfo();
					strTemp = " status = 2 where " + strTemp;
					ret = colorpBo.delete(strTemp, user); //删除颜色配置信息
					if (ret.isFlag())
					{
						request.setAttribute("info", ret.getInfo());
						return mapping.findForward("sucess");
					}
					else
					{
						request.setAttribute("info", ret.getInfo());
						return mapping.findForward("Fail");
					}
				}
				else
				{
					// An action matching no branch goes to the "faile" forward.
					return mapping.findForward("faile");
				}
			}
			catch (Exception e)
			{
				FileLog.errorLog(e);
				return mapping.findForward("Fail");
			}

		}
		else
		{

			return mapping.findForward("loginFaile");
		}

	}

	public static void main(String args[])
	{
	}
}

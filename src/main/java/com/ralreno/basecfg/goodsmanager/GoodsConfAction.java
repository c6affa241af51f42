/*
 * Handles the goods configuration screens as a Struts action, choosing a branch by the form's
 * action string. Each request first passes OperatorRightBO.validate, and the user is sent to
 * "loginFaile" before anything else runs if that fails. Each branch either fills request
 * attributes and forwards to a view, or calls GoodsConfBo save, update or delete and forwards to
 * "sucess" or "Fail" with the returned info. Creating and updating each take two requests: the
 * first shows a form and the second commits it. Any action string that no branch matches forwards
 * to "faile".
 */
package com.ralreno.basecfg.goodsmanager;

import com.ralreno.basecfg.terminalkind.TerminalKindBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class GoodsConfAction extends Action{
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		HttpSession session=request.getSession();
		// A null result is treated the same as a false flag, so either one means the check failed.
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		if (null == retValiate || !retValiate.isFlag()) {
			return mapping.findForward("loginFaile");
		}
		// The user is read only after validation passes, and is handed to save, update and delete.
		user  = (User)session.getAttribute(User.SESSION_KEY);
		GoodsConfFormBean goodsForm = (GoodsConfFormBean)form;

		String action = goodsForm.getAction();
		FileLog.debugLog("action="+action);

		ReturnInfo ret;
		// This runs before any branch, so it happens for every request that passes validation.
		OperatorRightBO.getDataRights(request);

		// Every branch except UPDATE compares ignoring case, so UPDATE matches only the exact
		// lowercase "update".
		final String QUERY   	  = "querygoodsconf";		//查询
		final String SHOWCREATE   = "showcreate";			//显示新增
		final String CREATE       = "creategoodsconf";		//新增
		final String CREATE2      = "creategoodsconf2";		//新增第二布
		final String SHOWUPDATE   = "showupdate";			//显示修改
		final String UPDATE       = "update";				//修改
		final String UPDATE2      = "update2";				//修改第二布
		final String DELETE       = "delete";				//删除
		final String SHOWK3       = "showk3";				//显示关联K3

		GoodsConfBo goodsBo = new GoodsConfBo();
		//查询
		if(action.equalsIgnoreCase(QUERY))
		{
			String sqlStr = "";
			request.setAttribute("list",goodsBo.getGoodsConf(sqlStr,goodsForm));
			// The page controller comes from the form, so the result view receives the same paging
			// state the query used.
			request.setAttribute("pageController",goodsForm.getPageController());
			return mapping.findForward("queryResult");
		}
		//显示新增
		else if(action.equalsIgnoreCase(SHOWCREATE))
		{
			request.setAttribute("kind",TerminalKindBo.getKind());
			goodsForm.setVecQingkuConf(GoodsConfBo.getQingkuList());
			return mapping.findForward("showcreategoods");
		}
		//新增
		else if(action.equalsIgnoreCase(CREATE))
		{
			request.setAttribute("name",StringUtil.iso2Gbk(goodsForm.getName()));
			request.setAttribute("factory1",GoodsConfBo.getFactory());
			request.setAttribute("brand1",GoodsConfBo.getBrand());
			request.setAttribute("code1",goodsBo.getAddCode(goodsForm));
			return mapping.findForward("showcreategoods2");
		}
		//新增第二布
		else if(action.equalsIgnoreCase(CREATE2))
		{
			String strTemp = "";
			ret = new ReturnInfo();
			// The checked codes become an IN clause, and the trailing comma is removed by
			// substring. For example, the codes A and O'B give "where code in ('A','O''B')". If
			// nothing is checked, strTemp stays "" and save receives it as it is.
			if(goodsForm.getMutilChecked() != null && goodsForm.getMutilChecked().length != 0){
				for(int i=0; i<goodsForm.getMutilChecked().length; i++){
					// quotes are doubled so a code cannot break out of the SQL literal
					strTemp += "'"+String.valueOf(goodsForm.getMutilChecked()[i]).replace("'", "''")+"'"+",";
				}
				strTemp = "where code in ("+strTemp.substring(0,strTemp.length()-1)+")";
			}

			ret = goodsBo.save(goodsForm,user,strTemp);
			if(ret.isFlag()){
				request.setAttribute("info",ret.getInfo());
				return mapping.findForward("sucess");
			}else{
				request.setAttribute("info",ret.getInfo());
				return mapping.findForward("Fail");
			}
		}
		//显示更新
		else if(action.equalsIgnoreCase(SHOWUPDATE))
		{
			request.setAttribute("kind",TerminalKindBo.getKind());
			goodsForm.setVecQingkuConf(GoodsConfBo.getQingkuList());
			// Only the first checked entry is used, as the id. Its quotes are doubled in the same
			// way as in the create step, and at least one entry must be checked.
			request.setAttribute("list",goodsBo.getGoodsConf(" id='"+String.valueOf(goodsForm.getMutilChecked()[0]).replace("'", "''")+"'",goodsForm));
			return mapping.findForward("showupdateview");
		}
		//显示更新
		else if(action.equals(UPDATE))
		{
			request.setAttribute("name",StringUtil.iso2Gbk(goodsForm.getName()));
			request.setAttribute("factory1",GoodsConfBo.getFactory());
			request.setAttribute("brand1",GoodsConfBo.getBrand());
			request.setAttribute("code1",goodsBo.getCode(goodsForm));
			// The form's checked list is replaced with the K3 codes read for this record's id, so
			// the second update view receives those codes.
			goodsForm.setMutilChecked(GoodsConfBo.getK3Code(goodsForm.getId()));
			return mapping.findForward("showupdateview2");

		}
		//执行更新
		else if(action.equalsIgnoreCase(UPDATE2))
		{
			ret = new ReturnInfo();
			// The ReturnInfo created on the line above is replaced straight away by the result of
			// update.
			ret = goodsBo.update(goodsForm,user);
			if(ret.isFlag()){
				request.setAttribute("info",ret.getInfo());
				return mapping.findForward("sucess");
			}else{
				request.setAttribute("info",ret.getInfo());
				return mapping.findForward("Fail");
			}
		}
		//删除
		else if(action.equalsIgnoreCase(DELETE))
		{
			ret = new ReturnInfo();
			ret = goodsBo.delete(goodsForm,user);
			if(ret.isFlag()){
				request.setAttribute("info",ret.getInfo());
				return mapping.findForward("sucess");
			}else{
				request.setAttribute("info",ret.getInfo());
				return mapping.findForward("Fail");
			}
		}
		//显示关联K3
		else if(action.equalsIgnoreCase(SHOWK3))
		{
			request.setAttribute("name",StringUtil.iso2Gbk(goodsForm.getName()));
			// The name is converted with iso2Gbk both for display and as the argument to the K3
			// lookup, so both uses get the same string.
			request.setAttribute("listk3",GoodsConfBo.getK3Conf(StringUtil.iso2Gbk(goodsForm.getName())));
			return mapping.findForward("showk3view");
		}

		else{
			return mapping.findForward("faile");
		}
	}
	public static void main(String args[]){

	}

}

/*
 * Struts action that checks the operator's login, then branches on the "action" request parameter.
 * "load" builds a JSON reply holding one root node and the report types from sixReportBo. Five
 * fixed names get an empty JSON object. Any other value calls extServiceBo.getAllData and forwards
 * to the "list" view. JSON replies are written straight to the response.
 */
package com.ralreno.afterSale.sixReport;

import com.ralreno.afterSale.extService.extServiceBo;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class sixReportAction extends Action {
	
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		response.setContentType("text/html;charset=UTF-8");	
		sixReportFormBean theform = (sixReportFormBean) form;
		sixReportBo bo = new sixReportBo();
		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		// A null result or a false flag both go to the "loginFaile" forward before any action
		// runs.
		if (retValiate == null || !retValiate.isFlag()) {
			return mapping.findForward("loginFaile");
		}
		User user = null;
		String action = request.getParameter("action");	
		// A missing parameter becomes "" so the equals calls below cannot throw; "" lands in the
		// final else branch.
		if (action == null) {
			action = "";
		}
		System.out.println("action=" + action);
		JSONArray jsonInner = new JSONArray();
		JSONObject json = new JSONObject();
		ArrayList al = new ArrayList();	
		// Matched case-sensitively, unlike the five names below, so "LOAD" falls through to the
		// list forward.
		if (action.equals("load")) {
			
			JSONObject jsonObj = new JSONObject();
			//根节点信息
			json.put("success", Boolean.TRUE);
			jsonObj = new JSONObject();
			jsonObj.put("rootid", "000");
			jsonObj.put("roottxt", "东区");
			jsonInner.add(jsonObj);
			json.put("data", jsonInner);
			//报表类型
			JSONObject terminal = new JSONObject();
			// The returned array is wrapped as success true plus data under the "report_type" key.
			jsonInner = bo.getJSON_reportType(1);//json格式			
			terminal.put("success", Boolean.TRUE);
			terminal.put("data", jsonInner);			
			json.put("report_type", terminal);
			
		} else if (action.equalsIgnoreCase("getTerminalConf")
				|| action.equalsIgnoreCase("getColorConf")
				|| action.equalsIgnoreCase("getIMEI6")
				|| action.equalsIgnoreCase("saveData")
				|| action.equalsIgnoreCase("delData")) {
			// 这些操作直接返回空json
		}else {
			extServiceBo.getAllData();
			return mapping.findForward("list");
		}
		System.out.println(json.toString());
		PrintWriter writer;
		try {
			writer = response.getWriter();
			// The content type set at the start makes the writer emit UTF-8.
			writer.write(new String(json.toString().getBytes("utf-8"), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returning null tells Struts the response is already written, so no forward happens.
		return null;
	}

}

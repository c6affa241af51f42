/*
 * Struts action serving a lazily loaded tree. When OperatorRightBO.validate succeeds, action
 * "getData" writes the child nodes of the requested nodeid and depth as a JSON array built by
 * testBo. Any other action forwards to "list". A failed check forwards to "loginFaile".
 */
package com.ralreno.afterSale.test;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONArray;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class testAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {		
		response.setContentType("text/html;charset=UTF-8");	
		testBo bo = new testBo();
		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		String action = request.getParameter("action"); 
		String node_id = request.getParameter("nodeid"); 
		String depth = request.getParameter("depth");
		System.out.println("action=" + action);
		// The writer is taken after setContentType, so it encodes in UTF-8.
		PrintWriter writer = response.getWriter();
		
		
		JSONArray jsonInner = new JSONArray();
		if (retValiate != null && retValiate.isFlag()) {
			user = (User) session.getAttribute(User.SESSION_KEY); // 取出用户信息
			if ("getData".equalsIgnoreCase(action)) {
				// 获取树节点
				jsonInner = bo.fillTreeNode(node_id, depth);
				
				System.out.println(jsonInner.toString());
				
				// The round trip through UTF-8 bytes returns the same string; the writer's charset
				// decides the bytes sent.
				writer.write(new String(jsonInner.toString().getBytes("utf-8"),"utf-8"));
								
				// Returning null ends the request with the JSON already written, without a
				// forward.
				return null;
			}else{
				return mapping.findForward("list");
			}
		}else {
			FileLog.debugLog("validatesesson return=" + retValiate.getInfo());
			return mapping.findForward("loginFaile");
		}
	}

}

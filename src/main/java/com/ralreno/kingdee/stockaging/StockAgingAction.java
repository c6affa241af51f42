/*
 * Serves the stock-aging report pages. It first checks the operator's session and rights, and a
 * failed check goes to the "loginFaile" forward. It then loads data rights and branches on the
 * form's action value. "initStockAging" fills goods lists for the start and end pickers, and
 * "searchStockAging" runs the report into "resultList". "saveExcel" copies the start code, end
 * code and end date into request attributes for the "saveExcel" forward. All data work goes
 * through a new StockAgingBO created per request.
 */
package com.ralreno.kingdee.stockaging;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class StockAgingAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		
		HttpSession session = request.getSession();

		//check the operator's session and rights
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;

		// A null result is treated like a refused check, so both go to the login-failure forward
		// before the form is read.
		if(retValiate != null && retValiate.isFlag()){

			//get user info from session
			user = (User)session.getAttribute(User.SESSION_KEY);
		}else{
			FileLog.debugLog("validatesesson return=" + (retValiate == null ? null : retValiate.getInfo()));
			return mapping.findForward("loginFaile");
		}		

		StockAgingFormBean resultForm = (StockAgingFormBean) form;
		String action = resultForm.getAction();
		FileLog.debugLog("action=" + action);
		
		//load the operator's data rights
		OperatorRightBO.getDataRights(request);
		
		StockAgingBO queryBo = new StockAgingBO();
		
		/*
		 * 处理action业务
		 */

		if(action.equals("initStockAging")){
			// Two separate queries build the start and end lists, and each opens and closes its
			// own connection, so the lists hold the same items but are distinct objects.
			ArrayList ar_StartList = queryBo.getGoodsList();
			ArrayList ar_EndList = queryBo.getGoodsList();
			request.setAttribute("startList",ar_StartList);
			request.setAttribute("endList",ar_EndList);
			return mapping.findForward("initSuccess");
		}else {
			
			if(action.equals("searchStockAging")){
				ArrayList resultList = new ArrayList();
				resultList = queryBo.searchStockAging(resultForm);
				request.setAttribute("resultList", resultList);
				return mapping.findForward("StockAgingList");
				}
			else{
				// No data is queried in this branch; only the three filter values travel on as
				// request attributes.
				if(action.equals("saveExcel")){
					String startCode = resultForm.getStartCode();
					String endCode = resultForm.getEndCode();
					String endDate = resultForm.getEndDate();
					System.out.println("startCode="+startCode
							+"endCode="+endCode
							+" endDate="+endDate);
					request.setAttribute("startCode",startCode);
					request.setAttribute("endCode",endCode);
					request.setAttribute("endDate",endDate);
					
					return mapping.findForward("saveExcel");
				}
			}
		}
		// Reached for any other action value; returning null makes Struts send no forward.
		return null;
	}
}

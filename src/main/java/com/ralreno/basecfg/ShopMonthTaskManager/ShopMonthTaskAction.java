/*
 * Manages monthly shop tasks through a Struts action that dispatches on the action request
 * parameter once the operator's rights are confirmed. Before dispatching, it puts the operator's
 * permitted provinces and a province/city title into the request. The "list" action loads retail
 * and seller records from ShopMonthTaskBo into a RecordList on the form, along with the goods list
 * and a row count. The "input" and "update" actions call Bo.Input and Bo.Update and map their
 * integer results to success or failure forwards. Every failure puts a message in the info
 * attribute and forwards to Fail.
 */
package com.ralreno.basecfg.ShopMonthTaskManager;

import com.ralreno.basecfg.cityconf.CityConfBo;
import com.ralreno.basecfg.goodsmanager.GoodsConfBo;
import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ShopMonthTaskAction extends Action{
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		ShopMonthTaskFormBean theform = (ShopMonthTaskFormBean) form;
		ShopMonthTaskBo bo = new ShopMonthTaskBo(theform);
		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		// A missing or unflagged ReturnInfo skips all dispatching and goes to the log line and the
		// loginFaile forward.
		if (retValiate != null && retValiate.isFlag()) {
		
		  user = (User) session.getAttribute(User.SESSION_KEY);
		  request.setAttribute("prov_info",ProvinceManagerBo.getProvinceList( (String[]) user.
		           getDataRights()));
		  if(theform.getProvince_code()!=null && theform.getCity_code()!=null)
		  {
			String prov_name =(String)ProvinceManagerBo.getCityHash().get(theform.getProvince_code());		    
			String city_name = (String)CityConfBo.getCityHash().get(theform.getCity_code());
			String title_info = "";
			if(city_name == null){
				title_info = prov_name;
				// An unknown city code makes the title the province alone and labels the city with
				// a fixed all-cities text.
				city_name = "所有城市";
			}		
			else
				title_info = prov_name+"-"+city_name;	
			request.setAttribute("title_info",title_info);
			request.setAttribute("prov_name",prov_name);
			request.setAttribute("city_name",city_name);				
		 }
		  // With no action parameter, the list page is shown without loading any records.
		  if (request.getParameter("action") == null) {
			    return mapping.findForward("list");
		  }
		  else if (request.getParameter("action").equals("list")) {
	            try
		         {   
		     		theform.setFlag(true);
	     		    // The retail and seller collection is wrapped in a RecordList held by the
	     		    // form, and totalrow gets its size as a string; for example, 12 records give
	     		    // "12".
	     		    Collection rasList = bo.getRetailAndSellerList();
	     		    RecordList list = new RecordList(rasList);
	     		    theform.setList(list);
	     		    request.setAttribute("vTerminal",GoodsConfBo.getGoodsList());
	     		    request.setAttribute("totalrow", Integer.toString(rasList.size()));
	            	 }catch(Exception e)
		            {   
	            		e.printStackTrace();
				  		request.setAttribute("info","操作失败！");
		            	return mapping.findForward("Fail");
			        }
	            return mapping.findForward("list");
		  }
		  else if(request.getParameter("action").equals("input")){
	            try
		         {   
	            	// Input returns 0 on success, and -1 when the form's year and month already
	            	// have task data; in that case the message joins year, "-" and month so the
	            	// user sees which period is blocked.
	            	int nflag = bo.Input();
	            	if(nflag == -1){
	            		request.setAttribute("info",theform.getYear()+"-"+theform.getMonth()+"月已经有月度任务数据，不能再进行添加！");
	            		return mapping.findForward("Fail");
	            	}
	            	// Any other nonzero code is reported with the generic failure text.
	            	if(nflag != 0){
	            		request.setAttribute("info","操作失败！");
	            		return mapping.findForward("Fail");
	            	}
		         }catch(Exception e)
		         {  
		        	 e.printStackTrace();
			  		 request.setAttribute("info","操作失败！");
				     return mapping.findForward("Fail");
		         }
			     request.setAttribute("info","操作成功！");
		         return mapping.findForward("success");				
		  }
		  else if(request.getParameter("action").equals("update")){
	            try
		         {   
	            	// For Update, only 0 counts as success, and every other code goes to Fail.
	            	int nflag = bo.Update();
	            	if(nflag != 0){
	            		request.setAttribute("info","操作失败！");
	            		return mapping.findForward("Fail");
	            	}
		         }catch(Exception e)
		            {   
	            		e.printStackTrace();
				  		request.setAttribute("info","操作失败！");
		            	return mapping.findForward("Fail");
			        }
			     request.setAttribute("info","操作成功！");
		         return mapping.findForward("success");				
		  }
		  else{		  
				// An unrecognised action saves a fresh transaction token before showing the list
				// page.
				saveToken(request);
				return mapping.findForward("list");
		  }
		}
		   // retValiate can be null here, so its info is read only when it exists.
		   FileLog.debugLog("validatesesson return="+ (retValiate == null ? null : retValiate.getInfo()));

		   return mapping.findForward("loginFaile");
	}

}

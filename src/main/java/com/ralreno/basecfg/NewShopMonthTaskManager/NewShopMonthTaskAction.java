/*
 * Struts action for the new-shop monthly task page. It first checks the operator's session rights.
 * It then fills request attributes for the province list and, when a province and city are
 * selected, a page title. A request with action=input is guarded by a Struts token; it passes any
 * uploaded file to NewShopMonthTaskBo.importFile and shows the returned error list together with
 * the month tasks from the same bo.
 */
package com.ralreno.basecfg.NewShopMonthTaskManager;

import com.ralreno.basecfg.cityconf.CityConfBo;
import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.InputStream;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class NewShopMonthTaskAction extends Action {

	public ActionForward execute(ActionMapping mapping, 
			ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		NewShopMonthTaskFormBean theform = (NewShopMonthTaskFormBean) form;
		NewShopMonthTaskBo bo = new NewShopMonthTaskBo(theform);
		HttpSession session = request.getSession();		

		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user =null;
		// A null validation result is treated the same as a failed one, so both send the user to
		// the login-failure page.
		if (retValiate==null || !retValiate.isFlag()) {
			FileLog.debugLog("validatesesson return="+(retValiate==null ? null : retValiate.getInfo()));
			return mapping.findForward("loginFaile");
		} else {
			user = (User)session.getAttribute(User.SESSION_KEY);

			// The province list is restricted to the user's data rights, which are cast to a
			// String array.
			request.setAttribute("prov_info",ProvinceManagerBo.getProvinceList((String []) user.getDataRights()));

			if (theform.getProvince_code() != null && theform.getCity_code() != null) {						
				String prov_name = (String) ProvinceManagerBo.getCityHash().get(theform.getProvince_code());

				String city_name = (String) CityConfBo.getCityHash().get(theform.getCity_code());
				String title_info = "";
				// When the city code has no entry in the city hash, the title shows the province
				// name alone and the city shows the placeholder text.
				if (city_name==null) {
					title_info = prov_name ;
					city_name = "请选择";
				} else {
					title_info = prov_name + "-" + city_name;

				}

				request.setAttribute("title_info",title_info);
				request.setAttribute("prov_name", prov_name);
				request.setAttribute("city_name", city_name);
			}		
			
			// Without an action parameter, the list page is shown and no token is saved.
			if(request.getParameter("action") == null){
                return mapping.findForward("list");

			} else if(request.getParameter("action").equals("input")) {						
				ArrayList listEr = new ArrayList();	
				// A missing or mismatched token means a repeated submission. A fresh token is
				// saved before forwarding, so the next genuine submit can pass.
				if (!isTokenValid(request)) {
					saveToken(request);
					request.setAttribute("reInfo",
							this.getResources(request).getMessage(
									"errors.repeatsub"));

					return (mapping.findForward("repeatSub"));
				}				
				try {
					FormFile file = theform.getExcelFile();
					// An empty file name means no file was chosen. The import is skipped and
					// listEr stays empty.
					if(!file.getFileName().equalsIgnoreCase("")){
						InputStream is = file.getInputStream();
						listEr = bo.importFile(is,theform);
					}
				}catch(Exception e){
					e.printStackTrace();
					request.setAttribute("info","操作失败！");					
					return mapping.findForward("Fail");
				}
				// The success message is set first; if loading the task list fails, the catch
				// below overwrites it.
				request.setAttribute("info","操作成功！");

				try{
					theform.setFlag(true);			
					request.setAttribute("listEr",listEr);					
					request.setAttribute("rasList", bo.getMonthTask());																	

				}catch(Exception e){
					e.printStackTrace();
					request.setAttribute("info","操作失败！");					
					return mapping.findForward("Fail");
				}
				// A new token is saved after the import so that the next input submission is
				// accepted.
				saveToken(request);
				return mapping.findForward("list");

			}
			// Any action value other than input falls through to the list page with a fresh token.
			saveToken(request);
			return mapping.findForward("list");
		}
	}
}

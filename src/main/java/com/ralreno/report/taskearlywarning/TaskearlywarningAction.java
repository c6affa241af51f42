/*
 * Handles the seller task early-warning report requests. After a session rights check, it builds a
 * business object from the submitted form and dispatches on the form's action value. The query
 * action shows the query page, the list action shows results in one of two layouts, and the two
 * export actions stream an Excel file. For every authorised request, the province options are put
 * on the request. When both a province code and a city code were submitted, their names are put
 * there too. Requests that fail validation go to the login-failure forward.
 */
package com.ralreno.report.taskearlywarning;

import com.ralreno.basecfg.cityconf.CityConfBo;
import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.UtilDataTime;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TaskearlywarningAction extends Action {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping
	 * , org.apache.struts.action.ActionForm,
	 * javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		// Only a non-null result with its flag set lets the request through. Anything else falls
		// to the login-failure branch.
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		if (retValiate != null && retValiate.isFlag()) {
			User user = (User) session.getAttribute(User.SESSION_KEY);

			TaskearlywarningFormBean  taskwForm = (TaskearlywarningFormBean) form;
			TaskearlywarningBo tewBo = new TaskearlywarningBo(taskwForm);

			// Data rights for the queries come from the request here, while the province list
			// below uses the rights held on the session user.
			String []datarights = OperatorRightBO.getDataRights(request);
			
			String action = taskwForm.getAction();
			System.out.println("===============action==================" + action);
			
			request.setAttribute("prov_info", ProvinceManagerBo
					.getProvinceList((String[]) user.getDataRights()));

			if (taskwForm.getProv_code() != null
					&& taskwForm.getCity_code() != null) {
				// Names are resolved only when both codes were submitted, each from a lookup keyed
				// by its own code.
				String prov_name = (String) ProvinceManagerBo.getCityHash().get(
						taskwForm.getProv_code());
				String city_name = (String) CityConfBo.getCityHash().get(
						taskwForm.getCity_code());
				request.setAttribute("prov_name", prov_name);
				request.setAttribute("city_name", city_name);				
			}
			
			// 营业员超任务预警分析
			if (action.equals("taskearlywarningQuery")) {
				List list = TaskearlywarningBo.getTerminalkind();
				request.setAttribute("terminalkind", list);
				return mapping.findForward("initQuery");
			}else if (action.equals("querylist")) {
				String tongji = request.getParameter("tongji");
				// A tongji value of "0" selects the per-model layout built by
				// getSellMonthDetailConf2. Any other value gives the per-seller list with a row
				// count. The parameter must be present in the request.
				if(tongji.equals("0")){
			        request.setAttribute("list",tewBo.getSellMonthDetailConf2(datarights,taskwForm));
			        String[] strdate = tewBo.getDateString();
					// Each date string is cut to characters 4 and 5, so a value such as 202403
					// gives "03". The three months go to the view as first, second and third.
					request.setAttribute("first",strdate[0].substring(4, 6));
					request.setAttribute("second",strdate[1].substring(4, 6));
					request.setAttribute("third",strdate[2].substring(4, 6));					
			        return mapping.findForward("typequerylist");					
				}else{
				  Collection rasList = tewBo.getSellMonthDetailConf(datarights,taskwForm);
				  // The rows are wrapped and set on the form, their count is exposed as totalrow,
				  // and the form itself is exposed as taskwForm for the view.
				  RecordList list = new RecordList(rasList);
				  taskwForm.setList(list);
				  request.setAttribute("totalrow", Integer.toString(rasList.size()));
				  String[]   strdate = tewBo.getDateString();
				  request.setAttribute("first",strdate[0].substring(4, 6));
				  request.setAttribute("second",strdate[1].substring(4, 6));
				  request.setAttribute("third",strdate[2].substring(4, 6));
				  request.setAttribute("taskwForm", taskwForm);
				  return mapping.findForward("querylist");
				}
			}
			else if (action.equalsIgnoreCase("export")) {
				System.out.println("===============export==================");
                          String fileName ="预警_"+UtilDataTime.getFormatDate(UtilDataTime.nowDate());
        			 try {
        				 // Reinterprets the name's default-charset bytes as ISO-8859-1 so the
        				 // non-ASCII text passes through the header byte for byte.
        				 fileName = new String(fileName.getBytes(),"ISO8859-1");
        			 } catch (UnsupportedEncodingException e) {
        				e.printStackTrace();
        			 }
        			 // 重置返回对象
        			 response.reset();
        			 // 设置导出文件的格式为excel
        	        response.setContentType("application/vnd.ms-excel;charset=GBK");
        	        // The attachment disposition makes the browser save the stream as a .xls file
        	        // named after the date string.
        	        response.addHeader("Content-Disposition", "attachment; filename=\"" + fileName + ".xls" + "\"");
        	        try 
        	        {
        	        	// The workbook is written straight to the response stream. An IOException
        	        	// is only printed, and the method still returns normally.
        	        	tewBo.exportRetailToFile(response.getOutputStream(),user,taskwForm);
        	           
        	        } catch (IOException e) {
        				e.printStackTrace();
        			}
				// The response body has already been written, so no view is meant to follow.
				return mapping.findForward(null);
			}else if (action.equalsIgnoreCase("export2")) {
				System.out.println("===============export22==================");
               String fileName ="预警_"+UtilDataTime.getFormatDate(UtilDataTime.nowDate());
			 try {
				 fileName = new String(fileName.getBytes(),"ISO8859-1");
			 } catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			 }
			 // 重置返回对象
			 response.reset();
			 // 设置导出文件的格式为excel
	        response.setContentType("application/vnd.ms-excel;charset=GBK");
	        response.addHeader("Content-Disposition", "attachment; filename=\"" + fileName + ".xls" + "\"");
	        try 
	        {
	        	// Same headers and file name as the export branch; only the writer differs,
	        	// exportToFile instead of exportRetailToFile.
	        	tewBo.exportToFile(response.getOutputStream(),user,taskwForm);
	           
	        } catch (IOException e) {
				e.printStackTrace();
			}
		return mapping.findForward(null);		
	}
			
		} else {
			// Logs the validation message, or null when validation returned nothing.
			FileLog.debugLog("validatesesson return=" + (retValiate == null ? null : retValiate.getInfo()));
			return mapping.findForward("loginFaile");
		}
		// Reached only by an authorised request whose action matches none of the branches above,
		// and no forward is returned.
		return null;
	}

}

/*
 * Handles the city-configuration requests of a Struts web front end, after checking that the
 * operator is logged in. It picks a branch from the form's action string, passes the form and the
 * operator's data rights to CityConfBo, and puts the results in request attributes. It then
 * forwards to a named view. The login check runs first, so the other branches can rely on a user
 * taken from the session.
 */
package com.ralreno.basecfg.cityconf;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CityConfAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		HttpSession session = request.getSession();
		ReturnInfo retValiate;
		retValiate = OperatorRightBO.validate(request);
	User user = null;
		// Validation must return a non-null ReturnInfo with its flag set; otherwise the request
		// goes to "loginFaile" before the form is read.
		if (retValiate != null	&& retValiate.isFlag()) {
			user = (User) session.getAttribute(User.SESSION_KEY);
		}
		else{
			return mapping.findForward("loginFaile");
		}

		CityConfFormBean cityForm = (CityConfFormBean) form;
		String action = cityForm.getAction();
		FileLog.debugLog("action=" + action);
		// Data rights limit which provinces the queries and province lists cover for this
		// operator.
		String datarights[] = OperatorRightBO.getDataRights(request);

		CityConfBo cityBean = new CityConfBo();
		// Actions are matched without regard to case, except "update" below, which must match
		// exactly; any other spelling falls through to "faile".
		if (action.equalsIgnoreCase("querycityconf")) {
			Vector resultlist = cityBean.getCityConf(datarights, cityForm);
			request.setAttribute("list", resultlist);
			request.setAttribute("pageController", cityForm.getPageController());
			return mapping.findForward("queryResult");
		} else if (action.equalsIgnoreCase("showquery")) {
			FileLog.debugLog("city.datarights = " + datarights);
			cityForm.setProvinceConf(cityBean.getProvinceConf(datarights));
			return mapping.findForward("showqueryview");
		} else if (action.equalsIgnoreCase("showcreate")) {
			cityForm.setProvinceConf(cityBean.getProvinceConf(datarights));
			request.setAttribute("k3citylist", CityConfBo.getK3CityList(""));
			return mapping.findForward("showcreatecityconf");
		} else if (action.equalsIgnoreCase("createcityconf")) {
			ReturnInfo ret = new ReturnInfo();
			ret = cityBean.save(cityForm,user);
			if(ret.isFlag()){
				request.setAttribute("info",ret.getInfo());
				return mapping.findForward("sucess");
			}
			else{
				request.setAttribute("info",ret.getInfo());
				return mapping.findForward("Fail");
			}
		
		} else if (action.equalsIgnoreCase("showupdatecityconf")) {
		
			cityForm.setProvinceConf(cityBean.getProvinceConf(datarights));

			// Only the first checked code is loaded for editing, so an empty checked array throws
			// here.
			request.setAttribute("list", cityBean.getCityConfBywhere(
					datarights," city_code = '"
							+ escapeSql(cityForm.getMutilChecked()[0]) + "'",cityForm));
          
			request.setAttribute("k3citylist", CityConfBo.getK3CityList(""));
			return mapping.findForward("showupdateview");
		} else if (action.equals("update")) {
			ReturnInfo ret = new ReturnInfo();
			// This builds only the SET and WHERE parts, because CityConfBo.update prepends "update
			// city set ". The new code comes from long_code and the row is matched by the old
			// city_code. Saving sets flag to 1.
			String updateSql = "city_code='" + escapeSql(cityForm.getLong_code())
					+ "', CITY_NAME='" + escapeSql(StringUtil.iso2Gbk(cityForm.getCity_name()))
					+ "',PROV_CODE='" + escapeSql(cityForm.getProvince_code()) 
					+ "',k3_city_code = '" + escapeSql(cityForm.getK3_city_code())
					+ "',flag = 1" + " where city_code = '"
					+ escapeSql(cityForm.getCity_code()) + "'";
			ret = cityBean.update(updateSql,cityForm, user);
			if(ret.isFlag()){
				request.setAttribute("info",ret.getInfo());
				return mapping.findForward("sucess");
			}
			else{
				request.setAttribute("info",ret.getInfo());
				return mapping.findForward("Fail");
			}
			
		} else if (action.equalsIgnoreCase("delete")) {
			String strTemp = "";
			// Two checks ["0101","0102"] give "'0101','0102',"; the substring below drops the
			// trailing comma to give city_code in ('0101','0102'). An empty array makes
			// substring(0,-1) throw.
			for(int i=0; i<cityForm.getMutilChecked().length; i++){
				strTemp = strTemp + "'" + escapeSql(cityForm.getMutilChecked()[i]) + "',";
			}
			strTemp = " city_code in (" + strTemp.substring(0, strTemp.length()-1) + ")";
			ReturnInfo ret = new ReturnInfo();
			ret = cityBean.delete(strTemp, user, cityForm);
			if(ret.isFlag()){
				request.setAttribute("info",ret.getInfo());
				return mapping.findForward("sucess");
			}
			else{
				request.setAttribute("info",ret.getInfo());
				return mapping.findForward("Fail");
			}
		} else
			return mapping.findForward("faile");

	}
	/**
	 * Doubles each single quote so a value stays inside its quoted SQL literal; null is returned
	 * unchanged.
	 */
	private static String escapeSql(String s) {
		if (s == null) {
			return s;
		}
		return s.replaceAll("'", "''");
	}
	public static void main(String[] args) {
	}
}

/*
 * Struts action for the award search screens. It first checks the operator's session with
 * OperatorRightBO.validate, then switches on the form's action string. "initSearchAward" loads
 * terminal, province and award option lists for the search page, with provinces limited by the
 * operator's data rights. "searchAward" runs a paged query through AwardSearchBO and exposes the
 * form's page controller. "saveExcel" forwards the stored query condition to the export view. Any
 * other action returns null, so Struts sends no forward.
 */
package com.ralreno.awardsearch;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.basecfg.goodsmanager.GoodsConfBo;
import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.LabelValueBean;


public class AwardSearchAction extends Action {

	
	public AwardSearchAction() {
	}

    public ActionForward execute(ActionMapping mapping , ActionForm form, HttpServletRequest request, HttpServletResponse response) {
    	
    	HttpSession session = request.getSession();
    	// A null result and a false flag are both treated as a failed login and send the request
    	// to the "loginFaile" forward.
    	ReturnInfo retValiate = OperatorRightBO.validate(request);
    	User user = null;
    	if (retValiate ==null || !retValiate.isFlag()) {
    		FileLog.debugLog("validatesesson return="+ (retValiate == null ? null : retValiate.getInfo()));
    		return mapping.findForward("loginFaile");
    	} else {
    		user = (User)session.getAttribute(User.SESSION_KEY );
    	}
    	AwardSearchFormBean resultForm = (AwardSearchFormBean) form;
    	// The action string must be set, because the equals calls below are made on it and would
    	// throw a NullPointerException on null.
    	String action = resultForm.getAction();
    	FileLog.debugLog("action="+action);
    	// The data rights are used only to filter the province list on the init path.
    	String[] datarights = OperatorRightBO.getDataRights(request);
    	AwardSearchBO awardBo = new AwardSearchBO();
    	if (action.equals("initSearchAward")) {
    		Vector terminalList = GoodsConfBo.getGoodsList();
    		Vector provList = ProvinceManagerBo.getProvinceList(datarights);
    		Vector awardList = AwardSearchBO.getAwardList();
    		request.setAttribute("terminaloptions", getgoodsOptions(terminalList));
    		request.setAttribute("provoptions", getprovOptions(provList));
    		request.setAttribute("awardoptions", getawardOptions(awardList));
        	return mapping.findForward("initSuccess");

    	}  else if (action.equals("searchAward")) {
    		// This is the same controller object that searchAward reads from the form and updates
    		// with the total row count, so the page count read below reflects this search.
    		PageController pageController = resultForm.getPageController();
            ArrayList awardList= new ArrayList();

    		// The empty list created above is replaced by the list that searchAward returns.
    		awardList = awardBo.searchAward(resultForm);
    		request.setAttribute("awardList", awardList);
    		request.setAttribute("pageController", pageController);
    		request.setAttribute("allPageNum", pageController.getAllPageNum());
    		return mapping.findForward("awardList");

    	} else if (action.equals("saveExcel")) {
			// The condition searchAward stored on the form is passed on, so the export can repeat
			// the same filter.
			String sqlWhere = resultForm.getQuerySql();
			 
    		request.setAttribute("sqlWhere", sqlWhere);
     		return mapping.findForward("saveExcel");
     	} else 
            return null;
 }

	/**
	 * Turns each ProvinceBean into a LabelValueBean with the province name as the label and its
	 * code as the value, in list order. An empty list gives empty options.
	 */
	private Vector getprovOptions(Vector list) {
		Vector options = new Vector();
		for (int i = 0; i < list.size(); i++) {
			ProvinceBean provinceBean = (ProvinceBean) list.get(i);
			String code = provinceBean.getProvince_code();
			String name = provinceBean.getProvince_name();	
			options.addElement(new LabelValueBean(name, code));
		}
		return options;
	}

	/**
	 * Same mapping for goods: the name is the label and the id is the value.
	 */
	private Vector getgoodsOptions(Vector list) {
		Vector options = new Vector();
		for (int i = 0; i < list.size(); i++) {
			GoodsConfBean goodsBean = (GoodsConfBean) list.get(i);
			String id = goodsBean.getId();
			String name = goodsBean.getName();	
			options.addElement(new LabelValueBean(name, id));
		}
		return options;
	}
	
	/**
	 * Same mapping for awards: the award name is the label and the award id is the value.
	 */
	private Vector getawardOptions(Vector list) {
		Vector options = new Vector();
		for (int i = 0; i < list.size(); i++) {
			AwardSearchBean awardBean = (AwardSearchBean) list.get(i);
			String id = awardBean.getAward_id();
			String name = awardBean.getAward_name();	
			options.addElement(new LabelValueBean(name, id));
		}
		return options;
	}
}

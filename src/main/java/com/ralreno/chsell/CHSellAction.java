/*
 * Handles every request for the sales-record screen. Each request is first checked for a logged-in
 * session. It then dispatches on the form's action string to one of four jobs: loading dropdown
 * options, running a paged search through CHSellBO, deleting the selected records, or handing
 * stored query text to an export view. The private helpers turn province and goods lists into
 * LabelValueBean vectors that the page renders as option lists.
 */
package com.ralreno.chsell;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.basecfg.goodsmanager.GoodsConfBo;
import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.basecfg.terminalkind.TerminalKindBo;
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

public class CHSellAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		ActionForward forward;
		
		// Validation must pass before any branch runs: a null or false result logs its info and
		// forwards to "loginFaile", so user is set for every path below.
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		User user = null;
		if (retValiate != null && retValiate.isFlag()) {
			user = (User) session.getAttribute(User.SESSION_KEY);
		} else {
			FileLog.debugLog("validatesesson return=" + (retValiate == null ? null : retValiate.getInfo()));
			return mapping.findForward("loginFaile");
		}
		
		CHSellFormBean resultForm = (CHSellFormBean) form;
		
		String action = resultForm.getAction();
		FileLog.debugLog("action=" + action);
		
        // Data rights are fetched on every request, but only the init branch uses them, to narrow
        // the selectable provinces.
        String[] datarights = OperatorRightBO.getDataRights(request);
		// action must be non-null here; a null value makes equals throw before any forward is
		// chosen.
		if (action.equals("initCHSell")) {
			Vector terminalList = GoodsConfBo.getGoodsList();
			// The first province list is filtered by the user's data rights, while outprovList is
			// unrestricted and later gains a nationwide entry.
			Vector provList = ProvinceManagerBo.getProvinceList(datarights);
			Vector outprovList = ProvinceManagerBo.getProvinceList();
			
			request.setAttribute("terminaloptions", getgoodsOptions(terminalList));
			request.setAttribute("provoptions", getprovOptions(provList));			
			request.setAttribute("outprovoptions", getoutprovOptions(outprovList));
			request.setAttribute("terminal_kind",TerminalKindBo.getKind());
			forward = mapping.findForward("initSuccess");
		} else if(action.equals("searchCHSell")){
			PageController pageController = resultForm.getPageController();
			ArrayList chsellList = new ArrayList();
			CHSellBO chsellbo = new CHSellBO();
			chsellList = chsellbo.searchCHSell(resultForm);

            request.setAttribute("chsellList", chsellList);
            request.setAttribute("pageController", pageController);
            // allPageNum is read after searchCHSell returns, so it reflects whatever the search
            // left on this controller.
            request.setAttribute("allPageNum", pageController.getAllPageNum());
			
			forward = mapping.findForward("chsellList");	
		} else if (action.equals("deleteCHSell")) {
			CHSellBO chsellbo = new CHSellBO();
			// The whole form, including its selected ids, goes to the delete along with the
			// session user; the info text is shown whichever forward is chosen.
			ReturnInfo reInfo = chsellbo.deleteCHSell(resultForm, user);
			request.setAttribute("reInfo", reInfo.getInfo());
			if (reInfo.isFlag()) {
				forward = mapping.findForward("delchsellSuccess");
			} else {
				forward = mapping.findForward("delchsellFail");
			}
		} else if(action.equals("saveExcel")){
              // No query runs here: the stored querySql is passed on as sqlWhere for the export
              // view to use.
              String sqlWhere = resultForm.getQuerySql();
              request.setAttribute("sqlWhere", sqlWhere);
              forward = mapping.findForward("saveExcel");
        } else {
			// An unknown action yields a null forward, which Struts treats as the response being
			// already handled, so nothing is rendered.
			forward = null;
		}
		return forward;
	}

	/**
	 * Province code "0" is skipped; for codes "0","11" only one option, labelled with province
	 * 11's name and valued "11", results, and a null code would make equals throw.
	 */
	private Vector getprovOptions(Vector list){
		Vector options = new Vector();
		
		int len = list.size();
		for(int i = 0; i < len; i++){
			ProvinceBean provinceBean = (ProvinceBean)list.get(i);
			if(provinceBean.getProvince_code().equals("0")){
				continue;
			}else{
				String code = provinceBean.getProvince_code();
				String name = provinceBean.getProvince_name();
				options.addElement(new LabelValueBean(name, code));
			}
		}
		
		return options;
	}

	/**
	 * A fixed "全国" option with value "0" always comes first, then every province unfiltered, so
	 * two provinces give three options.
	 */
	private Vector getoutprovOptions(Vector list){
		Vector options = new Vector();
		int len = list.size();
		options.addElement(new LabelValueBean("全国", "0"));
		for(int i = 0; i < len; i++){
			ProvinceBean provinceBean = (ProvinceBean)list.get(i);
			
			String code = provinceBean.getProvince_code();
			String name = provinceBean.getProvince_name();
			options.addElement(new LabelValueBean(name, code));
		}
		
		return options;
	}
	
	
	/**
	 * Options keep the goods list order, with the name as label and the id as submitted value.
	 */
	private Vector getgoodsOptions(Vector list){
		Vector options = new Vector();
		
		int len = list.size();
		for(int i = 0; i < len; i++){
			GoodsConfBean goodsBean = (GoodsConfBean)list.get(i);
			
			String id = goodsBean.getId();
			String name = goodsBean.getName();
			options.addElement(new LabelValueBean(name, id));
		}
		
		return options;
	}
}

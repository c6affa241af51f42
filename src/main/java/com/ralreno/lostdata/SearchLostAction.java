/*
 * Struts action behind a lost-data search page. It first checks the operator's rights, then
 * dispatches on the form's action string to one of three paths. One path fills the search form's
 * drop-downs with terminal models, provinces allowed by the operator's data rights, and terminal
 * kinds. Another runs the search through LostSellDataBO and exposes the rows along with the pager.
 * The third hands the stored query text to an export view. Each path is chosen by naming its
 * Struts forward.
 */
package com.ralreno.lostdata;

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

public class SearchLostAction extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession();
		ReturnInfo retValiate = OperatorRightBO.validate(request);

		User user = null;
		// Access is granted only when validate returns a non-null result with its flag set; any
		// other result sends the request to the loginFaile forward.
		if (retValiate != null && retValiate.isFlag()) {
			user = (User) session.getAttribute(User.SESSION_KEY);
			SearchLostFormBean resultForm = (SearchLostFormBean) form;
			String action = resultForm.getAction();
			FileLog.debugLog("action=" + action);
			// The data rights are used only to restrict which provinces the search form offers.
			String [] datarights= OperatorRightBO.getDataRights(request);
			// An action string matching none of the three names falls through to return null, so
			// Struts receives no forward for that request.
			if (action.equals("initSearchLost")) {
				Vector terminalList = GoodsConfBo.getGoodsList();
				Vector provList = ProvinceManagerBo.getProvinceList(datarights);
				request.setAttribute("terminaloptions", getgoodsOptions(terminalList));
				request.setAttribute("provoptions", getprovOptions(provList));
				request.setAttribute("terminal_kind",TerminalKindBo.getKind());
				return mapping.findForward("initSuccess");
			} else if (action.equals("searchLost")) {
				// The same pager object bound to the form is put in the request, so the view reads
				// paging state from the form that searchLost was given.
				PageController pageController = resultForm.getPageController();
				ArrayList lostList = new ArrayList();
				LostSellDataBO lostbo = new LostSellDataBO();
				lostList = lostbo.searchLost(resultForm);
				request.setAttribute("lostList",lostList);
				request.setAttribute("pageController",pageController);
				// allPageNum is exposed separately as well as through the pager itself.
				request.setAttribute("allPageNum", pageController.getAllPageNum());
				return mapping.findForward("lostList");
			} else if (action.equals("saveExcel")) {
				// Nothing is queried on this path; the form's stored query text is only passed on
				// under the name sqlWhere for the saveExcel view.
				String sqlWhere = resultForm.getQuerySql();
				request.setAttribute("sqlWhere",sqlWhere);
				return mapping.findForward("saveExcel");
			} 
			else
				return null;
		} else {
			FileLog.debugLog("validatesesson return=" + retValiate.getInfo());
			return mapping.findForward("loginFaile");
		}
	}

	/* 取得省份option列表 */
	private Vector getprovOptions(Vector list) {
		// Keeps the input order and skips province code "0". For example, codes 0, 11 and 12 yield
		// two options, 11 and 12.
		Vector options = new Vector();
		for (int i = 0; i < list.size(); i++) {
			ProvinceBean provinceBean = (ProvinceBean) list.get(i);
			if (!provinceBean.getProvince_code().equals("0")) { // 取得除总部以外的省份
				String code = provinceBean.getProvince_code();
				String name = provinceBean.getProvince_name();
				// LabelValueBean takes the label first, so the province name is displayed and its
				// code is the value submitted.
				options.addElement(new LabelValueBean(name, code));
			}
		}
		return options;
	}

	/* 取得终端型号option列表 */
	private Vector getgoodsOptions(Vector list) {
		// Every goods entry becomes one option, in list order, with no filtering; the name is
		// displayed and the id is submitted.
		Vector options = new Vector();
		for (int i = 0; i < list.size(); i++) {
			GoodsConfBean goodsBean = (GoodsConfBean) list.get(i);
			String id = goodsBean.getId();
			String name = goodsBean.getName();
			options.addElement(new LabelValueBean(name, id));
		}
		return options;
	}	
}

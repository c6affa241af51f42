/*
 * Serves the returned-goods query screens once the operator's session has been checked through
 * OperatorRightBO, then branches on the form's action string. "initBackEx" loads the lists for the
 * search page: goods, terminal kinds, and provinces limited by the operator's data rights.
 * "searchBackEx" runs one of five ExchangQqueryBO queries chosen by search_type and forwards to
 * the matching list view. The result rows and the form's PageController are placed in request
 * attributes. "saveExcel" runs no query and only hands the form's where-clause and search type on
 * to its forward.
 */
package com.ralreno.exchangequery;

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

/**
 * 描述信：退货信息查询Action
 */

public class ExchangQqueryAction extends Action {
    /**
     * <strong>方法说明：Action的执行方法 </strong>
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {     		
    	
        HttpSession session = request.getSession();       
        
        // 验证会话是否存在

        ReturnInfo retValiate = OperatorRightBO.validate(request);
        User user = null;

        // Only a non-null result whose flag is set counts as a logged-in operator; a null or
        // unflagged result goes to the loginFaile forward.
        if (retValiate != null && retValiate.isFlag()) {
            // 获取登录用户

            user = (User) session.getAttribute(User.SESSION_KEY);

            // 获取用户表单Form

            ExchangQqueryFormBean resultForm = (ExchangQqueryFormBean) form;
            // The action is compared with equals against three names, so the form must supply one;
            // a name that matches none of them falls through to the final return null.
            String action = resultForm.getAction();
            FileLog.debugLog("action=" + action);
            
            // The data rights limit which provinces ProvinceManagerBo returns for the province
            // option list.
            String[] datarights = OperatorRightBO.getDataRights(request);
            
            ExchangQqueryBO queryBo = new ExchangQqueryBO();
            // The three lists are turned into LabelValueBean vectors, or passed on as returned, so
            // the page can render them as options.
            if (action.equals("initBackEx")) {
                Vector terminalList=GoodsConfBo.getGoodsList();
                Vector provList=ProvinceManagerBo.getProvinceList(datarights);
                request.setAttribute("terminal_kind",TerminalKindBo.getKind());
                request.setAttribute("terminaloptions",getgoodsOptions(terminalList));
                request.setAttribute("provoptions",getprovOptions(provList));
                return mapping.findForward("initSuccess");
            }
           
            // search_type picks both the BO query and the forward: 0 anqualityList, 1 qualityList,
            // 2 exqualityList, 3 exchangeList, 4 allList. For example, 3 runs searchExchange and
            // forwards to exchangeList; a value outside 0..4 leaves the switch without a forward.
            if (action.equals("searchBackEx")) {
            	// The PageController is taken from the form before the query runs, but
            	// getAllPageNum is read only after it, so the page count is read after the BO call
            	// for that form.
            	PageController pageController=resultForm.getPageController();
                ArrayList resultList=new ArrayList();
                int search_type=resultForm.getSearch_type();
 
                // The search type is echoed back as text before the switch, so it is set even for
                // values the switch does not handle.
                request.setAttribute("search_type",String.valueOf(resultForm.getSearch_type()));
                switch(search_type){
                case 0: 
                    resultList = queryBo.searchanqualityBack(resultForm);
                    request.setAttribute("resultList",resultList);
                    request.setAttribute("pageController",pageController);
                    request.setAttribute("allPageNum",pageController.getAllPageNum());
                    return mapping.findForward("anqualityList");
                case 1:
                    resultList = queryBo.searchqualityBack(resultForm);
                    request.setAttribute("resultList",resultList);
                    request.setAttribute("pageController",pageController);
                    request.setAttribute("allPageNum",pageController.getAllPageNum());
                    return mapping.findForward("qualityList");
                case 2:
                    resultList = queryBo.searchexqualityBack(resultForm);
                    request.setAttribute("resultList",resultList);
                    request.setAttribute("pageController",pageController);
                    request.setAttribute("allPageNum",pageController.getAllPageNum());
                    return mapping.findForward("exqualityList");
                case 3:
                	resultList = queryBo.searchExchange(resultForm);
                    request.setAttribute("resultList",resultList);
                    request.setAttribute("pageController",pageController);
                    request.setAttribute("allPageNum",pageController.getAllPageNum());
                    return mapping.findForward("exchangeList");
                case 4:
                    resultList = queryBo.serchallback(resultForm);
                    request.setAttribute("resultList", resultList);
                    request.setAttribute("pageController", pageController);
                    request.setAttribute("allPageNum", pageController
                            .getAllPageNum());
                    return mapping.findForward("allList");
                }
                
            }   
            // The export forward gets the where-clause string exactly as the form holds it, with
            // the search type as text, through request attributes.
            if (action.equals("saveExcel")) {            	
           	     String sqlWhere=resultForm.getQuerySql();
           	     String type=String.valueOf(resultForm.getSearch_type());
           	     request.setAttribute("sqlWhere",sqlWhere); 
           	     request.setAttribute("search_type",type);
                 return mapping.findForward("saveExcel");
               
           } 
        } else {
            FileLog.debugLog("validatesesson return=" + (retValiate == null ? null : retValiate.getInfo()));
            return mapping.findForward("loginFaile");
        }
        // Reached when the action names none of the three branches or search_type is outside 0..4;
        // returning null from a Struts Action means no forward is followed.
        return null;
    }
    /**
     * Keeps list order and uses the province name as label and the code as value; every element
     * must be a ProvinceBean or the cast fails.
     */
    private Vector getprovOptions(Vector list){
        Vector options=new Vector();
        for(int i=0;i<list.size();i++){
            ProvinceBean provinceBean=(ProvinceBean)list.get(i);
            String code=provinceBean.getProvince_code();
            String name=provinceBean.getProvince_name();
            options.addElement(new LabelValueBean(name,code));
        }
        return options;
    }
    /**
     * Same mapping for goods: the name is the label and the id is the value; elements must be
     * GoodsConfBean.
     */
    private Vector getgoodsOptions(Vector list){
        Vector options=new Vector();
        for(int i=0;i<list.size();i++){
            GoodsConfBean goodsBean=(GoodsConfBean)list.get(i);
            String id=goodsBean.getId();
            String name=goodsBean.getName();
            options.addElement(new LabelValueBean(name,id));
        }
        return options;
    }
    /**
     * Builds options from query beans, with the card number as label and the serial number as
     * value.
     */
    private Vector getZqOptions(Vector list){
        Vector options=new Vector();
        for(int i=0;i<list.size();i++){
            ExchangQqueryBean zqBean=(ExchangQqueryBean)list.get(i);
            String id=zqBean.getSerialNo();
            String name=zqBean.getZq_card_no();
            options.addElement(new LabelValueBean(name,id));
        }
        return options;
    }
}

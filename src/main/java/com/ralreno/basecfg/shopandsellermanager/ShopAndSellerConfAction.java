/*
 * Struts action that dispatches on the form's action field for the pages linking retail shops and
 * sellers. Each request first passes OperatorRightBO.validate and is sent to "loginFaile" if that
 * fails; then the session user and the operator's data rights are read. Listing, adding, editing,
 * status change, deletion and Excel export each call ShopAndSellerConfBo and forward to a named
 * result, usually with a message in the "info" attribute. The "createconf" branch saves a seller
 * kept in the session and then its shop relation on one shared connection with auto-commit off. An
 * action that matches no branch forwards to "faile".
 */
package com.ralreno.basecfg.shopandsellermanager;

import com.ralreno.basecfg.sellermanager.SellerConfBo;
import com.ralreno.basecfg.sellermanager.SellerConfFormBean;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.UtilDataTime;
import com.ralreno.system.OperatorRightBO;
import com.ralreno.system.User;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import ralreno.www.frame.util.DataSourceUtils;

/**
 * 零售店与促销员的关联
 */
public class ShopAndSellerConfAction extends Action {
	
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException {
		
		//给当前登录对象赋值
		HttpSession session = request.getSession();
		//判断操作员数据权限
		ReturnInfo retValiate = OperatorRightBO.validate(request);
		// A null or failed validation result ends the request before the form is read.
		if (retValiate == null || !retValiate.isFlag()) return mapping.findForward("loginFaile");
		User user = null;
		user = (User) session.getAttribute(User.SESSION_KEY); 
		
		ShopAndSellerConfFormBean shopForm = (ShopAndSellerConfFormBean)form;
		// Most actions are compared ignoring case, but "update" needs an exact match. A null
		// action throws NullPointerException at the first comparison.
		String action = shopForm.getAction();
		FileLog.debugLog("action="+action);

		//取用户数据权限
		String[] datarights = OperatorRightBO.getDataRights(request);
		ShopAndSellerConfBo shopBo = new ShopAndSellerConfBo();
		
		/**
		 * 显示促销员与零售店的关联列表
		 */
		if(action.equalsIgnoreCase("showrelation")) {
			// The where clause comes from the form. seller_no and retail_no are echoed back so the
			// search fields keep their values.
			String strQuerySql = shopForm.getWhereSql();
			request.setAttribute("seller_no", shopForm.getSeller_no());
			request.setAttribute("retail_no", shopForm.getRetail_no());
			request.setAttribute("list",shopBo.getShopOperateConf2(strQuerySql,shopForm));
			request.setAttribute("pageController",shopForm.getPageController());
			
			// pathtype=1 picks the alternative list view. Any other value, or no value, gives the
			// default view.
			if(null != request.getParameter("pathtype")&& request.getParameter("pathtype").equals("1")){
				return mapping.findForward("showrelationconfout");
			}else{
				return mapping.findForward("showrelationconf");
			}

			//显示小店、促销员关联添加页面
		}else if(action.equalsIgnoreCase("showcreateshoprelationout")){
			shopForm.setProvinceConf(shopBo.getProvinceConf(datarights)); 
			shopForm.setCityConf(shopBo.getCityConf(datarights));
			request.setAttribute("seller_no", shopForm.getSeller_no());
			return mapping.findForward("showcreateshoprelationoutconf");

			//小店，促销员关联设置
		}else if(action.equalsIgnoreCase("createoutconf")) {
			ReturnInfo ret = new ReturnInfo();
			try {
				ret = shopBo.save(shopForm,user);
				if (ret.isFlag()) {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("createsucess");
				} else {
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("Fail");
				}
			} catch (Exception e) {
				// If save throws, ret is still the fresh ReturnInfo, so info shows whatever that
				// object holds by default.
				request.setAttribute("info", ret.getInfo());
				return mapping.findForward("Fail");
			}
			
			//小店、促销员、关联信息添加(第一次询问页面)
		}else if(action.equalsIgnoreCase("showcreateshoprelation")){
			shopForm.setProvinceConf(shopBo.getProvinceConf(datarights)); 
			shopForm.setCityConf(shopBo.getCityConf(datarights));
			session.setAttribute("seller_no",session.getAttribute("seller_no"));
			return mapping.findForward("showcreateshoprelationconf");

			//小店、促销员、关联信息添加(同时保存促销员页信息)
		}else if(action.equalsIgnoreCase("createconf")) {
			// An earlier step must have stored a SellerConfBo form as "usermsg" and a seller_no
			// string in the session. saveSeller and saveRelation share conn, so both writes belong
			// to one transaction.
			SellerConfFormBean sellerFor = (SellerConfFormBean)session.getAttribute("usermsg");
			ReturnInfo ret=new ReturnInfo(); 
			Connection conn=DataSourceUtils.getConnection(); 
			String seller_no=(String)session.getAttribute("seller_no");
			try {	
				conn.setAutoCommit(false);
				ret=SellerConfBo.saveSeller(conn,sellerFor,seller_no,user);
				
				// The relation is saved only after the seller is saved, and the commit runs
				// whatever saveRelation's flag is. When saveSeller fails, nothing is committed and
				// finally closes the connection.
				if (ret.isFlag()){
					ret=shopBo.saveRelation(conn,sellerFor.getSeller_no(),shopForm,user);
					conn.commit();
					if (ret.isFlag()){
						shopForm.setSeller_no(sellerFor.getSeller_no());
						request.setAttribute("info", ret.getInfo());
						return mapping.findForward("relationsucess");
					} else{
						request.setAttribute("info", ret.getInfo());
						return mapping.findForward("Fail");
					}
				}
				else{
					request.setAttribute("info", ret.getInfo());
					return mapping.findForward("Fail");
				}
			} catch (Exception ex) {
				// A failed rollback is only printed. The user sees the original exception's
				// message.
				try {
					conn.rollback();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				request.setAttribute("info", ex.getMessage());
				return mapping.findForward("Fail");
			} finally{
				DataSourceUtils.closeConnection(conn);
			}
			
		//修改小店信息
		}else if(action.equalsIgnoreCase("showupdate")){
			shopForm.setProvinceConf(shopBo.getProvinceConf(datarights)); 
			shopForm.setCityConf(shopBo.getCityConf(datarights));
			// The first ticked id is wrapped in single quotes, with any quote inside it doubled,
			// before it goes into the where fragment.
			request.setAttribute("list",shopBo.getShopOperateConf(" id='"+shopForm.getMutilChecked()[0].replace("'","''")+"'",shopForm));
			return mapping.findForward("showupdateview");
			
		} else if(action.equals("update")){
			Connection conn=DataSourceUtils.getConnection();
			ReturnInfo ret=new ReturnInfo();
			String updateSql="";
			
			// Status "1" rewrites seller_no and retail_no as well as status. Any other status
			// changes only status and update_time: with status "0" and id 12 the fragment is "
			// update_time=sysdate, status=0 where id = 12 ".
			if (shopForm.getStatus().equals("1")){
				updateSql="  update_time=sysdate, seller_no='"+shopForm.getSeller_no()+"', retail_no='"+shopForm.getRetail_no()+"',status="+shopForm.getStatus()+" where id = "+shopForm.getId()+"";
			}else{
				updateSql=" update_time=sysdate, status="+shopForm.getStatus()+" where id = "+shopForm.getId()+" ";
			}
			ret = shopBo.update(conn,updateSql,shopForm,user);
			if(ret.isFlag()){
				request.setAttribute("info",ret.getInfo());
				return mapping.findForward("sucess");
			} else{
				request.setAttribute("info",ret.getInfo());
				return mapping.findForward("Fail");
			}
			
			//修改小店状态操作
		}else if(action.equalsIgnoreCase("showupdate2")){
			shopForm.setProvinceConf(shopBo.getProvinceConf(datarights)); 
			shopForm.setCityConf(shopBo.getCityConf(datarights));
			request.setAttribute("list",shopBo.getShopOperateConf(" id='"+shopForm.getMutilChecked()[0].replace("'","''")+"'",shopForm));
			return mapping.findForward("showupdateview2");
			//删除当前的
		}else if(action.equalsIgnoreCase("delete")){
		  	Connection conn=DataSourceUtils.getConnection();
		  	String strTemp="";
		  	// Builds a quoted, comma-separated list and cuts the trailing comma: ids a and b give
		  	// "  id in ('a','b')". With nothing ticked, substring(0,-1) throws
		  	// StringIndexOutOfBoundsException.
		  	for(int i=0;i<shopForm.getMutilChecked().length;i++){
				strTemp=strTemp+"'"+shopForm.getMutilChecked()[i].replace("'","''")+"',";	
		  	}
			strTemp = "  id in (" + strTemp.substring(0,strTemp.length()-1)+")";
			ReturnInfo ret = shopBo.delete(conn,strTemp,user);
			// The connection is closed right after delete returns, before the result is checked.
			DataSourceUtils.closeConnection(conn);
			if (ret.isFlag()) {
				request.setAttribute("info", ret.getInfo());
				return mapping.findForward("sucess");
			} else {
				request.setAttribute("info", ret.getInfo());
				return mapping.findForward("Fail");
			} 
			//导出为excel文件
		}else if(action.equalsIgnoreCase("export")){	
			String title = "促销员和零售店_" + UtilDataTime.getFormatDate(UtilDataTime.nowDate());
			// The title's bytes, in the platform default charset, are reread as ISO8859-1 for the
			// attachment filename header.
			title = new String(title.getBytes(), "ISO8859-1");
			// reset clears any buffered output and headers before the spreadsheet headers are set.
			response.reset();
			response.setContentType("application/vnd.ms-excel;charset=GBK");
			response.addHeader("Content-Disposition","attachment; filename=\""+title+".xls\"");
			ShopAndSellerConfBo.exportSellerVSRetailToFile(response.getOutputStream(),shopForm.getQuerySql(),user);
			// The spreadsheet has already been written straight to the response stream, so no page
			// is named.
			return mapping.findForward(null);
		}
			
		// Reached only when the action matches no branch.
		return mapping.findForward("faile");

	}
	public static void main(String arg[]) {

	}

}

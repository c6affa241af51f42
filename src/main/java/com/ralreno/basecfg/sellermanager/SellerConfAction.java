/*
 * Struts action that serves the seller configuration screens: it checks the operator's login, then
 * picks a branch from the form's action string to list sellers, prepare create or update pages,
 * save signatory and social-insurance records, update or delete sellers, or stream an Excel
 * export. Data rights from OperatorRightBO go to the SellerConfBo queries that limit which rows
 * and options appear. The update and delete branches open one connection with auto-commit off, so
 * that several SellerConfBo writes share a single commit or rollback. The create branch puts the
 * form and a generated seller number in the session for a later relation step.
 */
package com.ralreno.basecfg.sellermanager;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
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

public class SellerConfAction extends Action {

    /**
     * Returns the forward name for the chosen branch; an action that matches no branch falls
     * through to "faile". A null action throws at the first equalsIgnoreCase, which the outer
     * catch turns into the "Fail" forward.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        HttpSession session = request.getSession();
        // Login is checked before the form is read: a null result or a false flag sends the user
        // to "loginFaile", so every later branch can rely on the session User.
        ReturnInfo retValiate = OperatorRightBO.validate(request);
        User user = null;

        if (null != retValiate && retValiate.isFlag()) {
            user = (User) session.getAttribute(User.SESSION_KEY);
        } else {
            return mapping.findForward("loginFaile");
        }

        SellerConfFormBean sellerForm = (SellerConfFormBean) form;

        String action = sellerForm.getAction();
        FileLog.debugLog("action=" + action);
        // Most query and option lookups below take these rights, so lists and dropdowns only show
        // data the operator may see.
        String[] datarights = OperatorRightBO.getDataRights(request);
        SellerConfBo sellerBo = new SellerConfBo();

        try {
            if (action.equalsIgnoreCase("queryretailconf")) {
                // Any failure in the paged query is turned into a message that repeats the entered
                // seller number after StringUtil.iso2Gbk conversion, instead of reaching the outer
                // catch.
                try {
                    request.setAttribute("list", sellerBo.getRetailConf(
                            datarights, sellerForm));
                    request.setAttribute("pageController", sellerForm
                            .getPageController());
                    return mapping.findForward("queryResult");
                } catch (Exception e) {
                    e.printStackTrace();
                    request.setAttribute("info", "输入不正确：“"
                            + StringUtil.iso2Gbk(sellerForm.getSeller_no())
                            + "”，请重新输入！");
                    return mapping.findForward("Fail");
                }
            } else if (action.equalsIgnoreCase("showquery")) {
                sellerForm.setProvinceConf(sellerBo
                        .getProvinceConf(datarights));
                return mapping.findForward("showqueryview");
            } else if (action.equalsIgnoreCase("showcreate")) {
                // Fills the province, city and seller-attribute option lists that the create
                // page's dropdowns read from the form.
                sellerForm.setProvinceConf(sellerBo
                        .getProvinceConf(datarights));
                sellerForm.setCityConf(sellerBo.getCityConf(datarights));
                sellerForm.setSeller_attributeConf(sellerBo
                        .getSellerAttributeConf(datarights));
                return mapping.findForward("showcreateretailconf");
            } else if (action.equalsIgnoreCase("createretailconf")) {
                // Name and remark are passed through StringUtil.iso2Gbk before the form is saved
                // in the session, so later steps read the converted text.
                sellerForm.setSeller_name(StringUtil.iso2Gbk(sellerForm.getSeller_name()));
                sellerForm.setSeller_prop(StringUtil.iso2Gbk(sellerForm.getSeller_prop()));
                // Form and seller number stay in the session because, as the message below says,
                // the seller is only stored once a retail-store relation is added in a following
                // request.
                session.setAttribute("usermsg", sellerForm);
                session.setAttribute("seller_no", sellerBo.getSellerNo(sellerForm));
                // A false result means the ID card number already exists, and the flow stops
                // before the success message.
                boolean bool = SellerConfBo.sellerInfo(sellerForm, user);
                if (false == bool) {
                    request.setAttribute("info", "该身份证号已存在！");
                    return mapping.findForward("Fail");
                }
                request.setAttribute("info", "“促销员信息”添加完成，请继续添加“促销员零售店关系”！如果不增加零售店关系，促销员信息将不能入库!");
                return mapping.findForward("Sessionsucess");
            } else if (action.equalsIgnoreCase("showcreatesignatory")) {
            	request.getAttribute("seller_no");
            	request.setAttribute("seller_no",sellerForm.getSeller_no());
            	return mapping.findForward("showcreatesignatoryconf");
            }
            else if (action.equalsIgnoreCase("createsignatorydateconf")) {
            	ReturnInfo ret = new ReturnInfo();
            	ret = sellerBo.saveSignatoryDate(sellerForm);
            	request.setAttribute("info", ret.isFlag() ? "添加成功！" : ret.getInfo());
            	return mapping.findForward("createsuccess");
            }
            else if (action.equalsIgnoreCase("showcreatesocialinsurance")) {
            	request.getAttribute("seller_no");
            	request.setAttribute("seller_no",sellerForm.getSeller_no());
            	return mapping.findForward("showcreatesocialinsuranceconf");
            }
            else if (action.equalsIgnoreCase("createsocialinsuranceconf")) {
            	ReturnInfo ret = new ReturnInfo();
            	ret = sellerBo.saveSocialInsuranceDate(sellerForm);
            	request.setAttribute("info", ret.isFlag() ? "添加成功！" : ret.getInfo());
            	return mapping.findForward("createsuccess");
            }
            else if (action.equalsIgnoreCase("showsignatory")) {
            	request.setAttribute("list", sellerBo.getSignatoryConf(
            			datarights, sellerForm));
            	request.setAttribute("pageController", sellerForm
            			.getPageController());
            	request.setAttribute("seller_no",sellerForm.getSeller_no());
            	// Only a pathtype parameter equal to "1" selects the alternate view; a missing or
            	// other value uses the default signatory page.
            	if(null != request.getParameter("pathtype") && request.getParameter("pathtype").equals("1")){
            		return mapping.findForward("showsignatoryconfout");
            	}
            	return mapping.findForward("showsignatoryconf");
            }
            else if (action.equalsIgnoreCase("showsocialinsurance")) {
            	request.getAttribute("seller_no");
            	request.setAttribute("list", sellerBo.getSocialInsuranceConf(
            			datarights, sellerForm));
            	request.setAttribute("pageController", sellerForm
            			.getPageController());
            	request.setAttribute("seller_no",sellerForm.getSeller_no());
            	if(null != request.getParameter("pathtype") && request.getParameter("pathtype").equals("1")){
            		return mapping.findForward("showsocialinsuranceconfout");
            	}
            	return mapping.findForward("showsocialinsuranceconf");
            }
            else if (action.equalsIgnoreCase("showupdate")) {
                // Joins the checked seller numbers with commas: {"A1","B2"} gives "A1,B2," and the
                // trailing comma is then cut to "A1,B2". With no boxes checked the cut throws, and
                // the outer catch forwards to "Fail".
                String strTemp = "";
                for (int i = 0; i < sellerForm.getMutilChecked().length; i++) {
                    strTemp += sellerForm.getMutilChecked()[i].substring(0)
                            + ",";
                }
                strTemp = strTemp.substring(0, strTemp.length() - 1);
                
                // If isStopState reports true for the joined list, editing is refused before any
                // option lists are loaded.
                boolean b = sellerBo.isStopState(strTemp);
                if ( b == true ) {
                	request.setAttribute("info", "离职状态不能修改！");
                	
                    return mapping.findForward("Fail");
                }
                
                sellerForm.setProvinceConf(sellerBo
                        .getProvinceConf(datarights));
                sellerForm.setCityConf(sellerBo.getCityConf(datarights));
                sellerForm.setSeller_attributeConf(sellerBo
                        .getSellerAttributeConf(datarights));
                // The joined list replaces seller_no so the update page and getRetailConfQuery
                // work on the same set of sellers.
                sellerForm.setSeller_no(strTemp);
                request.setAttribute("days", SellerConfBo.getRecentDayLabelValueBeans());                
                request.setAttribute("list", sellerBo.getRetailConfQuery(
                        datarights, strTemp));
                    return mapping.findForward("showupdatemsgview");

            } else if (action.equals("update")) {
                Connection conn = null;
                conn = DataSourceUtils.getConnection();
                ReturnInfo ret = new ReturnInfo();
                // The duplicate ID-card check runs before the transaction starts; on failure the
                // connection is closed here, because the finally block below does not cover this
                // path.
                boolean bool = SellerConfBo.sellerupdateInfo(sellerForm, user);
                if (false == bool) {
                    DataSourceUtils.closeConnection(conn);
                    request.setAttribute("info", "身份证号与其他人重复！");
                    return mapping.findForward("Fail");
                }            
                System.out.println(sellerForm.getSeller_name());
                try {
                    // Auto-commit is off so that update2, update and updateStatus all land in one
                    // transaction, ended by the commit or rollback below.
                    conn.setAutoCommit(false);
                    sellerForm.setSeller_name(StringUtil.iso2Gbk(sellerForm.getSeller_name()));
                    sellerForm.setSeller_prop(StringUtil.iso2Gbk(sellerForm.getSeller_prop()));
                	// Dates lose their hyphens, for example "1990-05-01" becomes "19900501"; a
                	// null or empty value becomes "". Hire date is written unchanged.
                	String Birthday = sellerForm.getSeller_birthday();
                	String seller_birthday="";
                	if(Birthday !=null && Birthday.length() >0) {
                	   seller_birthday= Birthday.replaceAll("-", "");
                	}
                	String strDismisDate = sellerForm.getDismiss_date();
                	String dismiss_date = "";
                	if(strDismisDate !=null && strDismisDate.length() >0) {
                	   dismiss_date= strDismisDate.replaceAll("-", "");                	   
                	}
                    String hire_time = "";
                    // Builds only the SET part of the update; every value goes through quoteSql,
                    // and the WHERE clause is added later.
                    String updateSql = " seller_name = '" + quoteSql(sellerForm.getSeller_name())+"', "+
                                       " prov_code = '" + quoteSql(sellerForm.getProvince_code())+"', "+
                                       " city_code = '" + quoteSql(sellerForm.getCity_code())+"', "+
                                       " phone_no = '" + quoteSql(sellerForm.getPhone_no())+"', "+
                                       " id_card = '" + quoteSql(sellerForm.getId_card())+"', "+
                                       " seller_sex = '" + quoteSql(sellerForm.getSeller_sex())+"', "+
                                       " seller_type = '" + quoteSql(sellerForm.getSeller_type())+"', "+
                                       " status = '" + quoteSql(sellerForm.getStatus())+"', "+
                                       " seller_attribute = '" + quoteSql(sellerForm.getSeller_attribute_id())+"', "+
                                       " hire_date = '"+ quoteSql(sellerForm.getHire_date())+"', "+
                                       " prop = '"+ quoteSql(sellerForm.getSeller_prop())+"', "+
                                       " seller_birthday = '"+ quoteSql(seller_birthday)+"',"+
                                       " seller_edu = '"+ quoteSql(sellerForm.getSeller_edu())+"'";
                    if(sellerForm.getStatus().equals("2")){    // 对离职的情况特殊处理
                    	// For status "2", rows of this seller with status 1 are first set to
                    	// status '0' with a fresh update_time through update2, and dismiss_date is
                    	// added to the main SET list.
                    	String updateSql2 =" status = '0',update_time = sysdate" ;
                    	updateSql2 = updateSql2 + " where status = 1 and seller_no='"+quoteSql(sellerForm.getSeller_no())+"'";
                    	updateSql = updateSql + ",dismiss_date = '"+quoteSql(dismiss_date)+"'";
                    	
                        ret = sellerBo.update2(conn,updateSql2,sellerForm,user);
                    }
                    updateSql = updateSql + " where seller_no = '"+quoteSql(sellerForm.getSeller_no())+"' ";
                    // This result replaces the one from update2, so only the main update's flag
                    // decides between commit and rollback.
                    ret = sellerBo.update(conn,updateSql,sellerForm,user);
                   
                    // For status "2", updateStatus runs inside the same transaction; its result is
                    // not checked, but an exception from it reaches the catch and rolls everything
                    // back.
                    if(sellerForm.getStatus().equals("2")){
                        SellerConfBo.updateStatus(conn,sellerForm,user);
                    }
                    if(ret.isFlag()){
                        conn.commit();
                        request.setAttribute("info", ret.getInfo());
                   return mapping.findForward("sucess");
                    }else{
                        conn.rollback();
                    	request.setAttribute("info", ret.getInfo());
                    	return mapping.findForward("Fail");
                    }
                } catch (Exception e) {
                	// A failed rollback is only printed; the user still gets the original
                	// exception message.
                	try {
                        conn.rollback();
                    } catch (SQLException e1) {
                    	// 回滚失败时只打印异常
                        e1.printStackTrace();
                    }
                    request.setAttribute("info", e.getMessage());
                    return mapping.findForward("Fail");
                } finally {
                    // Runs on every exit from the try block, so the connection is returned whether
                    // the update commits, rolls back or throws.
                    DataSourceUtils.closeConnection(conn);
                }
              } else if (action.equalsIgnoreCase("delete")) {
                Connection conn = null;
                conn = DataSourceUtils.getConnection();
                try {
                    conn.setAutoCommit(false);
                    String strTemp = "";
                    // Builds an IN list: for {"A1","B2"} the loop yields "A1','B2','", cutting two
                    // characters gives "A1','B2'", and wrapping gives " seller_no in ('A1','B2')".
                    for (int i = 0; i < sellerForm.getMutilChecked().length; i++) {
                        strTemp += quoteSql(sellerForm.getMutilChecked()[i]) + "','";
                    }
                    strTemp = " seller_no in ('"
                            + strTemp.substring(0, strTemp.length() - 2) + ")";
                    ReturnInfo ret = new ReturnInfo();
                    // The delete result is replaced by the update2 result on the next lines, so
                    // the forward depends on update2 alone.
                    ret = sellerBo.delete(conn, strTemp, user);
                    String updateSql2 =" status = '0',update_time = sysdate" ;
                    updateSql2 = updateSql2 + " where status = 1 and "+ strTemp;
                    ret = sellerBo.update2(conn,updateSql2,sellerForm,user);
                    // updateStatus reads the seller number from the form, so the form's seller_no
                    // is overwritten for each checked seller and ends up holding the last one.
                    for (int i = 0; i < sellerForm.getMutilChecked().length; i++) {
                        sellerForm.setSeller_no(sellerForm.getMutilChecked()[i]);
                        SellerConfBo.updateStatus(conn,sellerForm,user);
                    }
                    // The commit runs before the flag is checked; the flag only decides which
                    // forward and message are shown.
                    conn.commit();
                    if(ret.isFlag()){
                        request.setAttribute("info", ret.getInfo());
                   return mapping.findForward("deletesucess");
                    }else{
                    	request.setAttribute("info", ret.getInfo());
                    	return mapping.findForward("Fail");
                    }
                } catch (Exception e) {
                    // Whether or not the rollback succeeds, the forward is "Fail" with the
                    // original exception's message.
                    try {
                        conn.rollback();
                    } catch (SQLException e1) {
                        request.setAttribute("info", e.getMessage());
                        return mapping.findForward("Fail");
                    }
                    request.setAttribute("info", e.getMessage());
                    return mapping.findForward("Fail");
                } finally {
                    DataSourceUtils.closeConnection(conn);
                }
            } else if (action.equalsIgnoreCase("export")){
				request.getParameter("issue_id");
				// The file name is the prefix plus today's formatted date; its bytes in the
				// platform default charset are rewrapped as ISO8859-1 so that each byte goes into
				// the header as one character.
				String title = "促销员_"+UtilDataTime.getFormatDate(UtilDataTime.nowDate());
				title = new String(title.getBytes(), "ISO8859-1");
				// reset clears any buffered output and headers before the Excel content type and
				// attachment name are set.
				response.reset();
				response.setContentType("application/vnd.ms-excel;charset=GBK");
		        response.addHeader("Content-Disposition", "attachment; filename=\""+title+".xls\"");
		        // The query SQL comes from the form after StringUtil.iso2Gbk conversion, and the
		        // export writes straight to the response stream.
		        SellerConfBo.exportSellerToFile(response.getOutputStream(),
		        		StringUtil.iso2Gbk(sellerForm.getQuerySql()),user);
		        return mapping.findForward(null);
			}
        } catch (Exception e) {
            // Catches anything the branches did not handle themselves and shows its message on the
            // "Fail" page.
            request.setAttribute("info", e.getMessage());
            return mapping.findForward("Fail");
        }
        // Only reached when the action matches none of the branches above.
        return mapping.findForward("faile");
    }

    /**
     * Doubles each single quote so the value stays inside a '...' SQL literal, for example O'Neil
     * becomes O''Neil; null is returned as null.
     */
    private static String quoteSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public static void main(String[] args) {
    }
}

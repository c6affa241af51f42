/*
 * Business logic for seller records in the seller table and their signing-period and
 * social-insurance-period tables, serving page lists, adds, edits, dismissals and an Excel export.
 * List methods build an Oracle query from the form's filter text and count the matching rows into
 * the form's PageController. They then fetch one page through getQuerySqlByPage and turn each
 * String[] row into a SellerConfBean, translating codes through province, city and
 * seller-attribute lookup tables. Write methods build SQL strings with sqlStr quoting, record the
 * operation through SystemDBLog.dbLog, and return a ReturnInfo whose flag and info describe the
 * outcome. Rows with seller_type '2' are left out of the seller lists, counts and duplicate
 * checks, and status '2' marks a dismissed seller.
 */
package com.ralreno.basecfg.sellermanager;

import com.ralreno.basecfg.cityconf.CityConfBo;
import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.basecfg.retailmanager.RetailConfBo;
import com.ralreno.basecfg.sellertype.SellerTypeCfgBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.system.User;
import com.ralreno.zhenqingka.ZhenQingKaBO;

import java.io.OutputStream;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/**
 * Declares no fields, so every method works only on its arguments, the database and the lookup
 * tables; several are static so other classes can call them without an instance.
 */
public class SellerConfBo {

    //	分页查询促销员信息
    public Vector getRetailConf(String[] params, SellerConfFormBean sellerForm) {
        Vector vectorCityConf = new Vector();
        PageController pageController = sellerForm.getPageController();
        // Column order matters because getQuerySqlByPage prepends rnm as index 0. These columns
        // therefore sit at indexes 1 to 19, so seller_no is strArray[1] and seller_edu is
        // strArray[19]. getndate receives the dismissal date, or sysdate when there is none, and
        // the hire date, each parsed as yyyymmdd after its dashes are removed.
        String strQuerySql = " select seller_no,seller_name,prov_code,city_code,id_card, " +
                " seller_sex,phone_no,seller_type,status, " +
                " hire_date, " +
                " dismiss_date, " +
                " retail_no, " +
                " to_char(create_time,'yyyy-mm-dd hh24:mi:ss'),prop,seller_attribute,seller_birthday " +
                " ,toAge(id_card)" +
                " ,getndate(nvl(to_date(replace(dismiss_date,'-',''),'yyyymmdd'),sysdate),to_date(replace(hire_date,'-',''),'yyyymmdd')) " +
                " ,seller_edu " +
                " from seller sel";
        // The form's querySql takes priority over whereSql. It is used only when it is longer than
        // one character, and it is converted with iso2Gbk before use.
        String wheresql = sellerForm.getWhereSql();
        
        // The chosen filter is also stored on the page controller so that later page requests
        // reuse it. With no filter, where 1=1 lets the fixed seller_type condition below be
        // appended with and.
        if (sellerForm.getQuerySql() != null && sellerForm.getQuerySql().length() > 1) {
            strQuerySql = strQuerySql + " where " + StringUtil.iso2Gbk(sellerForm.getQuerySql());
            pageController.setQuerySqlTemp(StringUtil.iso2Gbk(sellerForm.getQuerySql()));
        } else if (wheresql != null && wheresql.length() > 0) {
            strQuerySql = strQuerySql + " where " + wheresql;
            pageController.setQuerySqlTemp(wheresql);
        } else {
            strQuerySql = strQuerySql + " where 1=1 ";
        }

        // Type '2' rows are excluded both here and in the count query, so the total matches the
        // rows that can be paged. The fixed order gives each page's rownum slice the same
        // sequence.
        strQuerySql = strQuerySql + " and seller_type <> '2' order by seller_no,prov_code,city_code ";

        String queryTotalSql = "select count(*) from seller ";
        if (StringUtil.iso2Gbk(sellerForm.getQuerySql()) != null && StringUtil.iso2Gbk(sellerForm.getQuerySql()).length() > 1) {
            queryTotalSql = queryTotalSql + " where " + StringUtil.iso2Gbk(sellerForm.getQuerySql());
        } else if (wheresql != null && wheresql.length() > 0) {
            queryTotalSql = queryTotalSql + " where " + wheresql;
        } else {
            queryTotalSql = queryTotalSql + " where 1=1 ";
        }

        queryTotalSql = queryTotalSql + " and seller_type <> '2' " ;
        // The count comes back as the first String of the first row. When the list is empty the
        // controller is not given a total and update is not called.
        List listTotal = SqlQuery.findList(queryTotalSql);

        if (listTotal.size() > 0) {
            String[] strTotalArr = (String[]) listTotal.get(0);
            pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
            pageController.update();
        }
        FileLog.debugLog("currentpage=" + pageController.getCurrentPage());
        // The page is fetched only after the total is set and update has run, so the start and end
        // rows are read from the refreshed controller.
        String strQuery = getQuerySqlByPage(strQuerySql, pageController);
        List listCityConf = SqlQuery.findList(strQuery);
        FileLog.debugLog("List.sieze()=" + listCityConf.size());
        // Province and city tables map codes to display names, and the seller-type map maps
        // attribute codes to names. A code missing from a table leaves the bean field null.
        Hashtable provinceConf = ProvinceManagerBo.getCityHash();
        Hashtable cityConf = CityConfBo.getCityHash();
        RetailConfBo.getRetailHash();
        //属性
        HashMap sellerType_attributeConf = SellerTypeCfgBo.getAllSellerTypeMap();
        Iterator itr = listCityConf.iterator();
        
        String statusName = "";//激活状态名
        String sexName = "";//性别名
        String sellerTypeName = "";//类型名
        String eduName = "";//学历

        // All display names are reset on every row. Without this, a seller whose education code is
        // empty would inherit the previous seller's eduName, since no branch assigns it in that
        // case.
        while (itr.hasNext()) {
        	statusName = "";//激活状态名
            sexName = "";//性别名
            sellerTypeName = "";//类型名
            eduName = "";//学历
            String[] strArray = (String[]) itr.next();
            SellerConfBean sellerBean = new SellerConfBean();
            
            // Status '0' shows as 正常 and '1' as 暂停. Every other value, including the '2' written
            // by delete, shows as 离职.
            if(strArray[ 9 ].equals("0")){
            	statusName = "正常";
            }else if(strArray[ 9 ].equals("1")){
            	statusName = "暂停";
            }else{
            	statusName = "离职";
            }
            
            // Sex '0' is 男 and any other value is 女. Likewise seller_type '0' is 促销员 and anything
            // else is 巡店员; type '2' rows never reach here because of the filter.
            if(strArray[ 6 ].equals("0")){
            	sexName = "男";
            }else{
            	sexName = "女";
            }

            if(strArray[ 8 ].equals("0")){
            	sellerTypeName = "促销员";
            }else{
            	sellerTypeName = "巡店员";
            }
            
            // Education codes '0' to '7' map to names. A null, empty or unknown code leaves
            // eduName as the empty string set at the top of the loop.
            if(strArray[ 19 ] != null && strArray[19].length() > 0){
            	if(strArray[19].equals("0")){
                	eduName = "小学";
                }else if(strArray[19].equals("1")){
                	eduName = "初中";
                }else if(strArray[19].equals("2")){
                	eduName = "高中";
                }else if(strArray[19].equals("3")){
                	eduName = "中专";
                }else if(strArray[19].equals("4")){
                	eduName = "大专";
                }else if(strArray[19].equals("5")){
                	eduName = "本科";
                }else if(strArray[19].equals("6")){
                	eduName = "硕士";
                }else if(strArray[19].equals("7")){
                	eduName = "其他";
                }else{
                	eduName = "";
                }
            }
            
            sellerBean.setSeller_no(strArray[1]);
            sellerBean.setSeller_name(strArray[2]);
            // The province field receives the province's display name looked up from prov_code,
            // not the code itself. The city name is looked up the same way from city_code.
            sellerBean.setProvince_code((String) provinceConf.get(strArray[3]));
            sellerBean.setCity_name((String) cityConf.get(strArray[4]));
            sellerBean.setId_card(strArray[5]);
            sellerBean.setPhone_no(strArray[7]);
          
            sellerBean.setSeller_sex(strArray[6]);
            sellerBean.setSeller_sexName(sexName);
            
            sellerBean.setSeller_type(strArray[8]);
            sellerBean.setSeller_typeName(sellerTypeName);
           
            sellerBean.setStatus(strArray[9]);
            sellerBean.setStatusName(statusName);
            
            sellerBean.setHire_date(strArray[10]);
            sellerBean.setDismiss_date(strArray[11]);
            
            sellerBean.setCreateTime(strArray[13]);
            sellerBean.setSeller_prop(strArray[14]);
            // The attribute id field receives the attribute's display name from the seller-type
            // map, keyed by the stored seller_attribute code.
            sellerBean.setSeller_attribute_id((String)sellerType_attributeConf.get(strArray[15]));
            sellerBean.setSeller_birthday(strArray[16]);
            // Age comes from toAge on the id card at index 17, and post_date from getndate at
            // index 18.
            sellerBean.setSeller_age(strArray[17]);
            sellerBean.setPost_date(strArray[18]);
            //设置学历
            sellerBean.setSeller_edu(strArray[19]);
            sellerBean.setSeller_eduName(eduName);
            
            vectorCityConf.addElement(sellerBean);
        }
        return vectorCityConf;
    }

    /**
     * Pages seller_signatory_date rows filtered by the form's querySql, or else by whereSql2.
     * There is no 1=1 fallback and no type filter, so with neither filter set, every row is
     * counted and listed.
     */
    public Vector getSignatoryConf(String[] params, SellerConfFormBean sellerForm) {
        Vector vectorCityConf = new Vector();
        PageController pageController = sellerForm.getPageController();
        
        String strQuerySql = " select start_date,end_date from seller_signatory_date";
        String wheresql = sellerForm.getWhereSql2();

        // Here querySql is used as given, without the iso2Gbk conversion that getRetailConf
        // applies.
        if (sellerForm.getQuerySql() != null && sellerForm.getQuerySql().length() > 1) {
            strQuerySql = strQuerySql + " where " + sellerForm.getQuerySql();
            pageController.setQuerySqlTemp(sellerForm.getQuerySql());
        } else if (wheresql != null && wheresql.length() > 0) {
            strQuerySql = strQuerySql + " where " + wheresql;
            pageController.setQuerySqlTemp(wheresql);
        }

        

        String queryTotalSql = "select count(*) from seller_signatory_date ";
        if (sellerForm.getQuerySql() != null && sellerForm.getQuerySql().length() > 1) {
            queryTotalSql = queryTotalSql + " where " + sellerForm.getQuerySql();
        } else if (wheresql != null && wheresql.length() > 0) {
            queryTotalSql = queryTotalSql + " where " + wheresql;
        }
        List listTotal = SqlQuery.findList(queryTotalSql);

        if (listTotal.size() > 0) {
            String[] strTotalArr = (String[]) listTotal.get(0);
            pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
            pageController.update();
        }

        FileLog.debugLog("currentpage=" + pageController.getCurrentPage());
        String strQuery = getQuerySqlByPage(strQuerySql, pageController);

        List listCityConf = SqlQuery.findList(strQuery);
        FileLog.debugLog("List.sieze()=" + listCityConf.size());

        Iterator itr = listCityConf.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            SellerConfBean sellerBean = new SellerConfBean();
            
            // The paging wrapper puts rnm at index 0, so start_date and end_date are read from
            // indexes 1 and 2.
            sellerBean.setStart_date(strArray[1]);
            sellerBean.setEnd_date(strArray[2]);

            vectorCityConf.addElement(sellerBean);
        }
        return vectorCityConf;
    }
    
    /**
     * Follows the same flow as getSignatoryConf but reads seller_social_insurance_date. Both
     * methods take their fallback filter from the form's whereSql2.
     */
    public Vector getSocialInsuranceConf(String[] params, SellerConfFormBean sellerForm) {
        Vector vectorCityConf = new Vector();
        PageController pageController = sellerForm.getPageController();
        
        String strQuerySql = " select start_date,end_date from seller_social_insurance_date";
        String wheresql = sellerForm.getWhereSql2();

        if (sellerForm.getQuerySql() != null && sellerForm.getQuerySql().length() > 1) {
            strQuerySql = strQuerySql + " where " + sellerForm.getQuerySql();
            pageController.setQuerySqlTemp(sellerForm.getQuerySql());
        } else if (wheresql != null && wheresql.length() > 0) {
            strQuerySql = strQuerySql + " where " + wheresql;
            pageController.setQuerySqlTemp(wheresql);
        }

        

        String queryTotalSql = "select count(*) from seller_social_insurance_date ";
        if (sellerForm.getQuerySql() != null && sellerForm.getQuerySql().length() > 1) {
            queryTotalSql = queryTotalSql + " where " + sellerForm.getQuerySql();
        } else if (wheresql != null && wheresql.length() > 0) {
            queryTotalSql = queryTotalSql + " where " + wheresql;
        }
        List listTotal = SqlQuery.findList(queryTotalSql);

        if (listTotal.size() > 0) {
            String[] strTotalArr = (String[]) listTotal.get(0);
            pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
            pageController.update();
        }

        FileLog.debugLog("currentpage=" + pageController.getCurrentPage());
        String strQuery = getQuerySqlByPage(strQuerySql, pageController);

        List listCityConf = SqlQuery.findList(strQuery);
        FileLog.debugLog("List.sieze()=" + listCityConf.size());

        Iterator itr = listCityConf.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            SellerConfBean sellerBean = new SellerConfBean();
            
            sellerBean.setStart_date(strArray[1]);
            sellerBean.setEnd_date(strArray[2]);

            vectorCityConf.addElement(sellerBean);
        }
        return vectorCityConf;
    }
    /**
     * 添加新促销员
     *
     */
    public ReturnInfo save(SellerConfFormBean sellerForm, User user) {
        // A false flag with a message means no row was added. A true flag means the insert
        // statement succeeded.
        ReturnInfo res = new ReturnInfo();
        String strQuerySql = null;
        String strInsertSql = null;
        String serialNO = null;
        String seller_no = null;

        try {
            // A duplicate is any non-type-2 row that has the form's seller number, or that has the
            // same province and id card. Dismissed rows (status '2') still count here, unlike in
            // saveSeller. sqlStr doubles the quotes in each value before it is placed inside a
            // literal.
            strQuerySql = " select * from  seller where (seller_no = '"
                    + sqlStr(sellerForm.getSeller_no()) + "' "
                    + " and seller_type <> '2') or ( seller_type <> '2' and prov_code = '"
                    + sqlStr(sellerForm.getProvince_code()) + "' and id_card = '"
                    + sqlStr(sellerForm.getId_card()) + "' )" ;

            List listTotal = SqlQuery.findList(strQuerySql);
            FileLog.debugLog("list.sieze()=" + listTotal.size());

            String[] strMatchArr = null;
            // On a match the attempt is logged with result '1' and the method returns at once,
            // before any number is generated or any row is inserted.
            if (listTotal.size() > 0) {
                res.setFlag(false);
                res.setInfo("该促销员已经存在！");
                if(listTotal.size()>0){
                	strMatchArr = (String[]) listTotal.get(0);
                }
                if (strMatchArr == null || strMatchArr.length== 0) {	
                }else{
                	serialNO = SystemDBLog.dbLog(user.getLoginNo(), "seller_no=" + sellerForm.getSeller_no(), "该促销员已经存在！","1");
                	res.setFlag(false);
                    res.setInfo("该促销员已经存在！");
                	return res;
                }
            }

            // The operation is logged before the insert so that its serial number can be marked
            // with result '1' if the insert fails or throws.
            serialNO = SystemDBLog.dbLog(user.getLoginNo(), "seller_no=" + sellerForm.getSeller_no(), "增加促销员信息", "0");
            // The new seller number is the city code followed by getStringFromInt of a random
            // draw, with argument 5. Type '0' draws from 0 to 99998 and other types draw from 0 to
            // 9998. A null seller_type throws here and is reported through the catch below.
            if (sellerForm.getSeller_type().equals("0")) {
                seller_no = sellerForm.getCity_code() + ZhenQingKaBO.getStringFromInt(pickRandom(0, 99998), 5);
            } else {
                seller_no = sellerForm.getCity_code() + ZhenQingKaBO.getStringFromInt(pickRandom(0, 9998), 5);
            }
            // The generated number is written back to the form, so the caller can see which number
            // was stored.
            sellerForm.setSeller_no(seller_no);

            Hashtable provinceConf = ProvinceManagerBo.getCityHash();
            Hashtable cityConf = CityConfBo.getCityHash();
            HashMap sellerType_attributeConf = SellerTypeCfgBo.getAllSellerTypeMap();
            // These names are set on the form only; the insert below stores the codes.
            sellerForm.setCity_name((String) cityConf.get(sellerForm.getCity_code()));
            sellerForm.setProv_name((String) provinceConf.get(sellerForm.getProvince_code()));
            sellerForm.setSeller_attribute_name((String) sellerType_attributeConf.get(sellerForm.getSeller_attribute_id()));

            String hire_time = "";

            // A null prop becomes the empty string. Otherwise sqlStr would return null and the
            // concatenation would write the text null between the quotes.
            if (sellerForm.getSeller_prop() == null) {
                sellerForm.setSeller_prop("");
            }

            // New rows start with status '0', a single-space retail_no and a create_time from
            // sysdate. Hire date and birthday are stored exactly as entered, whereas saveSeller
            // strips their dashes.
            strInsertSql = "insert into seller (seller_no,seller_name,prov_code,city_code,id_card, "
                    + " seller_sex,phone_no,seller_type,status, "
                    + " hire_date,retail_no,create_time,prop, seller_attribute, seller_edu ,seller_birthday ) "
                    + "values ('"
                    + sqlStr(seller_no) + "','" + sqlStr(sellerForm.getSeller_name()) + "', "
                    + " '" + sqlStr(sellerForm.getProvince_code()) + "','" + sqlStr(sellerForm.getCity_code()) + "', "
                    + " '" + sqlStr(sellerForm.getId_card()) + "','" + sqlStr(sellerForm.getSeller_sex()) + "', "
                    + " '" + sqlStr(sellerForm.getPhone_no()) + "', "
                    + " '" + sqlStr(sellerForm.getSeller_type()) + "','0', "
                    + " '" + sqlStr(sellerForm.getHire_date()) + "',' ', "
                    + " sysdate,'" + sqlStr(sellerForm.getSeller_prop()) + "', '" +sqlStr(sellerForm.getSeller_attribute_id()) + "', '" +sqlStr(sellerForm.getSeller_edu()) + "',"
                    + " '"+sqlStr(sellerForm.getSeller_birthday())+"')";
                 

            // SqlInsert.insert is called here without a Connection, unlike in saveSeller.
            if (SqlInsert.insert(strInsertSql)) {
                res.setFlag(true);
                res.setInfo("保存记录成功！");
            } else {
                SystemDBLog.dbLogResult(serialNO, "1");
                res.setFlag(false);
                res.setInfo("保存促销员信息失败！");
            }
        } catch (Exception e) {
            // Any exception marks the log serial with result '1' and returns the same failure
            // message that a false insert result gives.
            SystemDBLog.dbLogResult(serialNO, "1");
            FileLog.errorLog(e);
            res.setFlag(false);
            res.setInfo("保存促销员信息失败！");
        }
        return res;
    }

    /**
     * Returns true when no seller with type other than '2' and status other than '2' already has
     * the form's id card. On a match it logs result '1' against the form's seller number and
     * returns false.
     */
    public static boolean sellerInfo(SellerConfFormBean sellerForm, User user) {
        ReturnInfo res = new ReturnInfo();
        String strQuerySql = null;
        String serialNO = null;

        strQuerySql = " select * from  seller where  seller_type <> '2' and status!='2' and id_card = '"
           + sqlStr(sellerForm.getId_card())+ "' " ;

        List listTotal = SqlQuery.findList(strQuerySql);
        FileLog.debugLog("list.sieze()=" + listTotal.size());
        
        String[] strMatchArr = null;
        if (listTotal.size() > 0) {
        	res.setFlag(false);
            res.setInfo("身份证号已经存在！");
            if(listTotal.size()>0){
            	strMatchArr = (String[]) listTotal.get(0);
            }
            if (strMatchArr == null || strMatchArr.length== 0) {
            }
            else{
            	serialNO = SystemDBLog.dbLog(user.getLoginNo(), "seller_no=" + sellerForm.getSeller_no(), "身份证号已经存在！","1");
            	res.setFlag(false);
            res.setInfo("身份证号已经存在！");
        	return false;
            }
            return false;
        }
        return true;
    }
    
    
    /**
     * Performs the same id-card check as sellerInfo, but for an edit. Rows carrying the form's own
     * seller number are excluded, so a seller keeping its own id card passes, while any other
     * active seller with that id card makes it return false.
     */
    public static boolean sellerupdateInfo(SellerConfFormBean sellerForm, User user) {
        ReturnInfo res = new ReturnInfo();
        String strQuerySql = null;
        String serialNO = null;

        strQuerySql = " select * from  seller s where s.seller_no != '"
           + sqlStr(sellerForm.getSeller_no())+ "' " 
           + " and seller_type <> '2' and status!='2' and s.id_card = '"
           + sqlStr(sellerForm.getId_card())+ "'";

        List listTotal = SqlQuery.findList(strQuerySql);
        FileLog.debugLog("list.sieze()=" + listTotal.size());
        
        String[] strMatchArr = null;
        if (listTotal.size() > 0) {
        	res.setFlag(false);
            res.setInfo("该促销员已经存在！");
            if(listTotal.size()>0){
            	strMatchArr = (String[]) listTotal.get(0);
            }
            if (strMatchArr == null || strMatchArr.length== 0) {
            }
            else{
            	serialNO = SystemDBLog.dbLog(user.getLoginNo(), "seller_no=" + sellerForm.getSeller_no(), "该促销员已经存在！","1");
            	res.setFlag(false);
            res.setInfo("该促销员已经存在！");
        	return false;
            }
            return false;
        }
        return true;
    }
    
    
    /**
     * 添加新促销员
     *
     */
    public static ReturnInfo saveSeller(Connection conn, SellerConfFormBean sellerForm, String seller_no,User user) {
        // Inserts on the caller's Connection, using a seller number the caller supplies, such as
        // one from getSellerNo. The flow otherwise mirrors save.
        ReturnInfo res = new ReturnInfo();
        String strInsertSql = null;
        String serialNO = null;
        String strQuerySql = null;
        
        try {
        	// Unlike save, this check ignores dismissed rows (status '2'), so a former seller's
        	// number or id card does not block the insert. The check reads the form's seller
        	// number before that number is replaced with the supplied one below.
        	strQuerySql = " select * from  seller where (seller_no = '"
                 + sqlStr(sellerForm.getSeller_no()) + "' "
                 + " and seller_type <> '2' and status!='2') or ( seller_type <> '2' and prov_code = '"
                 + sqlStr(sellerForm.getProvince_code()) + "' and id_card = '"
                 + sqlStr(sellerForm.getId_card()) + "' and status!='2')" ;
        	

            List listTotal = SqlQuery.findList(strQuerySql);
            FileLog.debugLog("list.sieze()=" + listTotal.size());
            
            String[] strMatchArr = null;
            if (listTotal.size() > 0) {
            	res.setFlag(false);
                res.setInfo("该促销员已经存在！");
                if(listTotal.size()>0){
                	strMatchArr = (String[]) listTotal.get(0);
                }
                if (strMatchArr == null || strMatchArr.length== 0) {
                }
                else{
                	serialNO = SystemDBLog.dbLog(user.getLoginNo(), "seller_no=" + sellerForm.getSeller_no(), "该促销员已经存在！","1");
                	res.setFlag(false);
                    res.setInfo("该促销员已经存在！");
                	return res;
                }
            }
            
        	serialNO = SystemDBLog.dbLog(user.getLoginNo(), "seller_no=" + sellerForm.getSeller_no(), "增加促销员信息", "0");
            // From here on the form carries the supplied number, and both the insert and the
            // caller see it.
            sellerForm.setSeller_no(seller_no);

            Hashtable provinceConf = ProvinceManagerBo.getCityHash();
            Hashtable cityConf = CityConfBo.getCityHash();
            HashMap sellerType_attributeConf = SellerTypeCfgBo.getAllSellerTypeMap();
            sellerForm.setCity_name((String) cityConf.get(sellerForm.getCity_code()));
            sellerForm.setProv_name((String) provinceConf.get(sellerForm.getProvince_code()));
            sellerForm.setSeller_attribute_name((String) sellerType_attributeConf.get(sellerForm.getSeller_attribute_id()));

            String hire_time = "";

            if (sellerForm.getSeller_prop() == null) {
                sellerForm.setSeller_prop("");
            }
            
            // Dashes are stripped from hire date and birthday, so a yyyy-mm-dd entry is stored as
            // yyyymmdd. Null or empty input is stored as an empty literal.
            String hireDate = sellerForm.getHire_date();
            String hire_date = "";
            if(hireDate != null && hireDate.length() > 0){
            	hire_date = hireDate.replaceAll("-", "");
            }
            
            String sellerBirthday = sellerForm.getSeller_birthday();
            String seller_birthday = "";
            if(sellerBirthday != null && sellerBirthday.length() > 0){
            	seller_birthday = sellerBirthday.replaceAll("-", "");
            }

            strInsertSql = "insert into seller (seller_no,seller_name,prov_code,city_code,id_card, "
                    + " seller_sex,phone_no,seller_type,status, "
                    + " hire_date,retail_no,create_time,prop, seller_attribute, seller_edu ,seller_birthday ) "
                    + "values ('"
                    + sqlStr(seller_no) + "','" + sqlStr(sellerForm.getSeller_name()) + "', "
                    + " '" + sqlStr(sellerForm.getProvince_code()) + "','" + sqlStr(sellerForm.getCity_code()) + "', "
                    + " '" + sqlStr(sellerForm.getId_card()) + "','" + sqlStr(sellerForm.getSeller_sex()) + "', "
                    + " '" + sqlStr(sellerForm.getPhone_no()) + "', "
                    + " '" + sqlStr(sellerForm.getSeller_type()) + "','0', "
                    + " '" + sqlStr(hire_date) + "',' ', "
                    + " sysdate,'" + sqlStr(sellerForm.getSeller_prop()) + "', '" +sqlStr(sellerForm.getSeller_attribute_id()) + "', '" +sqlStr(sellerForm.getSeller_edu()) + "',"
                    + " '"+sqlStr(seller_birthday)+"')";
                 
            // The insert runs on conn, so it shares the caller's connection with any other writes
            // the caller makes on it.
            if (SqlInsert.insert(conn,strInsertSql)) {
                res.setFlag(true);
                res.setInfo("保存记录成功！");
            } else {
                SystemDBLog.dbLogResult(serialNO, "1");
                res.setFlag(false);
                res.setInfo("保存促销员信息失败！");
            }
        } catch (Exception e) {
            SystemDBLog.dbLogResult(serialNO, "1");
            FileLog.errorLog(e);
            res.setFlag(false);
            res.setInfo("保存促销员信息失败！");
        }
        return res;
    }
    /**
     * 添加签约时间
     *
     */
    public ReturnInfo saveSignatoryDate(SellerConfFormBean sellerForm) {
        // Inserts one signing period for the form's seller number, with start and end dates as
        // given and create_time from sysdate. A seller may hold several such rows;
        // getSignatoryHash later joins them with commas.
        ReturnInfo res = new ReturnInfo();
        String strInsertSql = null;
        String serialNO = null;

        try {
            strInsertSql = "insert into seller_signatory_date (seller_no,start_date,end_date,create_time ) "
                    + "values ('"
                    + sqlStr(sellerForm.getSeller_no()) + "',"
                    + " '" + sqlStr(sellerForm.getStart_date()) + "', "
                    + " '" + sqlStr(sellerForm.getEnd_date()) + "',"
                    + " sysdate)";

            if (SqlInsert.insert(strInsertSql)) {
                res.setFlag(true);
                res.setInfo("保存记录成功！");
            } else {
                SystemDBLog.dbLogResult(serialNO, "1");
                res.setFlag(false);
                res.setInfo("保存签约时间失败！");
            }
        } catch (Exception e) {
            SystemDBLog.dbLogResult(serialNO, "1");
            FileLog.errorLog(e);
            res.setFlag(false);
            res.setInfo("保存签约时间失败！");
        }
        return res;
    }
    
    /**
     * 添加社保时间
     *
     */
    public ReturnInfo saveSocialInsuranceDate(SellerConfFormBean sellerForm) {
        // Does the same as saveSignatoryDate for seller_social_insurance_date.
        // getSocialInsuranceHash later joins a seller's periods with commas.
        ReturnInfo res = new ReturnInfo();
        String strInsertSql = null;
        String serialNO = null;

        try {
            strInsertSql = "insert into seller_social_insurance_date (seller_no,start_date,end_date,create_time ) "
                    + "values ('"
                    + sqlStr(sellerForm.getSeller_no()) + "',"
                    + " '" + sqlStr(sellerForm.getStart_date()) + "', "
                    + " '" + sqlStr(sellerForm.getEnd_date()) + "',"
                    + " sysdate)";

            if (SqlInsert.insert(strInsertSql)) {
                res.setFlag(true);
                res.setInfo("保存记录成功！");
            } else {
                SystemDBLog.dbLogResult(serialNO, "1");
                res.setFlag(false);
                res.setInfo("保存社保时间失败！");
            }
        } catch (Exception e) {
            SystemDBLog.dbLogResult(serialNO, "1");
            FileLog.errorLog(e);
            res.setFlag(false);
            res.setInfo("保存社保时间失败！");
        }
        return res;
    }
    
    /**
     * 更新促销员信息
     */
    public ReturnInfo update(Connection conn, String strUpdate, SellerConfFormBean sellerForm, User user) {
        // strUpdate is appended directly after 'update seller set ', so the caller must supply
        // both the assignments and the where clause. A null strUpdate leaves only that prefix to
        // execute.
        ReturnInfo ret = new ReturnInfo();
        String serialNO = null;

        String strUpdateSql = "update seller set ";

        if (strUpdate != null) {
            strUpdateSql = strUpdateSql + strUpdate ;
        }

        try {
            serialNO = SystemDBLog.dbLog(user.getLoginNo(), "seller_no=" + sellerForm.getSeller_no(), "更新促销员信息", "0");
            // Any non-negative count counts as success, so an update that matches no row still
            // reports 更新促销员信息成功.
            if (SqlUpdate.update(conn, strUpdateSql) >= 0) {
            	ret.setFlag(true);
                ret.setInfo("更新促销员信息成功");
            } else {
                SystemDBLog.dbLogResult(serialNO, "1");
                ret.setFlag(false);
                ret.setInfo("更新促销员信息失败！");
            }
        } catch (Exception e) {
            SystemDBLog.dbLogResult(serialNO, "1");
            FileLog.errorLog(e);
            ret.setFlag(false);
            ret.setInfo("更新促销员信息失败！");
        }
        return ret;
    }
    
    /**
     * 更新促销员与零售店的关联信息
     */
    public ReturnInfo update2(Connection conn, String strUpdate, SellerConfFormBean orderConfForm, User user) {
        // Follows the same pattern as update, but for seller_vs_retail. The form supplies only the
        // seller number used in the log entry.
        ReturnInfo ret = new ReturnInfo();
        String serialNO = null;

        String strUpdateSql = "update seller_vs_retail set ";

        if (strUpdate != null) {
            strUpdateSql = strUpdateSql + strUpdate ;
        }

        try {
            serialNO = SystemDBLog.dbLog(user.getLoginNo(), "seller_no=" + orderConfForm.getSeller_no(), "更新离职促销员信息", "0");
            if (SqlUpdate.update(conn, strUpdateSql) >= 0) {
            	ret.setFlag(true);
                ret.setInfo("更新离职促销员信息成功");
            } else {
                SystemDBLog.dbLogResult(serialNO, "1");
                ret.setFlag(false);
                ret.setInfo("更新离职促销员信息失败！");
            }
        } catch (Exception e) {
            SystemDBLog.dbLogResult(serialNO, "1");
            FileLog.errorLog(e);
            ret.setFlag(false);
            ret.setInfo("更新离职促销员信息失败！");
        }
        return ret;
    }
    /**
     * 注销
     *
     */
    public ReturnInfo delete(Connection conn,String strUpdate,User user) {
        // Dismissal keeps the row: status becomes 2 and dismiss_date becomes today as yyyymmdd.
        // strUpdate is the condition that follows where, and a zero-row match also reports
        // success.
        ReturnInfo ret = new ReturnInfo();
        String serialNO = null;

        String strUpdateSql = "update seller set status = 2,dismiss_date = to_char(sysdate,'yyyymmdd') where ";
        if (strUpdate != null) {
            strUpdateSql = strUpdateSql + strUpdate ;
        }
        try {
            // The log keeps only the first 20 characters of the statement. Because the fixed
            // prefix is longer than that, the logged text is always 'update seller set st'.
            serialNO = SystemDBLog.dbLog(user.getLoginNo(),"" + strUpdateSql.substring(0, 20), "删除促销员信息", "0");
            if (SqlUpdate.update(conn, strUpdateSql) >= 0) {
                ret.setFlag(true);
                ret.setInfo("删除促销员信息成功");
            } else {
                SystemDBLog.dbLogResult(serialNO, "1");
                ret.setFlag(false);
                ret.setInfo("删除促销员信息失败！");
            }
        } catch (Exception e) {
            SystemDBLog.dbLogResult(serialNO, "1");
            FileLog.errorLog(e);
            ret.setFlag(false);
            ret.setInfo("删除促销员信息失败！");
        }
        return ret;
    }

    /**
     * Delegates to ProvinceManagerBo for the province list, just as getCityConf below delegates to
     * CityConfBo for the city list.
     */
    public Vector getProvinceConf(String[] params) {
        return ProvinceManagerBo.getProvinceList(params);
    }

    public Vector getCityConf(String[] params) {
        return CityConfBo.getCityVector(params);
    }

    /**
     * 取得当前页结果集sql
     */
    public String getQuerySqlByPage(String strQuery, PageController page) {
        String querySql = null;
        // Uses Oracle rownum paging. The inner select numbers the ordered rows as rnm and stops at
        // getPageEndRow, and the outer select keeps rows whose rnm is above getPageStartRow. With
        // start 20 and end 40, rows 21 to 40 come back with rnm as the first column, which is why
        // callers read data from index 1.
        querySql = "select * from "
                + " ( select rownum rnm, a.* from ( " + strQuery + ") a"
                + " where rownum <= " + page.getPageEndRow() + ")"
                + " where rnm > "
                + page.getPageStartRow();
        return querySql;
    }

    /**
     * Math.random lies in [0, 1), so scaling by max-min+1, adding min and truncating gives each
     * integer from min to max. For min 0 and max 9998 that is 9999 possible values.
     */
    public int pickRandom(int min, int max) {//随机数[min,max]
        return (int) (Math.random() * (max - min + 1) + min);
    }
    
    /**
     * Static copy of pickRandom, used by getSellerNo.
     */
    public static int pickRandom2(int min, int max) {//随机数[min,max]
        return (int) (Math.random() * (max - min + 1) + min);
    }

    /**
     * Loads one seller by number. The query is not paged, so columns start at index 0 with
     * seller_no, and index 17 holds the whole days from hire date to sysdate.
     */
    public Vector getRetailConfQuery(String[] params, String sellerNo) {
        Vector vectorCityConf = new Vector();

        String strQuerySql = " select seller_no,seller_name,prov_code,city_code,id_card, " +
                " seller_sex,phone_no,seller_type,status, " +
                " hire_date, " +
                " dismiss_date, " +
                " retail_no, " +
                " to_char(create_time,'yyyymmdd-hh24:mi:ss'),prop, " +
                " seller_attribute, seller_birthday, seller_edu,trunc(cast(sysdate - to_date(replace(hire_date,'-',''),'yyyymmdd') as number)) " +
                " from seller " +
                " where seller_no = '" + sqlStr(sellerNo) + "' ";

        // Type '2' sellers are filtered out, so asking for one returns an empty Vector.
        strQuerySql = strQuerySql + "and seller_type <> '2' order by seller_no,prov_code,city_code ";

        List listCityConf = SqlQuery.findList(strQuerySql);
        ProvinceManagerBo.getCityHash(params);
        Hashtable cityConf = CityConfBo.getCityHash(params);
        Hashtable retailConf = RetailConfBo.getRetailHash(params);
        SellerTypeCfgBo.getAllSellerTypeMap();
        Iterator itr = listCityConf.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            SellerConfBean sellerBean = new SellerConfBean();
            sellerBean.setSeller_no(strArray[0]);
            sellerBean.setSeller_name(strArray[1]);
            // Unlike the list, province stays as its code and the city code is kept in
            // city_code_bak beside the city name. The attribute stays the raw id, while retail_no
            // becomes the name looked up in the retail table.
            sellerBean.setProvince_code(strArray[2]);
            sellerBean.setCity_name((String) cityConf.get(strArray[3]));
            sellerBean.setCity_code_bak(strArray[3]);
            sellerBean.setId_card(strArray[4]);
            
            sellerBean.setSeller_sex(strArray[5]);
            sellerBean.setPhone_no(strArray[6]);
            sellerBean.setSeller_type(strArray[7]);
            sellerBean.setStatus(strArray[8]);
            sellerBean.setHire_date(strArray[9]);
            sellerBean.setDismiss_date(strArray[10]);
            sellerBean.setRetail_no((String) retailConf.get(strArray[11]));

            sellerBean.setCreateTime(strArray[12]);
            sellerBean.setSeller_prop(strArray[13]);
            sellerBean.setSeller_attribute_id(strArray[14]);
            sellerBean.setSeller_birthday(strArray[15]);
            sellerBean.setSeller_edu(strArray[16]);
            sellerBean.setPost_date(strArray[17]);
            vectorCityConf.addElement(sellerBean);
        }
        return vectorCityConf;
    }

    /**
     *
     * 导出促销员信息到excel文件中
     */
    public static ReturnInfo exportSellerToFile(OutputStream os, String strQuery, User user) {
        // Writes the matching sellers to an Excel workbook on os. It reports code zq_0005 on
        // success and zq_0004 on any failure.
        ReturnInfo retInfo = new ReturnInfo();
        WritableWorkbook wwb = null;
        String strQuerySql = null;
        List listZqCard = null;
        Iterator itr = null;
        int intRowCount = 0;
        int intTotal = 1;
        String statusName = "";//激活状态名
        String sexName = "";//性别名
        String sellerTypeName = "";//类型名
        String eduName = "";//学历名
        String retailNameText = "";
        String sellerProp = "";

        try {
            // An empty or one-character filter becomes 1=1, so both the count and the batch
            // queries can always append the seller_type condition with and.
            if (strQuery == null || strQuery.length() <= 1) {
                strQuery = "1=1";
            }
            String queryTotalSql = "select count(*) from seller ";
            if (strQuery != null && strQuery.length() > 1) {
                queryTotalSql = queryTotalSql + " where " + strQuery;
            }

            queryTotalSql = queryTotalSql + " and seller_type <> '2' ";
            // The count query is expected to return a row. An empty list throws here and is
            // reported as a failed export.
            List listTotal = SqlQuery.findList(queryTotalSql);
            String[] strTotalArr = (String[]) listTotal.get(0);
            intRowCount = Integer.parseInt(strTotalArr[0]);
            
            int row = 0;
            // The number of batches is count/499 + 1, so 1200 sellers give 3 batches. Batch i
            // keeps rum from 500*i up to below 500*(i+1); because rownum starts at 1, batch 0
            // holds rows 1 to 499 and later batches hold 500 each, so the three batches cover rows
            // 1 to 1499.
            row = intRowCount/499 + 1;
            
            // Sheet 1 gets a 20-column header, and every data row uses the same column order.
            wwb = Workbook.createWorkbook(os);
            WritableSheet ws = wwb.createSheet("促销员_1", 0);

            Label label1 = new Label(0, 0, "促销员编号");
            Label label2 = new Label(1, 0, "促销员名称");
            Label label3 = new Label(2, 0, "所属省");
            ws.addCell(label1);
            ws.addCell(label2);
            ws.addCell(label3);

            ws.addCell(new Label(3, 0, "所属地市"));
            ws.addCell(new Label(4, 0, "联系电话"));
            ws.addCell(new Label(5, 0, "身份证号"));
            ws.addCell(new Label(6, 0, "性别"));
            ws.addCell(new Label(7, 0, "促销员类型"));
            ws.addCell(new Label(8, 0, "促销员状态"));
            ws.addCell(new Label(9, 0, "入职时间"));
            ws.addCell(new Label(10, 0, "离职时间"));
            ws.addCell(new Label(11, 0, "录入时间"));
            ws.addCell(new Label(12, 0, "所在零售店"));
            ws.addCell(new Label(13, 0, "促销员属性"));
            ws.addCell(new Label(14, 0, "年龄"));
            ws.addCell(new Label(15, 0, "生日"));
            ws.addCell(new Label(16, 0, "在岗时间"));
            //增加学历
            ws.addCell(new Label(17, 0, "学历"));
            //签约时间
            ws.addCell(new Label(18, 0, "签约时间"));
            //社保时间
            ws.addCell(new Label(19, 0, "社保时间"));
            
            
            WritableSheet ws1 = null;
            // When more than 50000 sellers match, a second sheet with the same header is created
            // up front. Output rows beyond 50000 go there.
            if (intRowCount > 50000) {
                ws1 = wwb.createSheet("促销员_2", 1);
                // 创建标题栏
          
	            ws1.addCell(new Label(0, 0, "促销员编号"));
	            ws1.addCell(new Label(1, 0, "促销员名称"));
	            ws1.addCell(new Label(2, 0, "所属省"));
	            ws1.addCell(new Label(3, 0, "所属地市"));
	            ws1.addCell(new Label(4, 0, "联系电话"));
	            ws1.addCell(new Label(5, 0, "身份证号"));
	            ws1.addCell(new Label(6, 0, "性别"));
	            ws1.addCell(new Label(7, 0, "促销员类型"));
	            ws1.addCell(new Label(8, 0, "促销员状态"));
	            ws1.addCell(new Label(9, 0, "入职时间"));
	            ws1.addCell(new Label(10, 0, "离职时间"));
	            ws1.addCell(new Label(11, 0, "录入时间"));
	            ws1.addCell(new Label(12, 0, "所在零售店"));
	            ws1.addCell(new Label(13, 0, "促销员属性"));
	            ws1.addCell(new Label(14, 0, "年龄"));
	            ws1.addCell(new Label(15, 0, "生日"));
	            ws1.addCell(new Label(16, 0, "在岗时间"));
	            ws1.addCell(new Label(17, 0, "学历"));
	            //签约时间
	            ws1.addCell(new Label(18, 0, "签约时间"));
	            //社保时间
	            ws1.addCell(new Label(19, 0, "社保时间"));
            }

            Hashtable provinceConf = ProvinceManagerBo.getCityHash();
            Hashtable cityConf = CityConfBo.getCityHash();
            HashMap sellerType_attributeConf = SellerTypeCfgBo.getAllSellerTypeMap();
            
            // Shop names, social-insurance periods and signing periods are loaded once for all
            // sellers and then looked up by seller_no, rather than queried row by row.
            Hashtable retail_hash = getRetailHash();
            //增加社保处理
            Hashtable socialinsurance_hash = getSocialInsuranceHash();
            //增加签约时间处理
            Hashtable signatory_hash = getSignatoryHash();
            String[] retailName;
            for(int i=0;i<row;i++){

            	// This query wraps the same columns with ROWNUM as rum, so rum is index 0 and
            	// seller_no is index 1. Here indexes 16 to 18 are toAge, birthday and getndate,
            	// which is a different order from getRetailConf.
            	strQuerySql = "SELECT * FROM (SELECT ROWNUM rum ,t.* FROM (select seller_no,seller_name,prov_code,city_code,id_card, " +
                " seller_sex,phone_no,seller_type,status, " +
                " hire_date, " +
                " dismiss_date, " +
                " retail_no, " +
                " to_char(create_time,'yyyy-mm-dd hh24:mi:ss'),prop,seller_attribute " +
                " ,toAge(id_card),seller_birthday,getndate(nvl(to_date(replace(dismiss_date,'-',''),'yyyymmdd'),sysdate),to_date(replace(hire_date,'-',''),'yyyymmdd'))" +
                " , seller_edu " +
                " from seller  where  " + strQuery + " " +
                " and seller_type <> '2' order by seller_no,prov_code,city_code " +
                " ) t WHERE ROWNUM < " + 500*(i+1) + ") t2 " +
                " WHERE rum >=" + 500*i;
                
                listZqCard = SqlQuery.findList(strQuerySql);
                itr = listZqCard.iterator();
            
	            // Per-row display values are cleared at the start of each pass so nothing carries
	            // over from the previous seller.
	            while (itr.hasNext()) {
	            	statusName = "";//激活状态名
	                sexName = "";//性别名
	                sellerTypeName = "";//类型名
	                retailNameText = "";
	                sellerProp = "";
	                eduName = "";//学历名
	                String[] strArray = (String[]) itr.next();
	                
	                if(strArray[9].equals("0")){
	                	statusName = "正常";
	                }else if(strArray[9].equals("1")){
	                	statusName = "暂停";
	                }else{
	                	statusName = "离职";
	                }
	                
	                if(strArray[6].equals("0")){
	                	sexName = "男";
	                }else{
	                	sexName = "女";
	                }
	                
	                if(strArray[8].equals("0")){
	                	sellerTypeName = "促销员";
	                }else{
	                	sellerTypeName = "巡店员";
	                }
	            
	                // If the retail_no column is empty, the shop cell shows 无. Otherwise the
	                // comma-joined names of the seller's active shops come from retail_hash,
	                // falling back to 无 when the seller has no entry there.
	                if(strArray[12].equals("") || strArray[12].length() == 0 || strArray[12] == null){
	                	retailNameText = "无";
	                }else{
	                	retailNameText = (String)retail_hash.get(strArray[1]);
	                	if(retailNameText == null){
	                		retailNameText = "无";
	                	}
	                }
	                
	                if(strArray[14] == null || strArray[14].equals("")){
	                	sellerProp = "无";
	                }else{
	                	sellerProp = strArray[14];
	                }
	                
	                if(strArray[19] != null && strArray[19].length() > 0){
	                	if(strArray[19].equals("0")){
	                    	eduName = "小学";
	                    }else if(strArray[19].equals("1")){
	                    	eduName = "初中";
	                    }else if(strArray[19].equals("2")){
	                    	eduName = "高中";
	                    }else if(strArray[19].equals("3")){
	                    	eduName = "中专";
	                    }else if(strArray[19].equals("4")){
	                    	eduName = "大专";
	                    }else if(strArray[19].equals("5")){
	                    	eduName = "本科";
	                    }else if(strArray[19].equals("6")){
	                    	eduName = "硕士";
	                    }else if(strArray[19].equals("7")){
	                    	eduName = "其他";
	                    }else if(strArray[19].equals("") || strArray[19] == null){
	                    	eduName = "";
	                    }
	                }

	                
	                // Splitting the comma-joined names gives one output row per shop. Since 无
	                // splits into a single element, every seller yields at least one row.
	                retailName = retailNameText.split(",");
	                
	                // intTotal is the next output row counted across both sheets, starting at 1
	                // just below the header. Once past 50000, rows go to sheet 2 at row
	                // intTotal-50000, so output row 50001 lands on sheet 2's row 1.
	                if(intTotal>50000){
	                // The row total can pass 50000 even when the seller count did not, because
	                // sellers with several shops produce several rows. In that case sheet 2 is
	                // created here, with sheet 1's 20 header cells copied into it.
	                if(ws1 == null){
	                	ws1 = wwb.createSheet("促销员_2", 1);
	                	for(int c=0;c<20;c++){
	                		ws1.addCell(new Label(c, 0, ws.getCell(c, 0).getContents()));
	                	}
	                }
	                // On sheet 2 every column, including number and name, is repeated on each shop
	                // row, and no cells are merged.
	                for(int j=0;j<retailName.length;j++){
		                ws1.addCell(new Label(0, intTotal-50000, strArray[1]));
		                ws1.addCell(new Label(1, intTotal-50000, strArray[2]));
		                ws1.addCell(new Label(2, intTotal-50000, (String) provinceConf.get(strArray[3])));
		                ws1.addCell(new Label(3, intTotal-50000, (String) cityConf.get(strArray[4])));
		                ws1.addCell(new Label(4, intTotal-50000, strArray[7]));
		                ws1.addCell(new Label(5, intTotal-50000, strArray[5]));
		                ws1.addCell(new Label(6, intTotal-50000, sexName));
		                ws1.addCell(new Label(7, intTotal-50000, sellerTypeName));
		                ws1.addCell(new Label(8, intTotal-50000, statusName));
		                ws1.addCell(new Label(9, intTotal-50000, strArray[10]));
		                ws1.addCell(new Label(10, intTotal-50000, strArray[11]));
		                ws1.addCell(new Label(11, intTotal-50000, strArray[13]));
		                ws1.addCell(new Label(12, intTotal-50000, retailName[j]));
		                ws1.addCell(new Label(13, intTotal-50000, (String) sellerType_attributeConf.get(strArray[15])));
		                ws1.addCell(new Label(14, intTotal-50000, strArray[16]));
		                ws1.addCell(new Label(15, intTotal-50000, strArray[17]));
		                ws1.addCell(new Label(16, intTotal-50000, strArray[18]));
		                ws1.addCell(new Label(17, intTotal-50000, eduName));
		                //签约时间
		                ws1.addCell(new Label(18, intTotal-50000, (String) signatory_hash.get(strArray[1])));
		                //社保时间
		                ws1.addCell(new Label(19, intTotal-50000, (String) socialinsurance_hash.get(strArray[1])));
	                
	                intTotal +=1;
	                }
	                }else{
	                	// On sheet 1 the seller number and name use a bold, centred, bordered,
	                	// non-wrapping format; all other cells are plain.
	                	WritableFont BoldFont   =   new   WritableFont(WritableFont.ARIAL,   10,   WritableFont.BOLD);   
	                	WritableCellFormat   wcf_title   =   new   WritableCellFormat(BoldFont);   
	            	    wcf_title.setAlignment(Alignment.CENTRE);//对齐格式
	            	    wcf_title.setBorder(Border.ALL,BorderLineStyle.THIN); //边框
	            	    wcf_title.setVerticalAlignment(VerticalAlignment.CENTRE); //垂直样式
	            	    wcf_title.setWrap(false);   //不自动换行
	            	    
	            	    // rowStart and rowEnd track the rows written for this seller so that its
	            	    // number and name cells can be merged across them. Both seller-number
	            	    // variables are set from the same row, so inside the loop each pass simply
	            	    // extends rowEnd to the current row.
	            	    int rowStart = -1;
	            	    int rowEnd = -1;
	            	    String old_Seller_no = "";
	            	    String new_Seller_no = "";
	            	    
	            	    new_Seller_no = strArray[1];
	            	    old_Seller_no = new_Seller_no;
	            	    rowStart = intTotal;
	            	    rowEnd = rowStart;
	            	    // The number and name are written once, on the seller's first row, and are
	            	    // merged down afterwards.
	            	    ws.addCell(new Label(0, intTotal, strArray[1],wcf_title));
	            	    ws.addCell(new Label(1, intTotal, strArray[2],wcf_title));
	            	    
	            	    // Makes one pass per shop name, writing columns 2 to 19 on each row and
	            	    // advancing intTotal once per row.
	            	    for(int j=0;j<retailName.length;j++){
	            	    	 if(!new_Seller_no.equalsIgnoreCase(old_Seller_no)){
	            	    		    ws.addCell(new Label(0, intTotal, strArray[1],wcf_title));
	            	    		    ws.addCell(new Label(1, intTotal, strArray[2],wcf_title));
	            	    		    if(rowStart != rowEnd){
	            	    		        ws.mergeCells(1, rowStart, 1, rowEnd);
	            	    		        ws.mergeCells(0, rowStart, 0, rowEnd);
	            	    		    }
	            	    		    rowStart = intTotal;//循环取得起始行号
	            	    		    rowEnd = rowStart;//重置截至行号
	            	    		    old_Seller_no = new_Seller_no;
	            	    		 }else{
	            	    			 rowEnd = intTotal;//重置截至行号 
	            	    		 }
	            	    		
	                ws.addCell(new Label(2, intTotal, (String) provinceConf.get(strArray[3])));
	                ws.addCell(new Label(3, intTotal, (String) cityConf.get(strArray[4])));
	                ws.addCell(new Label(4, intTotal, strArray[7]));
	                ws.addCell(new Label(5, intTotal, strArray[5]));
	                ws.addCell(new Label(6, intTotal, sexName));
	                ws.addCell(new Label(7, intTotal, sellerTypeName));
	                ws.addCell(new Label(8, intTotal, statusName));
	                ws.addCell(new Label(9, intTotal, strArray[10]));
	                ws.addCell(new Label(10, intTotal, strArray[11]));
	                ws.addCell(new Label(11, intTotal, strArray[13]));
	                ws.addCell(new Label(12, intTotal, retailName[j]));
	                ws.addCell(new Label(13, intTotal, (String) sellerType_attributeConf.get(strArray[15])));
	                ws.addCell(new Label(14, intTotal, strArray[16]));
	                ws.addCell(new Label(15, intTotal, strArray[17]));
	                ws.addCell(new Label(16, intTotal, strArray[18]));
	                ws.addCell(new Label(17, intTotal, eduName));
	                //签约时间
	                ws.addCell(new Label(18, intTotal, (String) signatory_hash.get(strArray[1])));
	                //社保时间
	                ws.addCell(new Label(19, intTotal, (String) socialinsurance_hash.get(strArray[1])));
	                intTotal +=1;
	            	    }
	            	    //同一促销员的多行合并编号和名称单元格
	            	    if(rowStart != rowEnd && new_Seller_no.equalsIgnoreCase(old_Seller_no)){
	            	        ws.mergeCells(0, rowStart, 0, rowEnd);
	            	        ws.mergeCells(1, rowStart, 1, rowEnd);
	            	    }
	                }
	            }
            }

            // The workbook is written to os only after all batches are done, so the whole result
            // is built before any bytes are sent.
            wwb.write();

            // zq_0005 and zq_0004 are the only result codes set by this method.
            retInfo.setCode("zq_0005");
            retInfo.setFlag(true);
            retInfo.setInfo("导出零售店成功！");
        } catch (Exception e) {
            retInfo.setCode("zq_0004");
            retInfo.setFlag(false);
            retInfo.setInfo("导出零售店失败！");
            FileLog.errorLog(e);
        } finally {
            // Closing runs whether or not the export succeeded. A failure while closing overrides
            // an earlier success with code zq_0004.
            try {
                if (wwb != null) {
                    wwb.close();
                    wwb = null;
                }
            } catch (Exception e) {
                retInfo.setCode("zq_0004");
                retInfo.setFlag(false);
                retInfo.setInfo("导出零售店失败！");
                FileLog.errorLog(e);
                return retInfo;
            }
        }
        return retInfo;
    }

    /* 取得促销员属性配置列表() */
    public Vector getSellerAttributeConf(String[] params) {
        return SellerTypeCfgBo.getSellerAttribute_Vector(params);
    }
    
    /**
     * Returns three LabelValueBeans for today and the two days before it, newest first, each using
     * the yyyy-MM-dd text as both label and value.
     */
    public static List getRecentDayLabelValueBeans() {
        List list = new LinkedList();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();

        int recent = 3;//最近的天数
        for (int i = 0; i < recent; i++) {
            Date date = new Date(cal.getTimeInMillis());
            String tempDay = sdf.format(date);
            list.add(new LabelValueBean(tempDay, tempDay));
            // Stepping the Calendar back one day per pass handles month and year boundaries.
            cal.add(Calendar.DATE, -1);
        }
        return list;
    }
    /**
     * 判断该促销员状态
     *
     */
    public boolean isStopState(String id){
    	// Returns true when no seller with this number has a status other than 2, meaning the
    	// number is unknown or the seller is dismissed. It returns false for an active or paused
    	// seller.
    	boolean flag = true;
    	String sql = "select * from seller where seller_no = '" + sqlStr(id) + "' and status <> 2 ";
        List listTotal = SqlQuery.findList(sql);
    	if(listTotal!=null && listTotal.size()>0){
    		flag = false;
    	}
    	return flag;
    }
    
    /**
     * 零售店没有其他在岗促销员时,将该店巡店员的关联状态置为有效
     *
     */
    public static void updateStatus(Connection conn,SellerConfFormBean sellerForm, User user) {
        // For each shop the seller is linked to, checks whether any other seller still has an
        // active link (status 1) there. If none does, every type-2 seller linked to that shop has
        // its link set to status 1, with update_time from sysdate.
        ReturnInfo ret = new ReturnInfo();
        String serialNO = null;
        //list all retail no
        String strSql = "select retail_no from seller_vs_retail  where seller_no = '"+sqlStr(sellerForm.getSeller_no())+"'" ;
        List listAll = SqlQuery.findList(strSql);
        if(listAll !=null && listAll.size() >0){
        for(int i=0;i<listAll.size();i++){
        	String[] listHaving = (String[])listAll.get(i);
        	//判断该零售店是否还有其他在岗促销员,没有就修改巡店员状态
        	String listSome = " select * from seller_vs_retail  where retail_no='"+listHaving[0]+"' and status =1 and seller_no != '"+sqlStr(sellerForm.getSeller_no())+"'";
            List lSome = SqlQuery.findList(listSome);
            if(lSome !=null && lSome.size() ==0){
		        String strUpdateSql = "update seller_vs_retail set update_time=sysdate,status=1 where seller_no in (select SELLER_NO from seller where SELLER_TYPE = 2 and SELLER_NO in (select SELLER_NO from seller_vs_retail where RETAIL_NO  = '"+listHaping(listHaving)+"'))";
		        // A failure for one shop is logged and the loop moves on to the next shop; nothing
		        // is returned to the caller.
		        try {
		            SqlUpdate.update(conn, strUpdateSql);
		        } catch (Exception e) {
		            FileLog.errorLog(e);
		            ret.setFlag(false);
		            ret.setInfo("更新离职促销员信息失败！");
		        }
            }
          }
        }
    }

    /**
     * Returns the retail_no column of a seller_vs_retail row.
     */
    private static String listHaping(String[] listHaving) {
        return listHaving[0];
    }

    /**
     * Doubles each single quote, so O'Brien is written inside a literal as O''Brien. A null input
     * comes back as null, and string concatenation then inserts the four letters null.
     */
    private static String sqlStr(String s) {
        return s == null ? null : s.replaceAll("'", "''");
    }

    //	获取促销员编号
    public String getSellerNo(SellerConfFormBean sellerForm ) {
    	// Builds a number the same way save does: the city code followed by getStringFromInt of a
    	// random draw, with argument 5, drawing from 0 to 99998 for type '0' and from 0 to 9998
    	// otherwise. The form is left unchanged, and a null seller_type throws.
    	String seller_no = "";
        if (sellerForm.getSeller_type().equals("0")) {
            seller_no = sellerForm.getCity_code() + ZhenQingKaBO.getStringFromInt(pickRandom2(0, 99998), 5);
        } else {
            seller_no = sellerForm.getCity_code() + ZhenQingKaBO.getStringFromInt(pickRandom2(0, 9998), 5);
        }
        return seller_no;
    }
    
    //获取所在零售店名称
    public static Hashtable getRetailHash() {
        // Maps each seller_no to the names of all shops with an active link (status 1), joined by
        // commas in query order. Sellers with no active link get no key.
        Hashtable hash_retail = new Hashtable();
       
        String retailSql = "select a.seller_no,b.retail_name from seller_vs_retail a,retail b  where a.retail_no=b.retail_no and a.status=1";
        
        List retailList = SqlQuery.findList(retailSql);
        System.gc();
        Iterator retailiter;
        String[] retailitem;
        String retail_name_list = "";
        if (retailList.size() > 0) {
            retailiter = retailList.iterator();
            while (retailiter.hasNext()) {
                //[0] --> seller_no
                //[1] --> retail_name
                retailitem = (String[]) retailiter.next();
                // A second row for the same seller appends a comma and the name, so rows (S1, A)
                // and (S1, B) give S1 mapped to A,B.
                if(hash_retail.get(retailitem[0])!=null){
                    retail_name_list = (String)hash_retail.get(retailitem[0]);	
                    hash_retail.put(retailitem[0],retail_name_list +","+retailitem[1]);
                }else{
                	hash_retail.put(retailitem[0],retailitem[1]);	
                }
            }
        }
        String key;
        String item;
        // A value is trimmed only when it ends in a comma, which happens only if the last joined
        // name itself ends with one.
        for (Iterator itr = hash_retail.keySet().iterator(); itr.hasNext();) {
        	key = (String) itr.next();
        	item = (String) hash_retail.get(key);
            if(item!=null && item.endsWith(",")){
       		 item = item.substring(0,item.length()-1);
       	     hash_retail.put(key,item);
        	}	
       }
        return hash_retail;
    }
    
  //获取社保时间
    public static Hashtable getSocialInsuranceHash() {
        // Maps each seller_no to its social-insurance periods, formatted as yyyymmdd-yyyymmdd from
        // the stored yyyy-mm-dd dates. A seller with several periods gets them joined by commas in
        // query order.
        Hashtable hash_retail = new Hashtable();
       
        String retailSql = "select a.seller_no,to_char(to_date(b.start_date,'yyyy-mm-dd'),'yyyymmdd')||'-'|| to_char(to_date(b.end_date,'yyyy-mm-dd'),'yyyymmdd') time from seller_social_insurance_date b,seller a where a.seller_no = b.seller_no  " ;
        
        List retailList = SqlQuery.findList(retailSql);
        System.gc();
        Iterator retailiter;
        String[] retailitem;
        String retail_name_list = "";
        if (retailList.size() > 0) {
            retailiter = retailList.iterator();
            while (retailiter.hasNext()) {
                //[0] --> seller_no
                //[1] --> 社保起止时间
                retailitem = (String[]) retailiter.next();
                if(hash_retail.get(retailitem[0])!=null){
                    retail_name_list = (String)hash_retail.get(retailitem[0]);	
                    hash_retail.put(retailitem[0],retail_name_list +","+retailitem[1]);
                }else{
                	hash_retail.put(retailitem[0],retailitem[1]);	
                }
            }
        }
        String key;
        String item;
        for (Iterator itr = hash_retail.keySet().iterator(); itr.hasNext();) {
        	key = (String) itr.next();
        	item = (String) hash_retail.get(key);
            if(item!=null && item.endsWith(",")){
       		 item = item.substring(0,item.length()-1);
       	     hash_retail.put(key,item);
        	}	
       }
        return hash_retail;
    }
    
    //获取签约时间
    public static Hashtable getSignatoryHash() {
        // Does the same as getSocialInsuranceHash for the signing periods in
        // seller_signatory_date; the export reads the result into column 18.
        Hashtable hash_retail = new Hashtable();
       
        String retailSql = "select a.seller_no,to_char(to_date(b.start_date,'yyyy-mm-dd'),'yyyymmdd')||'-'|| to_char(to_date(b.end_date,'yyyy-mm-dd'),'yyyymmdd') time from seller_signatory_date b,seller a where a.seller_no = b.seller_no " ;
        
        List retailList = SqlQuery.findList(retailSql);
        System.gc();
        Iterator retailiter;
        String[] retailitem;
        String retail_name_list = "";
        if (retailList.size() > 0) {
            retailiter = retailList.iterator();
            while (retailiter.hasNext()) {
                //[0] --> seller_no
                //[1] --> 签约起止时间
                retailitem = (String[]) retailiter.next();
                if(hash_retail.get(retailitem[0])!=null){
                    retail_name_list = (String)hash_retail.get(retailitem[0]);	
                    hash_retail.put(retailitem[0],retail_name_list +","+retailitem[1]);
                }else{
                	hash_retail.put(retailitem[0],retailitem[1]);	
                }
            }
        }
        String key;
        String item;
        for (Iterator itr = hash_retail.keySet().iterator(); itr.hasNext();) {
        	key = (String) itr.next();
        	item = (String) hash_retail.get(key);
            if(item!=null && item.endsWith(",")){
       		 item = item.substring(0,item.length()-1);
       	     hash_retail.put(key,item);
        	}	
       }
      
        return hash_retail;
    }
    
    public static void main(String[] args) {
    	
    }

}

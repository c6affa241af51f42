/*
 * Builds a monthly report of active retail stores that recorded no sales, both as a per-province
 * summary and as a per-store detail list, and can write either one as an Excel sheet through jxl.
 * Every query is assembled as a SQL string and run through SqlQuery.findList, which hands back
 * each row as a String array. The month is chosen by appending a yyyyMM suffix to the retail_day_
 * table name. getProvRetail supplies per-province active-store counts keyed by province name, and
 * getRetailConf and exportSimple join those counts against per-province counts of stores with
 * positive sales. getDetailConf pages through the store-level query via getQuerySqlByPage,
 * exportDetail writes it in full, and both resolve codes to names through lookup tables and
 * RetailTypeVSRetail.
 */
package com.ralreno.report.nosellretail;

import com.ralreno.basecfg.cityconf.CityConfBo;
import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.basecfg.qudao.QuDaoCfgBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.kingdee.ClientInfoBo;
import com.ralreno.system.User;

import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.SqlQuery;

public class NoSellRetailBo {

    private NoSellRetailFormBean form = null;
    
    /**
     * Six-character yyyyMM of the moment this object was built; getRetailConf compares the
     * requested month against it and returns nothing for later months.
     */
    private String currentyear;
    
    public NoSellRetailBo(NoSellRetailFormBean form) {
        this.form = form;
        currentyear = toDateString(new Date());
    }
    
    /**
     * 将Date型数据转化为6位字符串
     * @param date
     * @return 6位字符串 yyyyMM
     */
    public static String toDateString(Date date){
        // Null gives an empty string instead of throwing.
        if(date == null){
            return "";
        }
        String month = "";
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int intYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1; months below 10 get a leading zero, so
        // March 2015 yields 201503 and four-digit years always give six characters.
        int intMonth = c.get(Calendar.MONTH) + 1;
   
        if(intMonth < 10){
            month = new StringBuffer().append("0").append(intMonth).toString();
        }else{
            month = new StringBuffer().append("").append(intMonth).toString();
        }
        String year = new StringBuffer().append("").append(intYear).toString();
        return new StringBuffer().append(year).append(month).toString();
    }
    
    /**
     * Returns the yyyyMM value set in the constructor, not a bare year.
     */
    public String getCurrentyear() {
        return currentyear;
    }
    
    /**
     * Accepts only a non-empty run of ASCII digits and returns it unchanged; null, empty, signed,
     * spaced or decimal input throws IllegalArgumentException, which is checked before a value is
     * put straight into SQL text.
     */
    private static String requireDigits(String value) {
        if (value == null || !value.matches("\\d+")) {
            throw new IllegalArgumentException("Not a numeric value");
        }
        return value;
    }
    
    /**
     * Counts stores with retail_state 1 per province, joined to the province table for area and
     * name; strsqlwhere3 is inserted between the fixed conditions and the group by, so it must be
     * empty or begin with an and clause.
     */
    public HashMap getProvRetail(String strsqlwhere3){
        
        String strSql = new StringBuffer().append("select r.prov_code,count(*),p.samsung_prov_code,p.samsung_area_name,p.samsung_prov_name " +
                 " from  retail r,kingdee_province p where " +
                 " r.prov_code = p.prov_code and r.retail_state=1 ").append(strsqlwhere3)
                .append("group by r.prov_code,p.samsung_area_name,p.samsung_prov_name,p.samsung_prov_code ")
                .append("order by p.samsung_prov_code").toString();

        // Row columns follow the select order: province code, store count, mapped province code,
        // area name, province name.
        List list = SqlQuery.findList(strSql);
        Iterator it = list.iterator();
        HashMap m = new HashMap();
        while(it.hasNext()){
            String[] strArray = (String[]) it.next();
            NoSellRetailFormBean tewBean = new NoSellRetailFormBean();
            tewBean.setProv_code(strArray[0]);   //省代码
            tewBean.setArea(strArray[3]);        //区域名称
            tewBean.setProv_name(strArray[4]);   //省名称
            // count(*) of a grouped row is at least 1, so later divisions by getActivesum never
            // divide by zero.
            tewBean.setActivesum(Integer.parseInt(strArray[1]));  //激活的零售店数量
            // Keyed by province name, not code, so callers look rows up by name; two rows with the
            // same name leave only the later one in the map.
            m.put(strArray[4], tewBean);
        }
        return m;
    }
    
    /**
     * Returns one bean per province that has active stores and at least one store with positive
     * sales in the chosen month, then a national total bean; the Vector is empty when the month is
     * after currentyear.
     */
    public Vector getRetailConf(String[] startEnd ,NoSellRetailFormBean form) {

        Vector vectorCityConf = new Vector();
        
        String strsqldate = "";     //查询的日期
        
        // A one-digit month is zero-padded, so year 2015 and month 3 give 201503, the same shape
        // as currentyear and the table suffix.
        if(form.getMonth().length()==1){
            strsqldate = new StringBuffer().append(form.getYear()).append("0").append(form.getMonth()).toString();
        }else{
            strsqldate = new StringBuffer().append(form.getYear()).append(form.getMonth()).toString();
        }
        
        // Both sides are yyyyMM, so integer order equals calendar order; a future month skips
        // every query and returns an empty Vector.
        if(Integer.parseInt(strsqldate)<=Integer.parseInt(currentyear)){
        
            String strsqlwhere1 = "";   
            String strsqlwhere2 = "";        
            String strsqlwhere3 = "";
    
            // Province code 0 means all provinces; otherwise the code is checked as digits and one
            // filter is built per alias: s for the outer query, ss for the inner query, r for
            // getProvRetail.
            if(!form.getProv_code().equals("0")){
                requireDigits(form.getProv_code());
                strsqlwhere1 =new StringBuffer()
                            .append(" where  s.prov_code =")
                            .append(form.getProv_code())
                            .toString();
                strsqlwhere2 = new StringBuffer()
                                .append(" and ss.prov_code =")
                                .append(form.getProv_code())
                                .toString();
                strsqlwhere3 =new StringBuffer()
                            .append(" and r.prov_code =")
                            .append(form.getProv_code())
                            .toString();
            } 

            // Active totals use the same province filter, so both sides of the name join cover the
            // same provinces.
            HashMap map = getProvRetail(strsqlwhere3);
         
            // The inner query sums terminal_sum per store for the month and keeps stores whose sum
            // is above zero; the outer query counts those stores per province, so column 1 is the
            // number of stores with sales.
            String strSql = new StringBuffer()
                            .append("select s.prov_code,count(*),s.samsung_prov_code,s.samsung_area_name,s.samsung_prov_name ")
                            .append(" from (select ss.prov_code, ss.retail_no,sum(terminal_sum), p.samsung_prov_code,p.samsung_area_name,p.samsung_prov_name ")
                            .append(" from retail_day_").append(strsqldate).append(" ss,retail r,kingdee_province p ")
                            .append("where ss.retail_no=r.retail_no ")
                            .append("and r.prov_code = p.prov_code ")
                            .append("and ss.prov_code = p.prov_code ")
                            .append("and r.retail_state=1 ")
                            .append(strsqlwhere2)
                            .append("group by ss.prov_code, ss.retail_no, p.samsung_prov_code,p.samsung_area_name,p.samsung_prov_name  ")
                            .append("having sum(terminal_sum) >0 ")
                            .append(" order by p.samsung_prov_code ) s ")
                            .append(strsqlwhere1)
                            .append("group by s.prov_code,s.samsung_prov_code,s.samsung_area_name,s.samsung_prov_name  ")
                            .append("order by s.samsung_prov_code")
                            .toString();

            List list = SqlQuery.findList(strSql);
            Iterator it = list.iterator();
            int activenum = 0;
            int hassalenum = 0;
            int nosalenum = 0;
            while(it.hasNext()){
                String[] strArray = (String[]) it.next();
                // Rows are matched by province name; a province missing from the active map is
                // dropped and adds nothing to the totals.
                NoSellRetailFormBean tewBean = (NoSellRetailFormBean)map.get(strArray[4]);
                if(tewBean!=null){
                    // No-sale stores are active minus selling: 50 active and 42 selling give 8,
                    // and 8*100.0/50 gives the string 16.0.
                    int nosalesum = tewBean.getActivesum() - Integer.parseInt(strArray[1]);
                    String bill = Double.toString((nosalesum*100.0)/tewBean.getActivesum());
                    activenum += tewBean.getActivesum();
                    hassalenum += Integer.parseInt(strArray[1]);
                    nosalenum += nosalesum;
                    
                    tewBean.setArea(strArray[3]);
                    tewBean.setHassalesum(strArray[1]);
                    tewBean.setNosalesum(nosalesum);
                    // Keeps text up to one digit after the dot, truncating rather than rounding:
                    // 16.0 stays 16.0, and 2*100.0/3 = 66.666… becomes 66.6.
                    tewBean.setBili(bill.substring(0,bill.indexOf(".")+2));
                    
                    vectorCityConf.addElement(tewBean);
                }
            }
            
            // The total row uses integer division, so its ratio has no decimals: 30 of 400 gives
            // 7, and zero active stores give 0 instead of a division by zero.
            NoSellRetailFormBean normallbean = new NoSellRetailFormBean();
            normallbean.setArea("全国");
            normallbean.setProv_code("0");
            normallbean.setProv_name("合计");
            normallbean.setActivesum(activenum);
            normallbean.setHassalesum(String.valueOf(hassalenum));
            normallbean.setNosalesum(nosalenum);
            normallbean.setBili(String.valueOf(activenum == 0 ? 0 : (nosalenum*100)/activenum));

            // The total bean is added after all province beans, so it is the last element whenever
            // the month is not in the future.
            vectorCityConf.add(normallbean);
            
        }
        
        return vectorCityConf;

    }

    /**
     * Writes the same province summary as getRetailConf to os as an Excel sheet, for all provinces
     * and the month in form.getStrdate(); success or failure is reported through the returned
     * ReturnInfo rather than by throwing.
     */
    public ReturnInfo exportSimple(OutputStream os, NoSellRetailFormBean form, User user) {
        ReturnInfo retInfo = new ReturnInfo();
        WritableWorkbook wwb = null;
        // Next sheet row to fill; row 0 holds the column headers.
        int intTotal = 1;
        //查询的日期
        String strsqldate = form.getStrdate();
        
        try {
                wwb = Workbook.createWorkbook(os);
                WritableSheet ws = wwb.createSheet("零售店统计_1", 0);
                
                //列标题
                ws.addCell(new Label(0, 0, "区域")); // 区域
                ws.addCell(new Label(1, 0, "省份"));  // 省份
                ws.addCell(new Label(2, 0, "激活的零售店数量"));  // 激活的零售店数量
                ws.addCell(new Label(3, 0, "有销量的零售店"));  // 有销量的零售店
                ws.addCell(new Label(4, 0, "无销量的零售店")); // 无销量的零售店
                ws.addCell(new Label(5, 0, "无销量的零售店占比")); // 无销量的零售店占比
                
                // An empty filter makes the active totals cover every province.
                HashMap map = getProvRetail("");
                // The month suffix is checked before it becomes part of a table name; a bad value
                // throws inside the try and ends as a failure ReturnInfo.
                requireDigits(strsqldate);
                
                String strSql = new StringBuffer()
                                .append("select s.prov_code,count(*),s.samsung_prov_code,s.samsung_area_name,s.samsung_prov_name ")
                                .append(" from (select ss.prov_code, ss.retail_no,sum(terminal_sum), p.samsung_prov_code,p.samsung_area_name,p.samsung_prov_name ")
                                .append(" from retail_day_").append(strsqldate).append(" ss,retail r,kingdee_province p ")
                                .append("where ss.retail_no=r.retail_no ")
                                .append("and r.prov_code = p.prov_code ")
                                .append("and ss.prov_code = p.prov_code ")
                                .append("and r.retail_state=1 ")
                                .append("group by ss.prov_code, ss.retail_no, p.samsung_prov_code,p.samsung_area_name,p.samsung_prov_name  ")
                                .append("having sum(terminal_sum) >0 ")
                                .append(" order by p.samsung_prov_code ) s ")
                                .append("group by s.prov_code,s.samsung_prov_code,s.samsung_area_name,s.samsung_prov_name  ")
                                .append("order by s.samsung_prov_code")
                                .toString();
                
                // One String array per province that has at least one store with positive sales.
                List list = SqlQuery.findList(strSql);
                
                Iterator it = list.iterator();
                
                //初始化省编码表
                Hashtable provinceConf = ProvinceManagerBo.getCityHash();
                int activenum = 0;
                int hassalenum = 0;
                int nosalenum = 0;
                
                while(it.hasNext()){
                    String[] strArray = (String[]) it.next();
                    NoSellRetailFormBean tewBean = (NoSellRetailFormBean)map.get(strArray[4]);
                    if(tewBean!=null){
                        int nosalesum = tewBean.getActivesum() - Integer.parseInt(strArray[1]);
                        String bill = Double.toString((nosalesum*100.0)/tewBean.getActivesum());
                        activenum += tewBean.getActivesum();
                        hassalenum += Integer.parseInt(strArray[1]);
                        nosalenum += nosalesum;
                        
                        // Area comes from the sales query row, while the active count comes from
                        // the bean built by getProvRetail.
                        ws.addCell(new Label(0, intTotal, strArray[3])); // 区域
                        // The province column is looked up from the code table by prov_code rather
                        // than taken from the query's name column.
                        ws.addCell(new Label(1, intTotal, (String)provinceConf.get(strArray[0])));  // 省份
                        ws.addCell(new Label(2, intTotal, tewBean.getActivesum()+""));  // 激活的零售店数量
                        ws.addCell(new Label(3, intTotal, strArray[1]));  // 有销量的零售店
                        ws.addCell(new Label(4, intTotal, nosalesum+"")); // 无销量的零售店
                        // Same one-decimal truncation as getRetailConf, with a percent sign
                        // appended.
                        ws.addCell(new Label(5, intTotal, bill.substring(0,bill.indexOf(".")+2)+"%")); // 无销量的零售店占比
                        
                        intTotal++;
                    }
                }
                
                ws.addCell(new Label(0, intTotal, "全国"));                        // 区域
                ws.addCell(new Label(1, intTotal, "合计"));                        // 省份
                ws.addCell(new Label(2, intTotal, activenum+""));                  // 激活的零售店数量
                ws.addCell(new Label(3, intTotal, String.valueOf(hassalenum)));    // 有销量的零售店
                ws.addCell(new Label(4, intTotal, nosalenum+""));                  // 无销量的零售店
                // Integer-truncated national ratio, zero when no stores are active, as in
                // getRetailConf.
                ws.addCell(new Label(5, intTotal, String.valueOf(activenum == 0 ? 0 : (nosalenum*100)/activenum)+"%"));  // 无销量的零售店占比
                
                // Writes the built sheet to os; close() in the finally block then releases the
                // workbook.
                wwb.write();
                retInfo.setCode("zq_0005");
                retInfo.setFlag(true);
                retInfo.setInfo("导出零售店成功！");
            
        } catch (Exception e) {
            retInfo.setCode("zq_0004");
            retInfo.setFlag(false);
            retInfo.setInfo("导出零售店失败！");
            FileLog.errorLog(e);
        } finally {
            // close() runs after success or failure; an error while closing turns the result into
            // a failure even after a successful write.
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
            }
        }
        return retInfo;
    }
    
    /**
     * Returns the names of a store's type links with status 1, joined by commas: rows A and B give
     * "A,B", and no rows give an empty string.
     */
    public String RetailTypeVSRetail(String retailNo) {
        String type = "";

        String retailtypeSql = new StringBuffer()
            .append("select b.name from retail_vs_retail_type a,retail_type b where a.retail_no ='")
            .append((retailNo == null ? null : retailNo.replace("'", "''"))
                    + "' and a.status=1 and a.retail_type_id = b.id").toString();
        String retail_type_list = "";
        FileLog.debugLog(retailtypeSql);
        List retailtypeList = SqlQuery.findList(retailtypeSql);
        if (retailtypeList.size() > 0) {
            Iterator retailtypeiter = retailtypeList.iterator();
            while (retailtypeiter.hasNext()) {
                String[] retailtypeitem = (String[]) retailtypeiter.next();
                retail_type_list = new StringBuffer().append(retail_type_list)
                        .append(retailtypeitem[0]).append(",").toString();
            }
            // Removes the comma appended after the last name.
            type = retail_type_list.substring(0, retail_type_list.length() - 1);

        }
        
        return type;
    }
    
    /**
     * Returns one page of active stores with no sales in the month form.getStrdate(), positioned
     * by the form's PageController. The full query is run once just to count rows, then again
     * through getQuerySqlByPage for the rows of the current page.
     */
    public Vector getDetailConf(String[] startEnd ,NoSellRetailFormBean form) {
        
        Vector vectorCityConf = new Vector();
        
        String strSql = "";

        // The PageController obtained here has its total rows and state changed below.
        PageController pageController = form.getPageController2();
        // 查询条件不为空时
        if (form.getQuerySql().length() > 1) {
            // 将原查询条件放入 查询条件缓存
            pageController.setQuerySqlTemp(form.getQuerySql());
            form.setQuerySql(form.getQuerySql());
        }
        
        // The date suffix is checked before any SQL is built; unlike the export methods, a bad
        // value throws IllegalArgumentException to the caller.
        requireDigits(form.getStrdate());
        // A province filter is applied only for a non-empty code other than 0, and that code is
        // checked as digits first.
        if(!form.getProv_code().equals("0")&&!form.getProv_code().equals("")&&form.getProv_code()!=null){
            requireDigits(form.getProv_code());
            // The union covers two kinds of active stores: those with no rows at all in the month
            // table, and those whose rows sum terminal_sum to zero or less. Both halves select the
            // same sixteen columns in the same order, and union also drops duplicate rows.
            strSql = new StringBuffer()
                        .append(" select client_id, r.retail_no,retail_name,prov_code,city_code,  ")
                        .append("retail_addr,phone_no,service_principal,juridical_person,  ")
                        .append("operate_mode_id,yt_mode_id,retail_type_id,retail_state,  ")
                        .append("to_char(create_time,'yyyy-mm-dd hh24:mi:ss'),baolei_no,RETAIL_QD_ID  ")
                        .append("from retail r where not exists ( ")
                        .append("select distinct t.retail_no ")
                        .append("from retail_day_").append(form.getStrdate()).append(" t ")
                        .append("where t.retail_no=r.retail_no ")
                        .append("and r.prov_code=").append(form.getProv_code()).append(" and r.retail_state=1")
                        .append(") ")
                        .append("and r.retail_state=1 ")
                        .append("and r.prov_code=").append(form.getProv_code()).append(" union ")
                        .append("select  client_id, r.retail_no,retail_name,prov_code,city_code, ")
                        .append("retail_addr,phone_no,service_principal,juridical_person,")
                        .append("operate_mode_id,yt_mode_id,retail_type_id,retail_state,")
                        .append("to_char(create_time,'yyyy-mm-dd hh24:mi:ss'),baolei_no,retail_qd_id ")
                        .append("from retail r ,")
                        .append("(")
                        .append("select retail_no,sum(terminal_sum)   ")
                        .append("from retail_day_").append(form.getStrdate())
                        .append(" where prov_code =").append(form.getProv_code()).append(" group by  retail_no ")
                        .append("having sum(terminal_sum) <=0 ")
                        .append(") s")
                        .append(" where r.retail_no = s.retail_no and r.retail_state=1 ")
                        .toString();
        }else{
            // Same two halves as above, without any province condition.
            strSql = new StringBuffer()
                        .append(" select client_id, r.retail_no,retail_name,prov_code,city_code,  ")
                        .append("retail_addr,phone_no,service_principal,juridical_person,  ")
                        .append("operate_mode_id,yt_mode_id,retail_type_id,retail_state,  ")
                        .append("to_char(create_time,'yyyy-mm-dd hh24:mi:ss'),baolei_no,RETAIL_QD_ID  ")
                        .append("from retail r where not exists ( ")
                        .append("select distinct t.retail_no ")
                        .append("from retail_day_").append(form.getStrdate()).append(" t ")
                        .append("where t.retail_no=r.retail_no ")
                        .append(" and r.retail_state=1")
                        .append(") ")
                        .append("and r.retail_state=1 ")
                        .append(" union ")
                        .append("select  client_id, r.retail_no,retail_name,prov_code,city_code, ")
                        .append("retail_addr,phone_no,service_principal,juridical_person,")
                        .append("operate_mode_id,yt_mode_id,retail_type_id,retail_state,")
                        .append("to_char(create_time,'yyyy-mm-dd hh24:mi:ss'),baolei_no,retail_qd_id ")
                        .append("from retail r ,")
                        .append("(")
                        .append("select retail_no,sum(terminal_sum)   ")
                        .append("from retail_day_").append(form.getStrdate()).append(" group by  retail_no ")
                        .append("having sum(terminal_sum) <=0 ")
                        .append(") s")
                        .append(" where r.retail_no = s.retail_no and r.retail_state=1 ")
                        .toString();
        }
        
        List list = SqlQuery.findList(strSql);

        // 查询结果中所有查询记录集合
        pageController.setTotalRows(list.size());
        // Total rows are set before update() and before getQuerySqlByPage reads the page bounds.
        pageController.update();
        // 构造查询语句,获得当前页显示的查询数据
        String strQuery = getQuerySqlByPage(strSql, pageController);
        // Page rows carry the extra row-number column, so here client_id is index 1, retail_state
        // 13 and the channel id 16.
        List listConf = SqlQuery.findList(strQuery);
        
        Iterator it = listConf.iterator();
        //初始化省编码表
        Hashtable provinceConf = ProvinceManagerBo.getCityHash();
        //初始化地市编码表
        Hashtable cityConf = CityConfBo.getCityHash();
        //初始化渠道分类表
        HashMap qdConf = QuDaoCfgBo.getQuQaoTypeMap();
//      初始化客户表    
        HashMap clientConf = ClientInfoBo.getClientHash();
        
        // 分页查询的第0列为行号，数据列依次后移一位
        while(it.hasNext()){
            String[] strArray = (String[]) it.next();
            
            NoSellRetailFormBean retailBean = new NoSellRetailFormBean();
            
            // State 0 and 1 get their own labels; every other value shows the third label.
            if(strArray[13].equals("0")){
                strArray[13] = "创建";
            }else if(strArray[13].equals("1")){
                strArray[13] = "激活";
            }else{
                strArray[13] = "停用";
            }
            
            retailBean.setRetail_no(strArray[2]);                                    //零售店编号
            retailBean.setRetail_name(strArray[3]);                                  //零售店名称
            retailBean.setProv_name((String)provinceConf.get(strArray[4]));          //省名称
            retailBean.setCity_name((String)cityConf.get(strArray[5]));              //地市名称
            retailBean.setRetail_addr(strArray[6]);                                  //零售店地址
            retailBean.setPhone_no(strArray[7]);                                     //联系电话
            retailBean.setService_principal(strArray[8]);                            //营销代表
            retailBean.setJuridical_person(strArray[9]);                             //店面负责人
            // Runs one extra query per store on the page to collect its type names.
            retailBean.setRetail_type_id(RetailTypeVSRetail(strArray[2]));           //零售店类型
            retailBean.setRetail_state(strArray[13]);                                //零售店状态
            retailBean.setCreateTime(strArray[14]);                                  //录入时间
            // A null baolei_no becomes an empty string, as does a channel id missing from qdConf.
            retailBean.setBaolei_no(strArray[15]==null?"":strArray[15]);             //堡垒店编号
            retailBean.setQudao_id(qdConf.get(strArray[16])!=null?(String)qdConf.get(strArray[16]):""); //渠道类型
            
            // The client entry is looked up by client_id and split on '|'; its first two fields
            // are used, so it needs at least one '|', and a field holding the text null is shown
            // as empty.
            String client = clientConf.get(strArray[1])!=null?(String)clientConf.get(strArray[1]):"";
            if(client.length()>0){
//              客户信息
                String[] temp = client.split("\\|");
                retailBean.setClient_id(temp[0].equals("null")?"":temp[0]);
                retailBean.setClient_att(temp[1].equals("null")?"":temp[1]);
            }
            
            vectorCityConf.addElement(retailBean);
            
        }
        return vectorCityConf;
    }
    
    /**
     * 获取分页的查询结果
     * @param strQuery - 查询语句
     * @param page - 页面控制类的实例
     * @return String
     */
    public String getQuerySqlByPage(String strQuery, PageController page) {
        //组成新的查询语句， 采用分页显示方式
        String querySql = null;
        // Oracle rownum paging: the inner bound keeps rows up to the page end and the outer bound
        // drops rows up to the page start, so start 20 and end 40 return rows 21 to 40.
        querySql = new StringBuffer()
                        .append("select * from  ( select rownum rnm, a.* from ( ")
                        .append(strQuery)
            			.append(") a where rownum <= ")
                        .append(page.getPageEndRow())
                        .append(") where rnm > ")
                        .append(page.getPageStartRow())
                        .toString();
        return querySql;
    }

    /**
     * Writes every active store with no sales in form.getStrdate() to an Excel sheet, one row per
     * store and without paging. Columns use the base query's indexes with no row-number column, so
     * retail_state is 12 here but 13 in getDetailConf.
     */
    public ReturnInfo exportDetail(OutputStream os, NoSellRetailFormBean form, User user) {
        ReturnInfo retInfo = new ReturnInfo();
        WritableWorkbook wwb = null;
        int intTotal = 1;
        
        try {
                wwb = Workbook.createWorkbook(os);
                
                WritableSheet ws = wwb.createSheet("零售店统计_1", 0);
                
                ws.addCell(new Label(0, 0, "零售店编号")); // 零售店编号
                ws.addCell(new Label(1, 0, "零售店名称"));  // 零售店名称
                ws.addCell(new Label(2, 0, "所属省"));  // 所属省
                ws.addCell(new Label(3, 0, "所属地市"));  // 所属地市
                ws.addCell(new Label(4, 0, "零售店地址"));  // 零售店地址
                ws.addCell(new Label(5, 0, "责任营销代表电话"));  // 联系电话
                ws.addCell(new Label(6, 0, "责任营销代表")); // 营销代表
                ws.addCell(new Label(7, 0, "店面负责人")); // 店面负责人
                ws.addCell(new Label(8, 0, "渠道类型")); // 渠道类型
                ws.addCell(new Label(9, 0, "零售店类型")); // 零售店类型
                ws.addCell(new Label(10, 0, "堡垒店编号"));
                ws.addCell(new Label(11, 0, "零售店状态")); // 零售店状态
                ws.addCell(new Label(12, 0, "客户名称"));
                ws.addCell(new Label(13, 0, "客户属性"));
                ws.addCell(new Label(14, 0, "录入时间")); // 录入时间
                
                PageController pageController = form.getPageController2();
                // 查询条件不为空时
                if (form.getQuerySql().length() > 1) {
                    // 将原查询条件放入 查询条件缓存
                    pageController.setQuerySqlTemp(form.getQuerySql());
                    form.setQuerySql(form.getQuerySql());
                }

                String strSql = "";
                
                // A bad date suffix or province code throws inside the try and is returned as a
                // failure ReturnInfo.
                requireDigits(form.getStrdate());
                if(!form.getProv_code().equals("0")&&!form.getProv_code().equals("")&&form.getProv_code()!=null){
                    requireDigits(form.getProv_code());
                    strSql = new StringBuffer()
                                .append(" select client_id, r.retail_no,retail_name,prov_code,city_code,  ")
                                .append("retail_addr,phone_no,service_principal,juridical_person,  ")
                                .append("operate_mode_id,yt_mode_id,retail_type_id,retail_state,  ")
                                .append("to_char(create_time,'yyyy-mm-dd hh24:mi:ss'),baolei_no,RETAIL_QD_ID  ")
                                .append("from retail r where not exists ( ")
                                .append("select distinct t.retail_no ")
                                .append("from retail_day_").append(form.getStrdate()).append(" t ")
                                .append("where t.retail_no=r.retail_no ")
                                .append("and r.prov_code=").append(form.getProv_code()).append(" and r.retail_state=1")
                                .append(") ")
                                .append("and r.retail_state=1 ")
                                .append("and r.prov_code=").append(form.getProv_code()).append(" union ")
                                .append("select  client_id, r.retail_no,retail_name,prov_code,city_code, ")
                                .append("retail_addr,phone_no,service_principal,juridical_person,")
                                .append("operate_mode_id,yt_mode_id,retail_type_id,retail_state,")
                                .append("to_char(create_time,'yyyy-mm-dd hh24:mi:ss'),baolei_no,retail_qd_id ")
                                .append("from retail r ,")
                                .append("(")
                                .append("select retail_no,sum(terminal_sum)   ")
                                .append("from retail_day_").append(form.getStrdate())
                                .append(" where prov_code =").append(form.getProv_code()).append(" group by  retail_no ")
                                .append("having sum(terminal_sum) <=0 ")
                                .append(") s")
                                .append(" where r.retail_no = s.retail_no and r.retail_state=1 ")
                                .toString();
                }else{
                    strSql = new StringBuffer()
                                .append(" select client_id, r.retail_no,retail_name,prov_code,city_code,  ")
                                .append("retail_addr,phone_no,service_principal,juridical_person,  ")
                                .append("operate_mode_id,yt_mode_id,retail_type_id,retail_state,  ")
                                .append("to_char(create_time,'yyyy-mm-dd hh24:mi:ss'),baolei_no,RETAIL_QD_ID  ")
                                .append("from retail r where not exists ( ")
                                .append("select distinct t.retail_no ")
                                .append("from retail_day_").append(form.getStrdate()).append(" t ")
                                .append("where t.retail_no=r.retail_no ")
                                .append(" and r.retail_state=1")
                                .append(") ")
                                .append("and r.retail_state=1 ")
                                .append(" union ")
                                .append("select  client_id, r.retail_no,retail_name,prov_code,city_code, ")
                                .append("retail_addr,phone_no,service_principal,juridical_person,")
                                .append("operate_mode_id,yt_mode_id,retail_type_id,retail_state,")
                                .append("to_char(create_time,'yyyy-mm-dd hh24:mi:ss'),baolei_no,retail_qd_id ")
                                .append("from retail r ,")
                                .append("(")
                                .append("select retail_no,sum(terminal_sum)   ")
                                .append("from retail_day_").append(form.getStrdate()).append(" group by  retail_no ")
                                .append("having sum(terminal_sum) <=0 ")
                                .append(") s")
                                .append(" where r.retail_no = s.retail_no and r.retail_state=1 ")
                                .toString();
                }

                List list = SqlQuery.findList(strSql);

                Iterator it = list.iterator();
                
                //初始化省编码表
                Hashtable provinceConf = ProvinceManagerBo.getCityHash();
                //初始化地市编码表
                Hashtable cityConf = CityConfBo.getCityHash();
                //初始化渠道分类表
                HashMap qdConf = QuDaoCfgBo.getQuQaoTypeMap();
                //初始化客户表    
                HashMap clientConf = ClientInfoBo.getClientHash();
                
                // The inner loop drains the iterator on the first outer pass, so each row is
                // written once; an empty result leaves only the header row.
                for (int i = 0; i < list.size(); i++) {
                    while(it.hasNext()){
                        String[] strArray = (String[]) it.next();
    
                        if(strArray[12].equals("0")){
                            strArray[12] = "创建";
                        }else if(strArray[12].equals("1")){
                            strArray[12] = "激活";
                        }else{
                            strArray[12] = "停用";
                        }
    
                        ws.addCell(new Label(0, intTotal, strArray[1])); // 零售店编号
                        ws.addCell(new Label(1, intTotal, strArray[2])); // 零售店名称
                        // Province and city names come from the lookup tables by code.
                        ws.addCell(new Label(2, intTotal, (String)provinceConf.get(strArray[3])));  // 所属省
                        ws.addCell(new Label(3, intTotal, (String)cityConf.get(strArray[4])));  // 所属地市
                        ws.addCell(new Label(4, intTotal, strArray[5]));  // 零售店地址
                        ws.addCell(new Label(5, intTotal, strArray[6]));  // 联系电话
                        ws.addCell(new Label(6, intTotal, strArray[7])); // 营销代表
                        ws.addCell(new Label(7, intTotal, strArray[8])); // 店面负责人
                        // The channel name has no empty-string fallback here, unlike
                        // getDetailConf.
                        ws.addCell(new Label(8, intTotal, (String)qdConf.get(strArray[15]))); // 渠道类型
                        ws.addCell(new Label(9, intTotal, RetailTypeVSRetail(strArray[1]))); // 零售店类型
                        ws.addCell(new Label(10, intTotal, strArray[14]));  // 堡垒店编号
                        ws.addCell(new Label(11, intTotal, strArray[12])); // 零售店状态
                        // Client columns 12 and 13 stay blank when the client table has no entry
                        // for client_id; otherwise the value is split on '|' as in getDetailConf.
                        String client = clientConf.get(strArray[0])!=null?(String)clientConf.get(strArray[0]):"";
                        if(client.length()>0){
//                          客户信息
                            String[] temp = client.split("\\|");
                            ws.addCell(new Label(12, intTotal, temp[0].equals("null")?"":temp[0]));
                            ws.addCell(new Label(13, intTotal, temp[1].equals("null")?"":temp[1]));
                        }
                        ws.addCell(new Label(14, intTotal, strArray[13])); // 录入时间
                        
                        intTotal++;
                        
                    }
                }
                // Writes the sheet to os; the finally block closes the workbook afterwards.
                wwb.write();
                retInfo.setCode("zq_0005");
                retInfo.setFlag(true);
                retInfo.setInfo("导出零售店成功！");
            
        } catch (Exception e) {
            retInfo.setCode("zq_0004");
            retInfo.setFlag(false);
            retInfo.setInfo("导出零售店失败！");
            FileLog.errorLog(e);
        } finally {
            // close() runs after success or failure; an error while closing also marks the export
            // as failed.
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
            }
        }
        return retInfo;
    }
}

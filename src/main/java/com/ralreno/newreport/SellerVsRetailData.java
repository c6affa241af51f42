/*
 * Loads and caches, in static maps, the store and seller data the assessment reports read: a flat
 * store list for the national report, stores grouped by province, province codes and names, and
 * store-to-seller pairs for sellers of type 0 and type 1. Each month-keyed getter returns its
 * cached map when asked for the same month; otherwise it runs SQL, often rebuilding scratch tables
 * first, and replaces the map. The matching reSet method empties the map so the next call reloads
 * it. getSellerVsRetailDataXdy reads the scratch table temp_zgs_svr, which only
 * getSellerVsRetailDataCxy builds, so for the current month Cxy must run first.
 */
package com.ralreno.newreport;

import com.ralreno.basecfg.retailmanager.RetailConfBean;
import com.ralreno.newreport.util.Datetime;
import com.ralreno.newreport.db.TableTool;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/**
 * 封装考核报表用到的所有数据集合
 * 同时不要更改MAP值，如果要读全部数据的话，请使用MAP.ENTRYSET()
 */
public class SellerVsRetailData {
    /**
     * Province code to an inner map of position "1", "2", ... to RetailVsSellerForm for type-0
     * sellers; mapXdy has the same shape for type-1 sellers.
     */
    private static Map mapCxy = null;
    private static Map mapXdy = null;
    /**
     * Position "1".."n" in province-name order to column 0 of the province row; provNameMap runs
     * the same query with the same keys but stores column 1, so one key refers to the same
     * province row in both maps.
     */
    private static Map provMap = null;
    private static Map provNameMap = null;
    /**
     * Province code to an inner map of position to RetailVsSellerForm, like mapCxy but without
     * seller fields.
     */
    private static Map retailMap = null;
    /**
     * Flat map of position "1".."n" to RetailConfBean, in city code then store number order.
     */
    private static Map quanguoRetailMap = null;
    // the month each cache was loaded for: another month reloads it
    private static String cxyMonth, xdyMonth, retailMonth, quanguoMonth;
    
    /**
     * 初始化各个任务的数据集合使用
     */
    public static Map getQuanGuoRetailMap(String yearMonth) {
    	// A cached map is reused only when it was built for the same month; any other month falls
    	// through and replaces it.
    	if(quanguoRetailMap!=null && yearMonth.equals(quanguoMonth)){
            return quanguoRetailMap;
        }
        // Validated before the month is spliced into table names and SQL text.
        checkYearMonth(yearMonth);
        quanguoRetailMap = new HashMap();
        quanguoMonth = yearMonth;
        // retail_temp is rebuilt each time: every store whose state is not 2, plus state-2 stores
        // that have rows in that month's retail_day_detail table, so state-2 stores appear only
        // for a month in which they have day-detail rows.
        String sqlDrop = "drop table retail_temp";
        String sqlCreate = "create table retail_temp as select retail_no from retail where retail.retail_state<>2";
        String sqlInsert = new StringBuffer()
        		.append("insert into retail_temp(select distinct rdd.retail_no ")
        		.append("\t\t\tfrom retail_day_detail_"+yearMonth+" rdd,retail r ")
        		.append( "where rdd.retail_no=r.retail_no and r.retail_state=2)").toString();
        String sql = 
        	"select  r.retail_no,r.retail_name,r.city_code,c.city_name,p.prov_name,r.is_sanxing,r.retail_state,r.retail_qd_id,r.service_principal,p.prov_code " +
        	"   from retail_temp rt,retail r,city c " +
        	" ,province p " +
        	" where r.retail_no=rt.retail_no and p.prov_code=r.prov_code and c.city_code=r.city_code order by r.city_code,r.retail_no";
       // Drop, create and insert must run in this order, because the insert and the final select
       // both read retail_temp.
       SqlUpdate.update(sqlDrop);
       SqlUpdate.update(sqlCreate);
       SqlUpdate.update(sqlInsert);
        System.out.println(sql);
        List list = SqlQuery.findList(sql);
        System.out.println("start load retail data......共"+list.size()+"条");
        Iterator it = list.iterator();
        String item[] = null;
        String retailNO = "";
        String retailName = "";
        String cityCode = "";
        Map provMap = new HashMap();
        int x = 1;
        boolean isNew = true;
        while(it.hasNext()){
            item = (String[])it.next();
            retailNO = item[0];
            retailName = item[1];
            cityCode = item[2];
            RetailConfBean retailConfBean = new RetailConfBean();
            retailConfBean.setRetail_no(retailNO);
            retailConfBean.setRetail_name(retailName);
            retailConfBean.setCity_code(cityCode);
            retailConfBean.setCity_name(item[3]);
            retailConfBean.setClient_id(item[7]);
            retailConfBean.setRetail_state(item[6]);
            retailConfBean.setService_principal(item[8]);
            retailConfBean.setIs_sanxing(item[5]);
            retailConfBean.setProvince_code(item[4]);
            // Keys are consecutive positions from 1 in query order, so reading keys 1..size()
            // gives the sorted order, which HashMap iteration does not.
            quanguoRetailMap.put(String.valueOf(x),retailConfBean);
            x++;
            isNew = false;
        }
        System.out.println("全国报表零售店数据载入已完成");
        return quanguoRetailMap;
    }
    public static void reSetQuanGuoRetailMap(){
        if(quanguoRetailMap!=null){
        	quanguoRetailMap.clear();
        	quanguoRetailMap = null;
        }
    }
    /**
     * 初始化各个任务的数据集合使用
     */
    public static Map getRetailMap(String yearMonth) {
        if(retailMap!=null && yearMonth.equals(retailMonth)){
            return retailMap;
        }
        checkYearMonth(yearMonth);
        retailMap = new HashMap();
        retailMonth = yearMonth;
        // Selects stores with a seller link of status 1, or of status 0 updated within yearMonth,
        // then excludes any state-2 store that has a status-1 link updated before the first day of
        // that month (yearMonth followed by "01", compared as yyyyMMdd text).
        String sql = new StringBuffer()
        		.append("select rl.prov_code,rl.retail_no,rl.retail_name,rl.city_code ")
        		.append(" from retail rl")
        		.append(" where rl.retail_no in (select distinct svr.retail_no from seller_vs_retail svr,retail r where svr.retail_no=r.retail_no and (svr.status=1 or (svr.status=0 and to_char(svr.update_time,'yyyyMM')='")
        		.append(yearMonth)
        		.append("')))")
        //增加排除上月终端报表已经排除出去的零售店条件，均为非有效零售店
        		.append("and not exists (")
        		.append("        select 'abc' from seller_vs_retail svr2,retail r2")
        		.append("        where r2.retail_no=svr2.retail_no")
        		.append("        and svr2.status=1")
        		.append("        and r2.retail_state=2")
        		.append("        and to_char(svr2.update_time,'yyyyMMdd')<'")
        		.append(yearMonth).append("01'")
        		.append("        and r2.retail_no=rl.retail_no")
        		.append("     )")
        		.append(" group by rl.prov_code,rl.retail_no,rl.retail_name,rl.city_code")
        		.append(" order by rl.prov_code,rl.city_code,rl.retail_no")
        		.toString();
        System.out.println(sql);
        List list = SqlQuery.findList(sql);
        System.out.println("start load retail data......共"+list.size()+"条");
        Iterator it = list.iterator();
        String item[] = null;
        String provCode = "";
        String retailNO = "";
        String retailName = "";
        String cityCode = "";
        String provCodeOld = "";
        Map provMap = new HashMap();
        int x = 1;
        boolean isNew = true;
        while(it.hasNext()){
            item = (String[])it.next();
            provCode = item[0];
            retailNO = item[1];
            retailName = item[2];
            cityCode = item[3];
            // Rows arrive sorted by prov_code, so a new code means the previous province is
            // complete: its map is stored and the position counter restarts at 1. For rows with
            // codes A, A, B the result is {A: {1, 2}, B: {1}}.
            if(!provCode.equals(provCodeOld)){
                // isNew is true only before the first row, so no map is stored under the starting
                // empty code.
                if(!isNew){
                    retailMap.put(provCodeOld,provMap);
                    System.out.println(provCodeOld+"数据已载入!");
                    x = 1;
                }
                provMap = new HashMap();
                provCodeOld = provCode;
            }
            RetailVsSellerForm rvsForm = new RetailVsSellerForm();
            rvsForm.setRetailNo(retailNO);
            rvsForm.setRetailName(retailName);
            rvsForm.setCityCode(cityCode);
            provMap.put(String.valueOf(x),rvsForm);
            x++;
            isNew = false;
        }
        System.out.println(provCode+"数据已载入!");
        // The last province is never closed inside the loop, so it is stored here; with no rows at
        // all this stores an empty map under the empty-string key.
        retailMap.put(provCode,provMap);
        System.out.println("零售店数据载入已完成");
        return retailMap;
    }
    
    /**
     * Clearing before dropping the reference also empties the map for any caller still holding it;
     * the next getRetailMap call reloads.
     */
    public static void reSetRetailMap(){
        if(retailMap!=null){
            retailMap.clear();
            retailMap = null;
        }
    }
    public static Map getProvNameMap() {
        // Not keyed by month: loaded once and kept until reSetProvNameMap runs.
        if(provNameMap!=null){
            return provNameMap;
        }
        provNameMap = new HashMap();
        // decode turns '898' into '200', so the equality fails only for code '898'; with the next
        // line this leaves out '898', '0' and '899'.
        String sql = "select * from province p " +
        		" where p.prov_code = decode(p.prov_code,'898','200',p.prov_code)" +
        		" and prov_code<>'0' and prov_code<>'899'" +
        		" order by prov_name";
        Collection provList = SqlQuery.findList(sql);
        Iterator provIt = provList.iterator();
        int provIndex = 1;
        while( provIt.hasNext()){
            String[] provItem = (String[])provIt.next();
            provNameMap.put(String.valueOf(provIndex),provItem[1]);
            provIndex ++;
        }
        System.out.println("初始化省名称数据完成");
        return provNameMap;
    }
    public static void reSetProvNameMap(){
        if(provNameMap!=null){
            provNameMap.clear();
            provNameMap = null;
        }
    }
    public static Map getProvMap() {
        if(provMap!=null){
            return provMap;
        }
        provMap = new HashMap();
        String sql = "select * from province p " +
        		" where p.prov_code = decode(p.prov_code,'898','200',p.prov_code)" +
        		" and prov_code<>'0' and prov_code<>'899'" +
        		" order by prov_name";
        Collection provList = SqlQuery.findList(sql);
        Iterator provIt = provList.iterator();
        int provIndex = 1;
        while( provIt.hasNext()){
            String[] provItem = (String[])provIt.next();
            provMap.put(String.valueOf(provIndex),provItem[0]);
            provIndex ++;
        }
        System.out.println("初始化省数据完成");
        return provMap;
    }
    public static void reSetProvMap(){
        if(provMap!=null){
            provMap.clear();
            provMap = null;
        }
    }
    /**
     * 初始化各个任务的数据集合使用
     */
    public static Map getSellerVsRetailDataCxy(String yearMonth) {
        if(mapCxy!=null && yearMonth.equals(cxyMonth)){
            return mapCxy;
        }
        checkYearMonth(yearMonth);
        mapCxy = new HashMap();
        cxyMonth = yearMonth;
        boolean isCreateBeforeMonthReport = false;
        String todayDate = Datetime.getTodayDate();
        // Any month other than the first six characters of today's date counts as an earlier-month
        // report and is read from seller_vs_retail_his.
        if(!yearMonth.equals(todayDate.substring(0,6))){
            isCreateBeforeMonthReport = true;
        }
        System.out.println("开始载入零售店与促销员信息!");
        String sqldrop = "drop table temp_retail_vs_seller";
        // Starting set: type-0 sellers linked to a store with status 1, or status 0 updated within
        // yearMonth.
        String sql1 = new StringBuffer()
        		.append( "create table temp_retail_vs_seller as ")
        		.append("select svr.retail_no,svr.seller_no  from seller_vs_retail svr,seller s ")
        		.append( "where  s.seller_no=svr.seller_no ")
        		.append( " and (svr.status=1 or (svr.status=0 and to_char(svr.update_time,'yyyyMM')='") 
        		.append(yearMonth).append("')) ")
        		.append( " and s.seller_type=0").toString();
        String sqlDel1 = "drop table temp_zgs_svr";
        // temp_zgs_svr holds each distinct seller/store pair from that month's seller_day_detail
        // table, numbered from the TEMP_SVR_SQL sequence so the delete below can target rows by
        // id.
        String createSql1 = new StringBuffer()
        		.append("create table temp_zgs_svr as")
        		.append("\tselect TEMP_SVR_SQL.Nextval as id,seller_no,retail_no from (select distinct seller_no,retail_no from seller_day_detail_")
        		.append(yearMonth).append(" sdd)").toString();
        String sqlDel2 = "drop table temp_zgs_svr2";
        // temp_zgs_svr2 holds the pairs already known from the relation table for that month.
        String createSql2 = new StringBuffer().append("create table temp_zgs_svr2 as ")
        .append(" select svr.seller_no,svr.retail_no from seller_vs_retail svr where svr.status=1 or (svr.status=0 and to_char(svr.update_time,'yyyyMM')='")
        .append(yearMonth)
        .append("')").toString();
        // Removes from temp_zgs_svr every pair also found in temp_zgs_svr2, leaving pairs that
        // appear only in the day-detail data.
        String delSql = "delete temp_zgs_svr tr1" +
        		"\twhere tr1.id in (select id from temp_zgs_svr tz1,temp_zgs_svr2 tz2 " +
        		" where tz1.seller_no=tz2.seller_no and tz1.retail_no=tz2.retail_no)";
        // Adds those leftover pairs for type-0 sellers, so the result covers both linked pairs and
        // pairs known only from day-detail rows.
        String insertSql = "insert into temp_retail_vs_seller (" +
        		"\t\tselect ts.retail_no,ts.seller_no from temp_zgs_svr ts,seller s " +
        		"\t\twhere ts.seller_no=s.seller_no and s.seller_type=0)";
        // The inner group by collapses pairs present twice; ordering by province first is what the
        // grouping loop below relies on.
        String sql = "select r.prov_code,tr.retail_no,r.retail_name,tr.seller_no,se.seller_name,c.city_name,r.service_principal from " +
        		"(select trvs.retail_no,trvs.seller_no from temp_retail_vs_seller trvs group by trvs.retail_no,trvs.seller_no) tr, " +
        		"retail r,seller se,city c " +
        		"where tr.retail_no=r.retail_no and c.city_code=r.city_code and se.seller_no=tr.seller_no " +
        		"order by r.prov_code,tr.retail_no,tr.seller_no";
         // Both branches run the same statements in the same order; only sql1 and createSql2
         // differ. The order matters: the delete needs both scratch tables and the insert needs
         // the pruned temp_zgs_svr.
         if(!isCreateBeforeMonthReport) {
            SqlUpdate.update(sqldrop);
            SqlUpdate.update(sql1);
            System.out.println("已创建临时表！");
            SqlUpdate.update(sqlDel1);
            SqlUpdate.update(createSql1);
            SqlUpdate.update(sqlDel2);
            SqlUpdate.update(createSql2);
            SqlUpdate.update(delSql);
            SqlUpdate.update(insertSql);
        } else {
            // 非当月报表时从历史对应关系表取数
            sql1 = new StringBuffer()
            		.append( "create table temp_retail_vs_seller ") 
            		 .append(" as        select svr.retail_no,svr.seller_no  from seller_vs_retail_his svr,seller s ") 
            		.append("        where svr.seller_no=s.seller_no and  svr.create_month='")
            		.append(yearMonth).append("' and s.seller_type=0").toString();
            // For an earlier month the known pairs, like the starting set built just above, come
            // from seller_vs_retail_his rows whose create_month equals yearMonth.
            createSql2 =new StringBuffer()
            		.append("    create table temp_zgs_svr2 as  ")
            		.append("    select svr.retail_no,svr.seller_no  from seller_vs_retail_his svr,seller s ")
            		.append("        where svr.seller_no=s.seller_no and   svr.create_month='")
            		.append(yearMonth).append("' and s.seller_type=0").toString();
            
            SqlUpdate.update(sqldrop);
            SqlUpdate.update(sql1);
            System.out.println("已创建临时表！");
            SqlUpdate.update(sqlDel1);
            SqlUpdate.update(createSql1);
            SqlUpdate.update(sqlDel2);
            SqlUpdate.update(createSql2);
            SqlUpdate.update(delSql);
            SqlUpdate.update(insertSql);
        }
        System.out.println("临时表数据生成完毕！");
        List list = SqlQuery.findList(sql);
        System.out.println("start load data......共"+list.size()+"条");
        Iterator it = list.iterator();
        String item[] = null;
        String provCode = "";
        String sellerNO = "";
        String retailNO = "";
        String retailName = "";
        String sellerName = "";
        String cityName = "";
        String servicePrincipal = "";
        String provCodeOld = "";
        Map mapProv = null;
        int x = 1;
        boolean isNew = true;
        while(it.hasNext()){
            item = (String[])it.next();
            provCode = item[0];
            retailNO = item[1];
            retailName = item[2];
            sellerNO = item[3];
            sellerName = item[4];
            cityName = item[5];
            servicePrincipal = item[6];
            // Same grouping as getRetailMap, except that mapProv starts as null here, so an empty
            // result stores null under the empty-string key.
            if(!provCode.equals(provCodeOld)){
                if(!isNew){
                    mapCxy.put(provCodeOld,mapProv);
                    System.out.println(provCodeOld+"数据已载入!");
                    x = 1;
                }
                mapProv = new HashMap();
                provCodeOld = provCode;
            }
            RetailVsSellerForm rvsForm = new RetailVsSellerForm();
            rvsForm.setSellerNo(sellerNO);
            rvsForm.setRetailNo(retailNO);
            rvsForm.setRetailName(retailName);
            rvsForm.setSellerName(sellerName);
            rvsForm.setCityName(cityName);
            rvsForm.setServicePrincipal(servicePrincipal);
            mapProv.put(String.valueOf(x),rvsForm);
            x++;
            isNew = false;
        }
        System.out.println(provCode+"数据已载入!");
        mapCxy.put(provCode,mapProv);
        System.out.println("零售店促销员对应关系数据载入已完成");
        return mapCxy;
    }
    /**
     * 初始化各个任务的数据集合使用
     */
    public static Map getSellerVsRetailDataXdy(String yearMonth) {
        if(mapXdy!=null && yearMonth.equals(xdyMonth)){
            return mapXdy;
        }
        checkYearMonth(yearMonth);
        mapXdy = new HashMap();
        xdyMonth = yearMonth;
        System.out.println("开始载入零售店与巡店员信息!");
        boolean isCreateBeforeMonthReport = false;
        String todayDate = Datetime.getTodayDate();
        if(!yearMonth.equals(todayDate.substring(0,6))){
            isCreateBeforeMonthReport = true;
        }
        String sqldrop = "drop table temp_retail_vs_seller_1";
        String sql1 = new StringBuffer()
        		.append("create table temp_retail_vs_seller_1 as ")
        		.append("select svr.retail_no,svr.seller_no  from seller_vs_retail svr,seller s ")
        		.append("where  s.seller_no=svr.seller_no  and (svr.status=1 or (svr.status=0 and to_char(svr.update_time,'yyyyMM')='")
        		.append(yearMonth).append("')) ")
        		.append( " and s.seller_type=1").toString();
        // Reads temp_zgs_svr as getSellerVsRetailDataCxy left it for the same month, already
        // pruned of known pairs; this method never builds that table.
        String insertSql = "insert into temp_retail_vs_seller_1 (" +
        		"\t\tselect ts.retail_no,ts.seller_no from temp_zgs_svr ts,seller s " +
        		"\t\twhere ts.seller_no=s.seller_no and s.seller_type=1)";
        String sql = "select r.prov_code,tr.retail_no,r.retail_name,tr.seller_no,se.seller_name,c.city_name,r.service_principal " +
        		" from (select trvs.retail_no,trvs.seller_no from temp_retail_vs_seller_1 trvs group by trvs.retail_no,trvs.seller_no) tr, " +
        		"retail r,seller se,city c " +
        		"where tr.retail_no=r.retail_no and c.city_code=r.city_code and se.seller_no=tr.seller_no " +
        		"order by r.prov_code,tr.retail_no,tr.seller_no";
         // For the current month only the type-1 scratch table is rebuilt and topped up; an
         // earlier month skips every scratch table and replaces the final query with one over
         // seller_vs_retail_his.
         if(!isCreateBeforeMonthReport) {
            System.out.println(sqldrop);
        	SqlUpdate.update(sqldrop);
            System.out.println(sql1);
        	SqlUpdate.update(sql1);
            System.out.println("已创建临时表！");
            SqlUpdate.update(insertSql);
        } else {
        	// The history subquery takes every seller for the month, so type-1 sellers are picked
        	// by se.seller_type in the outer query.
        	sql = new StringBuffer()
        	.append("select r.prov_code,tr.retail_no,r.retail_name,tr.seller_no,se.seller_name,")
        	.append(" c.city_name,r.service_principal  from  ")
        	.append("(\tselect trvs.retail_no,trvs.seller_no from seller_vs_retail_his trvs ")
        	.append("\twhere trvs.create_month='").append(yearMonth).append("'")
        	.append( " \tgroup by trvs.retail_no,trvs.seller_no")
        	.append(" ) tr,")
        	.append(" retail r,seller se,city c")
        	.append(" where tr.retail_no=r.retail_no")
        	.append(" and c.city_code=r.city_code")
        	.append(" and se.seller_no=tr.seller_no")
        	.append(" and se.seller_type=1 ")
        	.append(" order by r.prov_code,tr.retail_no,tr.seller_no").toString();
        }
        System.out.println("临时表数据生成完毕！");
        System.out.println(sql);
        List list = SqlQuery.findList(sql);
        System.out.println("start load data......共"+list.size()+"条");
        Iterator it = list.iterator();
        String item[] = null;
        String provCode = "";
        String sellerNO = "";
        String retailNO = "";
        String retailName = "";
        String sellerName = "";
        String cityName = "";
        String servicePrincipal = "";
        String provCodeOld = "";
        Map mapProv = null;
        int x = 1;
        boolean isNew = true;
        while(it.hasNext()){
            item = (String[])it.next();
            provCode = item[0];
            retailNO = item[1];
            retailName = item[2];
            sellerNO = item[3];
            sellerName = item[4];
            cityName = item[5];
            servicePrincipal = item[6];
            // Same per-province grouping as getSellerVsRetailDataCxy, including null stored under
            // the empty-string key when no rows come back.
            if(!provCode.equals(provCodeOld)){
                if(!isNew){
                    mapXdy.put(provCodeOld,mapProv);
                    System.out.println(provCodeOld+"数据已载入!");
                    x = 1;
                }
                mapProv = new HashMap();
                provCodeOld = provCode;
            }
            RetailVsSellerForm rvsForm = new RetailVsSellerForm();
            rvsForm.setSellerNo(sellerNO);
            rvsForm.setRetailNo(retailNO);
            rvsForm.setRetailName(retailName);
            rvsForm.setSellerName(sellerName);
            rvsForm.setCityName(cityName);
            rvsForm.setServicePrincipal(servicePrincipal);
            mapProv.put(String.valueOf(x),rvsForm);
            x++;
            isNew = false;
        }
        System.out.println(provCode+"数据已载入!");
        mapXdy.put(provCode,mapProv);
        System.out.println("零售店巡店员对应关系数据载入已完成");
        return mapXdy;
    }
    public static void reSetMapDataCxy(){
        if(mapCxy!=null){
            mapCxy.clear();
            mapCxy = null;
        }
    }
    public static void reSetMapDataXdy(){
        if(mapXdy!=null){
            mapXdy.clear();
            mapXdy = null;
        }
    }
    /**
     * Accepts only one or more digits; null or any other character raises
     * IllegalArgumentException, so only digits reach table names and SQL.
     */
    private static String checkYearMonth(String value) {
        if (value == null || !value.matches("\\d+")) {
            throw new IllegalArgumentException("invalid yearMonth: " + value);
        }
        return value;
    }
    /**
     * Rebuilds retail_month_task_<yearMonth> as a copy of the retail_month_task rows whose
     * sell_month equals yearMonth.
     */
    public static void createTempRetailMonthTaskData(String yearMonth) {
        checkYearMonth(yearMonth);
        String sql = new StringBuffer().append("drop table retail_month_task_")
        		.append(yearMonth).toString();
        String createSql = new StringBuffer().append("create table retail_month_task_")
        		.append(yearMonth)
        		.append(" ")
        		.append("as select * from retail_month_task t where t.sell_month=")
        		.append(yearMonth).toString();
        // The drop runs only when TableTool reports the table exists, so the create always starts
        // with no table of that name.
        if(TableTool.isExist(new StringBuffer().append("retail_month_task_")
        		.append(yearMonth).toString())){
            SqlUpdate.update(sql);
        }
        SqlUpdate.update(createSql);
    }
    public static void createTempSellerDetailMonthData(String startYearMonth) {
        checkYearMonth(startYearMonth);
        String sql = "drop table seller_month_detail_temp";
        // The digits are compared unquoted with sell_date, so rows from startYearMonth onward with
        // a non-zero terminal_sum are copied.
        String createSql = "create table seller_month_detail_temp " +
        		"as select * from seller_month_detail smd " +
        		"  where smd.sell_date>=" +
        		startYearMonth +
        		" and smd.terminal_sum<>0";
        if(TableTool.isExist("seller_month_detail_temp")){
            SqlUpdate.update(sql);
        }
        SqlUpdate.update(createSql);
    }
    
}

/*
 * Builds the Oracle-style SQL behind a weekly retail-store report and, for most queries, runs it
 * through SqlQuery.findList to get per-province figures. The counting methods share one pattern:
 * build a query grouped by province, read each returned String[] row as (province code, value)
 * into an ExeclColMap, then mark the column as "int" with default "0". Every query narrows stores
 * to the same qualifying set: active stores linked by an active seller_vs_retail row to an active
 * seller of type 0 with attribute 1 or 3. Two methods return SQL text only, so the caller runs it.
 * No state is kept between calls.
 */
package com.ralreno.newreport.weekreport.data;

import com.ralreno.newreport.util.execl.ExeclColMap;

import java.util.Iterator;
import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * All members are static and nothing is stored between calls, so the methods can be called in any
 * order.
 */
public class SmsStoreReportData {
    
    /**
     * 将字符串转为SQL字符常量内容(单引号加倍)
     */
    private static String escapeLiteral(String value){
        // Doubling each single quote keeps a caller's value inside the surrounding quoted literal,
        // so O'Neil becomes O''Neil. A null input gives null, which StringBuffer.append then
        // writes as the four letters null.
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * 按省统计一级代理商数量
     */
    @SuppressWarnings("unchecked")
    public static ExeclColMap getSellerCount(){
        ExeclColMap execlColMap = new ExeclColMap();
        
        // Counts seller rows per province, each seller counted once. decode moves rows with
        // prov_code '898' into the '200' group before grouping, so the two codes come back as one
        // row keyed '200'.
        String sql = "select prov_code,count(*) from ("
                + " select decode(se.prov_code,'898','200',se.prov_code) prov_code,seller_no, se.seller_name ,se.seller_attribute from seller se"
                + " where se.status=0"
                + " and se.seller_type=0"
                + " and (se.seller_attribute=1 or se.seller_attribute=3)"
                + " order by se.prov_code) group by prov_code"
                + " order by prov_code";
        // Each element of the returned list is cast to String[] below, so the first selected
        // column becomes the map key and the second becomes the value.
        List attributeSqlList = SqlQuery.findList(sql);
        
        Iterator attributeSqlIt = attributeSqlList.iterator();
        // Grouping by prov_code makes each key appear in at most one row, so put never overwrites
        // an earlier province. A province with no qualifying sellers returns no row and is simply
        // absent from the map.
        while(attributeSqlIt.hasNext()){
            String[] strArrayAtt = (String[])attributeSqlIt.next();
            
            execlColMap.put(strArrayAtt[0], strArrayAtt[1]);
        }
        // The column type and default value are set after the data is loaded; these two calls
        // close every counting method in the same way.
        execlColMap.setColType("int");
        execlColMap.setDefualtValue("0");
        return execlColMap;
    }
    
    
    @SuppressWarnings("unchecked")
    public static ExeclColMap getSellerRetailCount(){
        ExeclColMap execlColMap = new ExeclColMap();
        
        //一级代理下的零售店数量
        String sql = "select prov_code,count(*)"+
            "  from ("+
            " select decode(re.prov_code,'898','200',re.prov_code) prov_code ,re.retail_no from retail re,"+
            "("+
            " select distinct r.retail_no from seller se,seller_vs_retail svr,retail r"+
            " where r.retail_no=svr.retail_no"+
            " and se.seller_no=svr.seller_no"+
            " and se.seller_type=0"+
            " and se.status=0"+
            " and r.retail_state=1"+
            " and svr.status=1"+
            " and (se.seller_attribute=1 or se.seller_attribute=3)"+
            " ) a"+
            " where a.retail_no=re.retail_no"+
            " )"+
            " group by prov_code"+
            " order by prov_code";
        // Counts distinct qualifying stores per province. The inner select distinct makes a store
        // linked to several qualifying sellers count once. Its province comes from the retail
        // table re, with '898' folded into '200'.
        List attributeSqlList = SqlQuery.findList(sql);
        
        Iterator attributeSqlIt = attributeSqlList.iterator();
        while(attributeSqlIt.hasNext()){
            String[] strArrayAtt = (String[])attributeSqlIt.next();
            execlColMap.put(strArrayAtt[0], strArrayAtt[1]);
        }
        execlColMap.setColType("int");
        execlColMap.setDefualtValue("0");
        return execlColMap;
    }
    

    
    /**
     * 计算零库存零售店数量
     * @return execlColMap
     * 
     */
    public static ExeclColMap getZeroStoreRetailCount(String startDate,String endDate){
        ExeclColMap execlColMap = new ExeclColMap();

        // A store counts when any of its status-1 rows in the date range has store_num equal to 0,
        // even if other rows in that range are positive, because rows are made distinct rather
        // than summed. Dates are compared as yyyyMMdd text, which sorts like the calendar. Both
        // bounds are inclusive, so passing the same day twice covers exactly that day.
        String sql = new StringBuffer()
                .append("select prov_code,count(*) from ")
                .append("( select decode(r.prov_code,'898','200',r.prov_code) prov_code,r.retail_no from retail r,")
                .append("( select distinct rsd.retail_no from RETAIL_STORE_DATA rsd where to_char(rsd.report_time,'yyyyMMdd')>='")
                .append(escapeLiteral(startDate))
                .append("'")
                .append(" and to_char(rsd.report_time,'yyyyMMdd')<='")
                .append(escapeLiteral(endDate))
                .append("'")
                .append(" and rsd.status=1 ")
                .append(" and rsd.store_num=0) s,")
                .append("(select distinct r.retail_no  from seller se,seller_vs_retail svr,retail r")
                .append(" where r.retail_no=svr.retail_no")
                .append(" and se.seller_no=svr.seller_no")
                .append(" and se.seller_type=0")
                .append(" and se.status=0")
                .append(" and r.retail_state=1")
                .append(" and svr.status=1")
                .append(" and (se.seller_attribute=1 or se.seller_attribute=3)) c")
                .append(" where s.retail_no=r.retail_no and s.retail_no=c.retail_no)")
                .append(" group by prov_code")
                .append(" order by prov_code")
                .toString();
        
        // Only the province code and count columns are selected, which matches the two-element
        // read in the loop below.
        List attributeSqlList = SqlQuery.findList(sql);
        
        Iterator attributeSqlIt = attributeSqlList.iterator();
        while(attributeSqlIt.hasNext()){
            String[] strArrayAtt = (String[])attributeSqlIt.next();
            execlColMap.put(strArrayAtt[0], strArrayAtt[1]);
        }
        execlColMap.setColType("int");
        execlColMap.setDefualtValue("0");
        return execlColMap;
    }
    
    /**
     * 计算未上报库存零售店数量
     * @return execlColMap
     * 
     */
    public static ExeclColMap getNotReportRetailCount(String startDate,String endDate){
        ExeclColMap execlColMap = new ExeclColMap();

        // Counts qualifying active stores that have no status-1 store report at all between
        // startDate and endDate inclusive. The not in subquery collects every store that did
        // report in that range, and the outer filter keeps stores absent from it. For example, a
        // store whose only report is dated one day after endDate is counted as not reported.
        String sql = new StringBuffer()
                .append("select prov_code,count(*) from ")
                .append("( select decode(re.prov_code,'898','200',re.prov_code) prov_code,re.retail_no from retail re")
                .append(" where re.retail_no not in")
                .append(" ( select r.retail_no from retail r ,RETAIL_STORE_DATA rsd ")
                .append(" where r.retail_no=rsd.retail_no")
                .append("  and r.retail_state=1")
                .append("  and rsd.status=1")
                .append("   and to_char(rsd.report_time,'yyyyMMdd')>='")
                .append(escapeLiteral(startDate))
                .append("'")
                .append("  and to_char(rsd.report_time,'yyyyMMdd')<='")
                .append(escapeLiteral(endDate))
                .append("'")
                .append("  )")
                .append(" and re.retail_state=1")
                .append(" and re.retail_no in (")
                .append(" select distinct r.retail_no from seller se,seller_vs_retail svr,retail r")
                .append("  where r.retail_no=svr.retail_no")
                .append("  and se.seller_no=svr.seller_no")
                .append("  and se.seller_type=0")
                .append("  and se.status=0")
                .append("  and r.retail_state=1")
                .append("  and svr.status=1")
                .append("  and (se.seller_attribute=1 or se.seller_attribute=3)))")
                .append(" group by prov_code")
                .append(" order by prov_code")
                .toString();
        
        List attributeSqlList = SqlQuery.findList(sql);
        
        Iterator attributeSqlIt = attributeSqlList.iterator();
        while(attributeSqlIt.hasNext()){
            String[] strArrayAtt = (String[])attributeSqlIt.next();
            execlColMap.put(strArrayAtt[0], strArrayAtt[1]);
        }
        execlColMap.setColType("int");
        execlColMap.setDefualtValue("0");
        return execlColMap;
    }
    
    
    /*
     * 按照终端类型计算零库存零售店数量
     * @return execlColMap
     * 
     */
    public static ExeclColMap getTerminalTypeZeroStoreRetailCount(int [] terminalIDs,String startDate,String endDate){
        ExeclColMap execlColMap = new ExeclColMap();
        // Holds the OR-joined terminal type condition. terminalIDs must hold at least one id, or
        // only the empty parentheses are added to the query.
        String sqlTerminalID="";

        // The first id starts the condition and each later id is joined with or. For the ids {3,
        // 7} this gives rsd.terminal_type_id=3 or rsd.terminal_type_id=7. The ids are ints, so
        // they go into the text without quoting.
        for(int i=0;i<terminalIDs.length;i++){
            if(0==i){
                sqlTerminalID = new StringBuffer().append("rsd.terminal_type_id=").append(terminalIDs[i]).toString();
            }
            else{
                sqlTerminalID = new StringBuffer()
                        .append(sqlTerminalID)
                        .append(" or rsd.terminal_type_id=")
                        .append(terminalIDs[i])
                        .toString();
            }
        }
        // The parentheses are needed because the condition follows other and-terms. Without them,
        // and binds tighter than or, so the rows of every id after the first would escape the date
        // and status filters.
        sqlTerminalID = new StringBuffer()
                .append(" ( ")
                .append(sqlTerminalID)
                .append(" ) ")
                .toString();
        

        // Matches getZeroStoreRetailCount except that the store_num=0 rows must also belong to one
        // of the given terminal types.
        String sql = new StringBuffer()
                .append("select prov_code,count(*) from ")
                .append("( select decode(r.prov_code,'898','200',r.prov_code) prov_code,r.retail_no from retail r,")
                .append("(select distinct rsd.retail_no from RETAIL_STORE_DATA rsd where to_char(rsd.report_time,'yyyyMMdd')>='")
                .append(escapeLiteral(startDate))
                .append("'")
                .append(" and to_char(rsd.report_time,'yyyyMMdd')<='")
                .append(escapeLiteral(endDate))
                .append("'")
                .append(" and ")
                .append(sqlTerminalID)
                .append(" and rsd.status=1 ")
                .append(" and rsd.store_num=0) s,")
                .append(" (select distinct r.retail_no  from seller se,seller_vs_retail svr,retail r")
                .append(" where r.retail_no=svr.retail_no")
                .append(" and se.seller_no=svr.seller_no")
                .append(" and se.seller_type=0")
                .append(" and se.status=0")
                .append(" and r.retail_state=1")
                .append(" and svr.status=1")
                .append(" and (se.seller_attribute=1 or se.seller_attribute=3)) c")
                .append(" where s.retail_no=r.retail_no and s.retail_no=c.retail_no)")
                .append(" group by prov_code")
                .append(" order by prov_code")
                .toString();
        
        List attributeSqlList = SqlQuery.findList(sql);
        
        Iterator attributeSqlIt = attributeSqlList.iterator();
        while(attributeSqlIt.hasNext()){
            String[] strArrayAtt = (String[])attributeSqlIt.next();
            execlColMap.put(strArrayAtt[0], strArrayAtt[1]);
        }
        execlColMap.setColType("int");
        execlColMap.setDefualtValue("0");
        return execlColMap;
    }
    
    
    /*
     * 计算未上报库存零售店数量(按照终端类型)
     * @return execlColMap
     * 
     */
    public static ExeclColMap getTerminalTypeNotReportRetailCount(int [] terminalIDs,String startDate,String endDate){
        ExeclColMap execlColMap = new ExeclColMap();
        // Holds the same OR-joined terminal type condition as in the method above and needs at
        // least one id for the same reason.
        String sqlTerminalID="";

        // Builds the same ( id1 or id2 ... ) text, so {5} alone becomes ( rsd.terminal_type_id=5
        // ).
        for(int i=0;i<terminalIDs.length;i++){
            if(0==i){
                sqlTerminalID = new StringBuffer().append("rsd.terminal_type_id=").append(terminalIDs[i]).toString();
            }
            else{
                sqlTerminalID = new StringBuffer()
                        .append(sqlTerminalID)
                        .append(" or rsd.terminal_type_id=")
                        .append(terminalIDs[i])
                        .toString();
            }
        }
        sqlTerminalID = new StringBuffer()
                .append(" ( ")
                .append(sqlTerminalID)
                .append(" ) ")
                .toString();

        // The terminal type filter sits inside the not in subquery. A store is therefore counted
        // when it has no status-1 report for the given types in the range, even if it reported for
        // other types. The outer conditions still require it to be active and in the qualifying
        // seller-linked set.
        String sql = new StringBuffer()
                .append("select prov_code,count(*) from ")
                .append("( select decode(re.prov_code,'898','200',re.prov_code) prov_code,re.retail_no from retail re")
                .append(" where re.retail_no not in (")
                .append("   select r.retail_no from retail r ,RETAIL_STORE_DATA rsd")
                .append("  where r.retail_no=rsd.retail_no")
                .append("  and r.retail_state=1")
                .append("  and to_char(rsd.report_time,'yyyyMMdd')>='")
                .append(escapeLiteral(startDate))
                .append("'")
                .append("  and to_char(rsd.report_time,'yyyyMMdd')<='")
                .append(escapeLiteral(endDate))
                .append("'")
                .append("  and ")
                .append(sqlTerminalID)
                .append(" and rsd.status=1 ")
                .append(" )")
                .append(" and re.retail_state=1")
                .append(" and re.retail_no in (")
                .append("  select distinct r.retail_no from seller se,seller_vs_retail svr,retail r")
                .append("  where r.retail_no=svr.retail_no")
                .append("  and se.seller_no=svr.seller_no")
                .append("  and se.seller_type=0")
                .append("  and se.status=0")
                .append("  and r.retail_state=1")
                .append("  and svr.status=1")
                .append("  and (se.seller_attribute=1 or se.seller_attribute=3)")
                .append(")")
                .append(")")
                .append(" group by prov_code ")
                .append(" order by prov_code")
                .toString();
        
        List attributeSqlList = SqlQuery.findList(sql);
        
        Iterator attributeSqlIt = attributeSqlList.iterator();
        while(attributeSqlIt.hasNext()){
            String[] strArrayAtt = (String[])attributeSqlIt.next();
            execlColMap.put(strArrayAtt[0], strArrayAtt[1]);
        }
        execlColMap.setColType("int");
        execlColMap.setDefualtValue("0");
        return execlColMap;
    }
    
    
    /*
     * 计算有库存零售店数量(按照终端类型)
     * @return execlColMap
     * 
     */
    public static ExeclColMap getTerminalTypeHaveStoreRetailCount(int [] terminalIDs,String startDate,String endDate){
        ExeclColMap execlColMap = new ExeclColMap();
        // Holds the same parenthesised OR condition over terminalIDs, built by the loop below.
        String sqlTerminalID="";

        for(int i=0;i<terminalIDs.length;i++){
            if(0==i){
                sqlTerminalID = new StringBuffer().append("rsd.terminal_type_id=").append(terminalIDs[i]).toString();
            }
            else{
                sqlTerminalID = new StringBuffer()
                        .append(sqlTerminalID)
                        .append(" or rsd.terminal_type_id=")
                        .append(terminalIDs[i])
                        .toString();
            }
        }
        sqlTerminalID = new StringBuffer()
                .append(" ( ")
                .append(sqlTerminalID)
                .append(" ) ")
                .toString();

        // Sums store_num per store over the status-1 rows in range for the given types and keeps
        // stores whose total is above 0. It then joins them with the qualifying set and counts per
        // province. A store with rows 0 and 4 has a total of 4 and is counted once. The third
        // selected column is a fixed label that the loop below never reads.
        String sql = new StringBuffer()
                .append("select prov_code,count(*),'有库存的零售店数目' from ")
                .append("( select r.retail_no,decode(r.prov_code,'898','200',r.prov_code) prov_code from retail r ,")
                .append("( select rsd.retail_no,sum(rsd.store_num) from RETAIL_STORE_DATA rsd")
                .append(" where to_char(rsd.report_time,'yyyyMMdd')>='")
                .append(escapeLiteral(startDate))
                .append("'")
                .append(" and to_char(rsd.report_time,'yyyyMMdd')<='")
                .append(escapeLiteral(endDate))
                .append("'")
                .append(" and ")
                .append(sqlTerminalID)
                .append(" and rsd.status=1 ")
                .append(" group by rsd.retail_no having sum(rsd.store_num)>0")
                .append(") a ,")
                .append(" (select distinct r.retail_no from seller se,seller_vs_retail svr,retail r")
                .append(" where r.retail_no=svr.retail_no")
                .append(" and se.seller_no=svr.seller_no")
                .append(" and se.seller_type=0")
                .append(" and se.status=0")
                .append(" and r.retail_state=1")
                .append(" and svr.status=1")
                .append(" and (se.seller_attribute=1 or se.seller_attribute=3)")
                .append(") b")
                .append(" where r.retail_no=a.retail_no and a.retail_no=b.retail_no")
                .append(" ) group by prov_code")
                .append(" order by prov_code")
                .toString();
        // Only columns 0 and 1 of each row are used, so the label column in the query has no
        // effect on the map.
        List attributeSqlList = SqlQuery.findList(sql);
        
        Iterator attributeSqlIt = attributeSqlList.iterator();
        while(attributeSqlIt.hasNext()){
            String[] strArrayAtt = (String[])attributeSqlIt.next();
            execlColMap.put(strArrayAtt[0], strArrayAtt[1]);
        }
        execlColMap.setColType("int");
        execlColMap.setDefualtValue("0");
        return execlColMap;
    }
    
    
    /*
     * 计算库存总数(按照终端类型)
     * @return execlColMap
     * 
     */
    public static ExeclColMap getTerminalTypeStoreSum(int [] terminalIDs,String startDate,String endDate){
        ExeclColMap execlColMap = new ExeclColMap();
        // Holds the same terminal type condition; an empty terminalIDs array leaves it as bare
        // parentheses.
        String sqlTerminalID="";

        for(int i=0;i<terminalIDs.length;i++){
            if(0==i){
                sqlTerminalID = new StringBuffer().append("rsd.terminal_type_id=").append(terminalIDs[i]).toString();
            }
            else{
                sqlTerminalID = new StringBuffer()
                        .append(sqlTerminalID)
                        .append(" or rsd.terminal_type_id=")
                        .append(terminalIDs[i])
                        .toString();
            }
        }
        sqlTerminalID = new StringBuffer()
                .append(" ( ")
                .append(sqlTerminalID)
                .append(" ) ")
                .toString();

        // This query returns quantities, not store counts. Each qualifying store's store_num
        // values in range are summed as tsum, then tsums are summed per province. Two stores in
        // province 200 with totals 3 and 5 give the row ('200', '8'). The where 1=1 term only lets
        // each later condition start with and.
        String sql = new StringBuffer()
                .append("select prov_code,sum(tsum) from ")
                .append("( select decode(r.prov_code,'898','200',r.prov_code) prov_code,tsum,'库存数量' from retail r ,")
                .append("( select rsd.retail_no,sum(rsd.store_num) tsum from RETAIL_STORE_DATA rsd")
                .append(" where 1=1")
                .append(" and to_char(rsd.report_time,'yyyyMMdd')>='")
                .append(escapeLiteral(startDate))
                .append("'")
                .append(" and to_char(rsd.report_time,'yyyyMMdd')<='")
                .append(escapeLiteral(endDate))
                .append("'")
                .append(" and ")
                .append(sqlTerminalID)
                .append(" and rsd.status=1 ")
                .append(" group by rsd.retail_no) a ,")
                .append(" (select distinct r.retail_no from seller se,seller_vs_retail svr,retail r")
                .append(" where r.retail_no=svr.retail_no")
                .append(" and se.seller_no=svr.seller_no")
                .append(" and se.seller_type=0")
                .append(" and se.status=0")
                .append(" and r.retail_state=1")
                .append(" and svr.status=1")
                .append(" and (se.seller_attribute=1 or se.seller_attribute=3)) b")
                .append(" where r.retail_no=a.retail_no and a.retail_no=b.retail_no")
                .append(") group by prov_code")
                .append(" order by prov_code")
                .toString();
        // Although the values are sums rather than counts, they are stored and typed the same way,
        // as "int" with default "0".
        List attributeSqlList = SqlQuery.findList(sql);
        
        Iterator attributeSqlIt = attributeSqlList.iterator();
        while(attributeSqlIt.hasNext()){
            String[] strArrayAtt = (String[])attributeSqlIt.next();
            execlColMap.put(strArrayAtt[0], strArrayAtt[1]);
        }
        execlColMap.setColType("int");
        execlColMap.setDefualtValue("0");
        return execlColMap;
    }
    
    
    /**
     * 得到所有零库存零售店的sql 
     * @param terminalType
     * @param startDate
     * @param endDate
     * @return
     */
    public static String getAllRetailZeroStoreSql(String terminalType,String startDate,String endDate){
        // Returns SQL, unexecuted, listing each qualifying store whose summed store_num for the
        // matching terminal types in the range is exactly 0. Unlike getZeroStoreRetailCount, a
        // store with any positive row is excluded. terminalType is used as a LIKE pattern, so %
        // wildcards work. The displayed fifth column is the same text with % removed, so %X% shows
        // as X. terminalType must not be null, since replaceAll is called on it.
        String sql = new StringBuffer()
                .append("select p.prov_name,c.city_name,s.retail_no,r.retail_name,'")
                .append(escapeLiteral(terminalType.replaceAll("%", "")))
                .append("',r.service_principal  ")
                .append(" from retail r, province p,city c,(")
                .append(" select rsd.retail_no,sum(rsd.store_num) from RETAIL_STORE_DATA rsd ,terminal_type tt ")
                .append(" where rsd.terminal_type_id=tt.id")
                .append(" and to_char(rsd.report_time,'yyyyMMdd')>='")
                .append(escapeLiteral(startDate))
                .append("'")
                .append(" and to_char(rsd.report_time,'yyyyMMdd')<='")
                .append(escapeLiteral(endDate))
                .append("'")
                .append(" and rsd.status=1")
                .append(" and tt.name like '")
                .append(escapeLiteral(terminalType))
                .append("'")
                .append(" group by rsd.retail_no having sum(rsd.store_num)=0 ) s,")
                .append(" (select distinct r.retail_no  from seller se,seller_vs_retail svr,retail r")
                .append(" where r.retail_no=svr.retail_no")
                .append(" and se.seller_no=svr.seller_no")
                .append(" and se.seller_type=0")
                .append(" and se.status=0")
                .append(" and r.retail_state=1")
                .append(" and svr.status=1")
                .append(" and (se.seller_attribute=1 or se.seller_attribute=3)) b")
                .append(" where s.retail_no=b.retail_no")
                .append(" and s.retail_no=r.retail_no ")
                .append(" and r.prov_code=p.prov_code ")
                .append(" and r.city_code=c.city_code ")
                .append(" order by s.retail_no")
                .toString();
        return sql;
    }
    
    
    /**
     * 得到所有有一级代理商的零售点
     * @return
     */
    public static String  getAllWithSellerRetailSql(){
        // Returns SQL, unexecuted, listing every qualifying store with its province name, city
        // name, number, name and service_principal, sorted by province code, then store number.
        // The distinct subquery keeps a store linked to several qualifying sellers to one row.
        String sql = new StringBuffer()
                .append("select p.prov_name,c.city_name,re.retail_no,re.retail_name,re.service_principal")
                .append(" from retail re,")
                .append("(")
                .append(" select distinct r.retail_no from seller se,seller_vs_retail svr,retail r")
                .append(" where r.retail_no=svr.retail_no")
                .append(" and se.seller_no=svr.seller_no")
                .append(" and se.seller_type=0")
                .append(" and se.status=0")
                .append(" and r.retail_state=1")
                .append(" and svr.status=1")
                .append(" and (se.seller_attribute=1 or se.seller_attribute=3)")
                .append(" ) a,")
                .append("province p,")
                .append("city c")
                .append(" where a.retail_no=re.retail_no")
                .append(" and p.prov_code=re.prov_code")
                .append(" and re.city_code=c.city_code")
                .append(" order by re.prov_code,re.retail_no")
                .toString();
        
        return sql;
    }
    
    
    
}

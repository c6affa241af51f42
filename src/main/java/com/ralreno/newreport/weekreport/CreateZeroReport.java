/*
 * Builds the weekly report for the seven days ending yesterday. startCreate works out the period
 * and rebuilds the database work tables for it through inItData. Only then does it pass the dates
 * to the service-principal report and the zero-sales report. inItData drops and recreates
 * temp_seller_feiling (sales of the listed terminal-type patterns), sell_data_fm (all sales in the
 * period), zero_seller (sellers absent from sell_data_fm) and temp_report_svr. Because zero_seller
 * reads sell_data_fm, the two must be created in that order.
 */
package com.ralreno.newreport.weekreport;

import com.ralreno.common.util.FileLog;
import com.ralreno.newreport.util.Datetime;

import java.io.IOException;
import java.text.ParseException;

import jxl.write.WriteException;

import ralreno.www.frame.jdbc.SqlUpdate;

/*
 * 生成周报:先按统计期间重建临时表,再生成业务主管报表和零销量报表
 */
public class CreateZeroReport {

    public static void main(String[] args){
        CreateZeroReport c = new CreateZeroReport();
        c.startCreate();
    }

    public void startCreate() {
        // These LIKE patterns, with % as the SQL wildcard, filter temp_seller_feiling and are also
        // handed to the zero-sales report.
        String[] terminalTypeNames = {"S3650%", "G508%", "S3600%", "S8300%"};
        createServicePrincipalReport cs = new createServicePrincipalReport();
        ZeroSellDataReport zs = new ZeroSellDataReport();
        String startDate = getStartDate();
        String endDate = getEndDate();
        // Passing true makes inItData really drop and recreate the tables; with false it only
        // builds the SQL and logs part of it.
        inItData(true, startDate, endDate, terminalTypeNames);
        try {
            cs.create(startDate, endDate);
            zs.create(startDate, endDate, terminalTypeNames);
        } catch (WriteException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得结束时间(昨天)
     * @return 结束时间
     */
    public String getEndDate() {
        String endDate = Datetime.getYestodayDate();
        return endDate;
    }
    /**
     * 取得开始时间(结束时间前6天)
     * @return 开始时间
     */
    public String getStartDate() {
        String startDate = "";
        try {
            // For an end date of 20090609, six days back gives 20090603, a seven-day inclusive
            // range. On a ParseException an empty string is returned.
            startDate = Datetime.addDays(getEndDate(), -6);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startDate;
    }


    public void inItData(boolean updateData, String startDate, String endDate, String[] terminalTypeNames) {
        FileLog.debugLog("开始更新临时数据");
        String sellerFeilingDropSql = "drop table temp_seller_feiling";
        FileLog.debugLog(sellerFeilingDropSql);

        if (updateData) {//如果更新数据
            SqlUpdate.update(sellerFeilingDropSql);
        }

        String ttNameSql = "";
        // Joins the patterns with OR. For example {"S3650%","G508%"} becomes " tt.name like
        // 'S3650%'  or tt.name like 'G508%' ".
        for (int i = 0; i < terminalTypeNames.length; i++) {
            if (ttNameSql.length() == 0) {
                ttNameSql = new StringBuffer().append(" tt.name like '").append(terminalTypeNames[i]).append("' ").toString();
            }else{
                ttNameSql = new StringBuffer().append(ttNameSql).append(" or tt.name like '").append(terminalTypeNames[i]).append("' ").toString();
            }

        }
        // The parentheses keep the OR chain from binding with the AND conditions around it in the
        // select.
        if (ttNameSql.length() > 0) {
            ttNameSql = new StringBuffer().append(" (").append(ttNameSql).append(") ").toString();
        }
        // Dates are compared as yyyyMMdd strings, so string order matches date order; both bounds
        // are inclusive.
        String selectSql = new StringBuffer().append("select sda.imei,sda.retail_no,sda.seller_no,sda.terminal_type_id,tt.name,sda.sell_time ").append(" from sell_data sda,terminal_type tt where tt.id=sda.terminal_type_id and ").append(ttNameSql).append(" and to_char(sda.sell_time,'yyyyMMdd')>='").append(startDate).append("'").append(" and to_char(sda.sell_time,'yyyyMMdd')<='").append(endDate).append("'").toString();
        String sellerFeilingCreateSql = new StringBuffer().append("create table temp_seller_feiling as ").append(selectSql).toString();

        if (updateData) {
            SqlUpdate.update(sellerFeilingCreateSql);
            FileLog.debugLog(sellerFeilingCreateSql);
        }

        //生成统计期间内的销售数据表
        String sqlDrop = "drop table sell_data_fm";
        String sqlCreateFm = new StringBuffer().append("create table sell_data_fm as  select * from sell_data ").append("  where to_char(sell_time,'yyyyMMdd')>='").append(startDate).append("'").append("  and to_char(sell_time,'yyyyMMdd')<='").append(endDate).append("'").toString();


        //生成统计期间内没有销售记录的促销员表
        String SqlDropZeroSeller = "drop table zero_seller";
        // Selects active sellers of type 0 with attribute 1 or 3 who have no row in sell_data_fm,
        // excluding the listed placeholder names.
        String createZeroSeller = "create table zero_seller as select se.seller_no from seller se ,province p ,city c" + "		where se.prov_code=p.prov_code" + "		and se.city_code=c.city_code" + "		and se.seller_no not in (select distinct seller_no from  sell_data_fm)" + "		and trim(se.seller_name) not in('无促销员','A','C','c')" + "		and se.seller_type=0" + "		and se.status=0 " +
                "      and (se.seller_attribute=1 or se.seller_attribute=3) "+
                "		order by se.prov_code,se.city_code,se.seller_no";


        if (updateData) {
            FileLog.debugLog(sqlDrop);
            FileLog.debugLog(sqlCreateFm);
            FileLog.debugLog(SqlDropZeroSeller);
            FileLog.debugLog(createZeroSeller);


            // Order matters: sell_data_fm must be recreated before zero_seller, whose subquery
            // reads it.
            SqlUpdate.update(sqlDrop);
            SqlUpdate.update(sqlCreateFm);
            SqlUpdate.update(SqlDropZeroSeller);
            SqlUpdate.update(createZeroSeller);
        }
        String sqlSvrTempDrop = "drop table temp_report_svr";
        // Keeps seller_vs_retail rows with status 1, plus status 0 rows whose update_time falls
        // within the period.
        String sqlSvrTempCreate =
        "    create table temp_report_svr as   select svrl.id from seller_vs_retail svrl " +
        "where svrl.status=1 " +
        "or (svrl.status=0 and to_char(svrl.update_time,'yyyyMMdd')>='" + startDate + "'" + " " +
        "and to_char(svrl.update_time,'yyyyMMdd')<='" + endDate + "')     ";

        if (updateData) {
            SqlUpdate.update(sqlSvrTempDrop);
            SqlUpdate.update(sqlSvrTempCreate);
        }

    }


}

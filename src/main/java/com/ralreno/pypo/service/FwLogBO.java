/*
 * Looks up, builds, inserts and updates rows of the fw_log table through SqlQuery and SqlUpdate,
 * reporting success through the flag of a returned ReturnInfo. Row data travels in a
 * caller-supplied FwLog. makeFwLog only fills a FwLog from an IMEI lookup by card number, with a
 * count of one, and never touches the table. Every text value passes through sqlText before being
 * spliced into quoted SQL.
 */
package com.ralreno.pypo.service;

import com.ralreno.common.util.ReturnInfo;

import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

public class FwLogBO
{

    //转义单引号，防止值跳出SQL字符串
    private static String sqlText(String value)
    {
        // Doubling each quote keeps it literal inside a single-quoted SQL string, so O'Neil
        // becomes O''Neil. A null stays null, and StringBuffer then appends it as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    public static ReturnInfo findByZqCardPwd(String zqCardPwd, FwLog fwLog)
    {
        ReturnInfo info = new ReturnInfo();
        String sql = new StringBuffer()
        .append("select ID,IMEI,ZQ_CARD_NO,ZQ_CARD_PWD,CITY_CODE,MOBILE_NO,QUERY_COUNT,CREATE_TIME from fw_log where ZQ_CARD_PWD='")
        .append(sqlText(zqCardPwd))
        .append("' order by create_time desc")
        .toString();
        List dbList = SqlQuery.findList(sql);
        // With no match, the flag stays false and fwLog is left untouched.
        if (dbList == null || dbList.size() < 1)
            return info;
        // Rows come back as string arrays in select-column order. Ordering by create_time desc
        // makes the first row the newest log for this password.
        String[] arr = (String[])dbList.get(0);
        fwLog.setId(Integer.parseInt(arr[0]));
        fwLog.setImei(arr[1]);
        fwLog.setZqCardNo(arr[2]);
        fwLog.setZqCardPwd(arr[3]);
        fwLog.setCityCode(arr[4]);
        fwLog.setMobileNo(arr[5]);
        // parseInt throws on a null or non-numeric count.
        fwLog.setQueryCount(Integer.parseInt(arr[6]));
        info.setFlag(true);
        return info;
    }
    
    public static ReturnInfo makeFwLog(String zqCardNo, String zqCardPwd, String mobileNo, String cityCode, FwLog fwLog)
    {
        ReturnInfo info = new ReturnInfo();
        ImeiBean imeiBean = new ImeiBean();
        info = ImeiBO.findByZqCardNo(zqCardNo, imeiBean);
        // The lookup's own ReturnInfo is returned either way, so its flag tells the caller whether
        // an IMEI was found.
        if (info.isFlag() == false)
            return info;
        fwLog.setImei(imeiBean.getImei());
        fwLog.setZqCardNo(zqCardNo);
        fwLog.setZqCardPwd(zqCardPwd);
        fwLog.setCityCode(cityCode);
        fwLog.setMobileNo(mobileNo);
        fwLog.setQueryCount(1);
        return info;
    }
    
    public static ReturnInfo addFwLog(FwLog fwLog)
    {
        ReturnInfo info = new ReturnInfo();
        String sql = new StringBuffer()
        .append("insert into fw_log (ID,IMEI,ZQ_CARD_NO,ZQ_CARD_PWD,CITY_CODE,MOBILE_NO,QUERY_COUNT,CREATE_TIME) ")
        .append(" values (seq_fw_log_id.nextval, '")
        .append(sqlText(fwLog.getImei()))
        .append("', '")
        .append(sqlText(fwLog.getZqCardNo()))
        .append("', '")
        .append(sqlText(fwLog.getZqCardPwd()))
        .append("', '")
        .append(sqlText(fwLog.getCityCode()))
        .append("', '")
        .append(sqlText(fwLog.getMobileNo()))
        .append("','") 
        .append(fwLog.getQueryCount())
        .append("',sysdate)")
        .toString();
        int res = SqlUpdate.update(sql);
        // The flag is set only when at least one row was inserted.
        if (res < 1)
            return info;
        info.setFlag(true);
        return info;
    }
    
    public static ReturnInfo updateQueryCount( String zqCardNo, String zqCardPwd, String mobileNo )
    {
        ReturnInfo info = new ReturnInfo();
        String sql = new StringBuffer()
        .append("update fw_log set MOBILE_NO = '")
        .append(sqlText(mobileNo))
        .append("', query_count=query_count+1 where zq_Card_Pwd='")
        .append(sqlText(zqCardPwd))
        .append("' and zq_card_no='")
        .append(sqlText(zqCardNo))
        .append("'")
        .toString();
        int res = SqlUpdate.update(sql);
        // Zero matched rows leaves the flag false.
        if (res < 1)
            return info;
        info.setFlag(true);
        return info;
    }

  
    public static void main(String[] args)
    {

    }
}

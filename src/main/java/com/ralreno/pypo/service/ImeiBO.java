/*
 * Looks up one terminal record in zq_card_logistics by IMEI or by card number, and changes its
 * sell status. Each method builds its SQL by string concatenation, passing every text argument
 * through escapeSql first, and runs it through SqlQuery or SqlUpdate. The lookups copy the first
 * matching row into the caller's ImeiBean and report the outcome in a new ReturnInfo. They find
 * only rows whose card_status equals ImeiBean.CARD_STATUS_VALID.
 */
package com.ralreno.pypo.service;

import com.ralreno.common.util.ReturnInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/**
 * IMEI操作类
 */
public class ImeiBO {
  /**
   * 根据IMEI查询终端相关信息
   * @param imei
   *        终端IMEI号
   * @param imeiBean
   * @return
   */
  public static ReturnInfo find(String imei,ImeiBean imeiBean) {
    ReturnInfo info = new ReturnInfo();
    String sql = new StringBuffer().append(
        "select IMEI,ZQ_CARD_NO,DEALER_NAME,ASSIGN_CITY_CODE,SELL_STATUS,QUERY_FLAG,CARD_STATUS,TERMINAL_TYPE_ID,t.kind_id " +
        "from zq_card_logistics z,terminal_type t where z.terminal_type_id=t.id and imei='")
        .append(escapeSql(imei)).append("'").append(" and card_status='")
        .append(ImeiBean.CARD_STATUS_VALID).append("'").toString();
    // The select joins terminal_type on terminal_type_id so that the ninth column, kind_id, can be
    // read, so a terminal with no matching terminal_type row is not found. The status is quoted,
    // giving card_status='1'.
    List list = SqlQuery.findList(sql);
    if (list != null && list.size() >= 1) {
              
        // Only the first row is used, and the indexes follow the select list order, IMEI at 0
        // through kind_id at 8. Integer.parseInt throws NumberFormatException on a null or
        // non-numeric column, after the string fields are already set.
        String[] arr = (String[])list.get(0);
        imeiBean.setImei(arr[0]);
        imeiBean.setZqCardNo(arr[1]);
        imeiBean.setDealerName(arr[2]);
        imeiBean.setAssignCityCode(arr[3]);
        
        imeiBean.setSellStatus(Integer.parseInt( arr[4]) );
        imeiBean.setQueryFlag(Integer.parseInt( arr[5]) );
        imeiBean.setCardStatus(Integer.parseInt( arr[6]) );
        imeiBean.setTerminalTypeId(Integer.parseInt( arr[7]) );
        imeiBean.setKindId(Integer.parseInt( arr[8]) );
        
        info.setFlag(true);
      } else {
        // No row, or a null list, leaves the bean untouched and reports the code sell_1001.
        info.setFlag(false);
        info.setCode("sell_1001");
      }
    
    return info;
  }
    /**
     * 根据中奇码查询终端相关信息
     * @param zqCardNo
     *        中奇码
     * @param imeiBean
     * @return
     */
  public static ReturnInfo findByZqCardNo(String zqCardNo,ImeiBean imeiBean) {
    ReturnInfo info = new ReturnInfo();
    
    // This is the same query without the terminal_type join, so it reads eight columns and never
    // sets kindId; the bean keeps whatever kindId it held before.
    String sql = new StringBuffer().append(
        "select IMEI,ZQ_CARD_NO,DEALER_NAME,ASSIGN_CITY_CODE,SELL_STATUS,QUERY_FLAG,CARD_STATUS,TERMINAL_TYPE_ID from zq_card_logistics where zq_card_no='")
        .append(escapeSql(zqCardNo)).append("'").append(" and card_status='")
        .append(ImeiBean.CARD_STATUS_VALID).append("'").toString();

    List list = SqlQuery.findList(sql);
    if (list != null && list.size() >= 1) {
              
        String[] arr = (String[])list.get(0);
        imeiBean.setImei(arr[0]);
        imeiBean.setZqCardNo(arr[1]);
        imeiBean.setDealerName(arr[2]);
        imeiBean.setAssignCityCode(arr[3]);
        
        imeiBean.setSellStatus(Integer.parseInt( arr[4]) );
        imeiBean.setQueryFlag(Integer.parseInt( arr[5]) );
        imeiBean.setCardStatus(Integer.parseInt( arr[6]) );
        imeiBean.setTerminalTypeId(Integer.parseInt( arr[7]) );
        
        info.setFlag(true);
      } else {
        info.setFlag(false);
        info.setCode("sell_1001");
      }
    return info;
  }
 
  
  /**
   * 根据IMEI号查询终端相关信息
   * @param imei
   * 
   * @param imeiBean
   * 返回的bean
   * @return
   */
  public static ReturnInfo  findByImei(String imei,ImeiBean imeiBean) {
    
    ReturnInfo info = new ReturnInfo();
    // Builds the same SQL as find and fills the bean the same way, so both give the same result
    // for one IMEI.
    String sql = new StringBuffer().append(
        "select IMEI,ZQ_CARD_NO,DEALER_NAME,ASSIGN_CITY_CODE,SELL_STATUS,QUERY_FLAG,CARD_STATUS,TERMINAL_TYPE_ID,t.kind_id from zq_card_logistics z,terminal_type t where z.terminal_type_id=t.id and imei='")
        .append(escapeSql(imei)).append("'").append(" and card_status='")
        .append(ImeiBean.CARD_STATUS_VALID).append("'").toString();

    List list = SqlQuery.findList(sql);
    if (list != null && list.size() >= 1) {
              
        String[] arr = (String[])list.get(0);
        imeiBean.setImei(arr[0]);
        imeiBean.setZqCardNo(arr[1]);
        imeiBean.setDealerName(arr[2]);
        imeiBean.setAssignCityCode(arr[3]);
        imeiBean.setSellStatus(Integer.parseInt( arr[4]) );
        imeiBean.setQueryFlag(Integer.parseInt( arr[5]) );
        imeiBean.setCardStatus(Integer.parseInt( arr[6]) );
        imeiBean.setTerminalTypeId(Integer.parseInt( arr[7]) );  
        imeiBean.setKindId(Integer.parseInt( arr[8]) );
        info.setFlag(true);
      } else {
        info.setFlag(false);
        info.setCode("sell_1001");
      }
    
    return info;
  }
  
  
  
  /**
   * 更新终端销售状态
   * 
   * @param imei
   *        IMEI
   * @return
   */
  public static ReturnInfo updateImeiSellStatus(String imei,String zqCardNo,int cardStatus,int sellStatus) {
   
    ReturnInfo info = new ReturnInfo();
     
    // Matches the row by IMEI, card number and the given cardStatus rather than a fixed status, so
    // the caller must pass the status the row has now. For example, sellStatus 0 becomes
    // sell_status='0'.
    String sql = new StringBuffer().append(
        "update zq_card_logistics set sell_status='").append(sellStatus).append("' ")
         .append("where imei='").append(escapeSql(imei))
        .append("' and zq_card_no='").append(escapeSql(zqCardNo))
        .append("' and card_status='")
        .append(cardStatus).append("'").toString();
    int res = SqlUpdate.update(sql);
    // The flag is set only when at least one row changed. Otherwise the ReturnInfo comes back with
    // its flag untouched and no code.
    if (res > 0) {
      info.setFlag(true);
    } else {
      return info;
    }
    
    return info;
  }
  
  
  /**
   * Runs the same update as the method above, but on the given connection, so it runs alongside
   * the caller's other statements on that connection. SQL errors propagate as SQLException.
   */
  public static ReturnInfo updateImeiSellStatus(Connection conn,String imei,String zqCardNo,int cardStatus,int sellStatus) throws SQLException {
    
    ReturnInfo info = new ReturnInfo();
     
    String sql = new StringBuffer().append(
        "update zq_card_logistics set sell_status='").append(sellStatus).append("' ")
         .append("where imei='").append(escapeSql(imei))
        .append("' and zq_card_no='").append(escapeSql(zqCardNo))
        .append("' and card_status='")
        .append(cardStatus).append("'").toString();
    int res = SqlUpdate.update(conn,sql);
    if (res > 0) {
      info.setFlag(true);
    } else {
      return info;
    }
    
    return info;
  }

  // 转义单引号，防止拼接SQL时被注入
  private static String escapeSql(String value) {
    // Doubles each single quote so the value stays inside the quoted SQL literal, e.g. a'b becomes
    // a''b. A null passes through and is appended as the text null.
    return value == null ? null : value.replaceAll("'", "''");
  }
    
  public ImeiBO() {
    super();
  }
  
  public static void main(String[] args) {
  }

}

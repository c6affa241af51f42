/*
 * Reads retailers from the retail table, alone or through the seller_vs_retail link to sellers,
 * and every query keeps only rows whose RETAIL_STATE is Retail.STATUS_VALID. The single-record
 * finders copy the first row into a Retail the caller supplies and set the ReturnInfo flag.
 * hasRetailSeller only checks that a link exists, and getRetailListByCityCode returns the raw
 * rows. Each text argument passes through escapeSql before it is concatenated into the SQL.
 */
package com.ralreno.pypo.service;

import com.ralreno.common.util.ReturnInfo;

import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * 零售类操作类
 */
public class RetailBO {

  public static void main(String[] args) {

  }

  /**
   * 根据零售商编码查询零售相关信息
   * 
   * @param retialNo
   *        零售商编码
   * @return
   */
  public static ReturnInfo find(String retialNo, Retail retail) {
    ReturnInfo info = new ReturnInfo();
    String sql = new StringBuffer()
        .append(
            "select RETAIL_NO,RETAIL_NAME,PROV_CODE,CITY_CODE,RETAIL_ADDR,PHONE_NO,SERVICE_PRINCIPAL,JURIDICAL_PERSON,OPERATE_MODE_ID,YT_MODE_ID,RETAIL_TYPE_ID,RETAIL_STATE,CREATE_TIME from retail where retail_no='")
        .append(escapeSql(retialNo)).append("' and RETAIL_STATE='").append(
            Retail.STATUS_VALID).append("'").toString();
    List dbList = SqlQuery.findList(sql);
    // With no row or a null retail, the ReturnInfo comes back with its flag never set. The query
    // still runs even when retail is null.
    if (dbList == null || dbList.size() < 1)
      return info;
    if (retail == null)
      return info;
    String[] arr = (String[]) dbList.get(0);
    // retailNo comes from the argument rather than arr[0]. Only columns 1 to 7 are copied, so the
    // mode, type, state and create-time fields keep what they held.
    retail.setRetailNo(retialNo);
    retail.setRetailName(arr[1]);
    retail.setProvCode(arr[2]);
    retail.setCityCode(arr[3]);
    retail.setRetailAddr(arr[4]);
    retail.setPhoneNo(arr[5]);
    retail.setServicePrincepal(arr[6]);
    retail.setJuridicalPerson(arr[7]);
    retail.setRetailName(arr[1]);
    retail.setRetailName(arr[1]);
    retail.setRetailName(arr[1]);
    retail.setRetailName(arr[1]);
    retail.setRetailName(arr[1]);
    retail.setRetailName(arr[1]);
    info.setFlag(true);
    return info;
  }
  
  /**
   * 根据销售商编码查询零售相关信息
   * 
   * @param sellerNo
   *        销售商编码
   * @return
   */
  public static ReturnInfo findRetailBySellerNo(String sellerNo, Retail retail) {
    ReturnInfo info = new ReturnInfo();
    String sql = new StringBuffer()
        .append(
            "select a.RETAIL_NO,a.RETAIL_NAME,a.PROV_CODE,CITY_CODE,a.RETAIL_ADDR,a.PHONE_NO,a.SERVICE_PRINCIPAL,a.JURIDICAL_PERSON,a.OPERATE_MODE_ID,a.YT_MODE_ID,a.RETAIL_TYPE_ID,a.RETAIL_STATE,a.CREATE_TIME from retail a, seller_vs_retail b where b.seller_no = '")
        .append(escapeSql(sellerNo)).append("' and b.status='1' and b.retail_no=a.retail_no and a.RETAIL_STATE='").append(
        Retail.STATUS_VALID).append("'").toString();
    // Only links with status '1' count. If the seller has several such retailers the first row
    // returned is used, and with no order by, which one that is can vary.
    List dbList = SqlQuery.findList(sql);
    if (dbList == null || dbList.size() < 1)
      return info;
    if (retail == null)
      return info;
    String[] arr = (String[]) dbList.get(0);
    retail.setRetailNo(arr[0]);
    retail.setRetailName(arr[1]);
    retail.setProvCode(arr[2]);
    retail.setCityCode(arr[3]);
    retail.setRetailAddr(arr[4]);
    retail.setPhoneNo(arr[5]);
    retail.setServicePrincepal(arr[6]);
    retail.setJuridicalPerson(arr[7]);
    retail.setRetailName(arr[1]);
    retail.setRetailName(arr[1]);
    retail.setRetailName(arr[1]);
    retail.setRetailName(arr[1]);
    retail.setRetailName(arr[1]);
    retail.setRetailName(arr[1]);
    info.setFlag(true);
    return info;
  }
  
  public static ReturnInfo hasRetailSeller(String sellerNo, String retailNo){
    ReturnInfo info = new ReturnInfo();
    // A link counts only when its status is 1, the seller's status is '0' and the retailer is
    // valid; the row must exist in all three tables.
    String sql = new StringBuffer().append(
    		"select t.retail_no  from seller_vs_retail t,retail r,seller s")
         .append("  where t.retail_no=r.retail_no and t.seller_no=s.seller_no and t.retail_no='").append(escapeSql(retailNo)).append("'")
        .append(" and t.seller_no='").append(escapeSql(sellerNo)).append("'")
        .append(" and t.status=1").append(" and s.status='").append(0).append("'")
        .append(" and r.retail_state='").append(Retail.STATUS_VALID).append("'").toString();
    List dbList = SqlQuery.findList(sql);
    System.out.println(dbList.size());
    // Any number of matching rows sets the flag true, and zero rows set it false explicitly,
    // unlike the finders above.
    if(dbList.size()==0){
    	info.setFlag(false);
    }else{
    	info.setFlag(true);
    }
    return info;
  }

  public static List getRetailListByCityCode(String cityCode) {
    // Rows come back ordered by retail name. Each is a String array holding the name, then the
    // retail number.
    String sql = new StringBuffer().append(
        "select RETAIL_NAME,RETAIL_NO from retail where city_code='").append(
        escapeSql(cityCode)).append("' and RETAIL_STATE='").append(Retail.STATUS_VALID).append("'")
        .append(" order by RETAIL_NAME").toString();
    List dbList = SqlQuery.findList(sql);
    return dbList;
  }

  // 转义单引号，防止拼接SQL时被注入
  private static String escapeSql(String value) {
    return value == null ? null : value.replaceAll("'", "''");
  }
}

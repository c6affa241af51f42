/*
 * Turns a province name into its code by exact match against the province table. It returns the
 * first row's prov_code, or null when no row matches.
 */
package com.ralreno.pypo.service;

import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;

public class Province {
  /**
   * 根据省份名称获得省份代码
   * 
   * @param provName
   *        省份名称
   * @return 省份代码
   */
  public static String getProvCodeByName(String provName) {
    String sql = new StringBuffer().append(
        "select prov_code from province where prov_name='").append(escapeSql(provName))
        .append("'").toString();
    List dbList = SqlQuery.findList(sql);
    if (dbList == null || dbList.size() < 1)
      return null;

    String[] arr = (String[])dbList.get(0);
    
    return arr[0];
  }

  // 转义单引号，防止拼接SQL时被注入
  private static String escapeSql(String value) {
    // Doubles single quotes so a name that contains one, such as a'b, stays inside the literal.
    return value == null ? null : value.replaceAll("'", "''");
  }
  
  public static void main(String[] args){
    
  }
}

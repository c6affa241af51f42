/*
 * Holds one sales-unit row as plain fields with getters and setters. The row includes number,
 * name, province, city, address, phone, service principal, legal person, operating modes, unit
 * type and state. No field is checked or converted.
 */
package com.ralreno.baseno;

public class RetailNoBean
{
  /**
   * The fields are package-private, so code in this package can bypass the setters.
   */
  String retail_no;         // 销售单位编号(retail_no)
  String retail_name;       // 销售单位名称(retail_name)
  String prov_name;         // 所属省份(prov_name)
  String city_name;         // 所属城市(city_name)
  String retail_addr;       // 销售单位地址(retail_addr)
  /**
   * phone_no has no source column named in its comment, unlike the other fields, but it is still
   * stored and returned as a plain String.
   */
  String phone_no;          // 电话号码（）
  String service_principal; // 服务负责人(Service_principal)
  String juridical_person;  // 法人(juridical_person)
  String operate_mode_name; // 经营模式(operate_mode_name)
  String yt_mode_name;      // 联通经营模式(yt_mode_name)
  String retail_type_name;  // 销售单位类型(retail_type_name)
  /**
   * retail_state is the only primitive field, so it reads 0 when never set, while every String
   * field reads null.
   */
  int retail_state;         // 销售单位状态(retail_state)
  
  /**
   * The getters hand back the stored values unchanged; callers get null for any String that was
   * never assigned.
   */
  public String getRetail_no() {
    return retail_no;
  }
  public void setRetail_no(String retail_no) {
    this.retail_no = retail_no;
  }
  public String getRetail_name() {
    return retail_name;
  }
  public void setRetail_name(String retail_name) {
    this.retail_name = retail_name;
  }
  public String getProv_name() {
    return prov_name;
  }
  public void setProv_name(String prov_name) {
    this.prov_name = prov_name;
  }
  public String getCity_name() {
    return city_name;
  }
  public void setCity_name(String city_name) {
    this.city_name = city_name;
  }
  public String getRetail_addr() {
    return retail_addr;
  }
  public void setRetail_addr(String retail_addr) {
    this.retail_addr = retail_addr;
  }
  public String getPhone_no() {
    return phone_no;
  }
  public void setPhone_no(String phone_no) {
    this.phone_no = phone_no;
  }
  public String getService_principal() {
    return service_principal;
  }
  public void setService_principal(String service_principal) {
    this.service_principal = service_principal;
  }
  public String getJuridical_person() {
    return juridical_person;
  }
  public void setJuridical_person(String juridical_person) {
    this.juridical_person = juridical_person;
  }
  public String getOperate_mode_name() {
    return operate_mode_name;
  }
  public void setOperate_mode_name(String operate_mode_name) {
    this.operate_mode_name = operate_mode_name;
  }
  public String getYt_mode_name() {
    return yt_mode_name;
  }
  public void setYt_mode_name(String yt_mode_name) {
    this.yt_mode_name = yt_mode_name;
  }
  public String getRetail_type_name() {
    return retail_type_name;
  }
  public void setRetail_type_name(String retail_type_name) {
    this.retail_type_name = retail_type_name;
  }
  public int getRetail_state() {
    return retail_state;
  }
  public void setRetail_state(int retail_state) {
    this.retail_state = retail_state;
  }
  
}

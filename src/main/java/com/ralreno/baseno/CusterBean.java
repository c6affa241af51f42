/*
 * Holds one customer award row (province, mobile number, card password, award name and id,
 * creation time, and the isAward and isEncash flags) as plain fields with getters and setters that
 * do no checking.
 */
package com.ralreno.baseno;

public class CusterBean
{
  /**
   * The fields are package-private, so other classes in this package can read and write them
   * without going through the accessors.
   */
  String prov_name;
  String mobile_no;
  String zq_card_pwd;
  String award_name;
  /**
   * award_id is a primitive int, so a bean that is never given an id reads as 0, not null.
   */
  int    award_id;
  String create_time;
  /**
   * The two flags are stored as strings exactly as supplied; nothing here turns them into booleans
   * or checks their values.
   */
  String isAward;
  String isEncash;
  
  
  public String getProv_name() {
    return prov_name;
  }
  public void setProv_name(String prov_name) {
    this.prov_name = prov_name;
  }
  public String getMobile_no() {
    return mobile_no;
  }
  public void setMobile_no(String mobile_no) {
    this.mobile_no = mobile_no;
  }
  public String getZq_card_pwd() {
    return zq_card_pwd;
  }
  public void setZq_card_pwd(String zq_card_pwd) {
    this.zq_card_pwd = zq_card_pwd;
  }
  public String getAward_name() {
    return award_name;
  }
  public void setAward_name(String award_name) {
    this.award_name = award_name;
  }
  public String getCreate_time() {
    return create_time;
  }
  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }
  public String getIsAward() {
    return isAward;
  }
  public void setIsAward(String isAward) {
    this.isAward = isAward;
  }
  public String getIsEncash() {
    return isEncash;
  }
  public void setIsEncash(String isEncash) {
    this.isEncash = isEncash;
  }
  public int getAward_id() {
    return award_id;
  }
  public void setAward_id(int award_id) {
    this.award_id = award_id;
  }

  
}

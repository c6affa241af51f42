/*
 * Carries one row of an item-number search result. The row includes the item's IMEI and card
 * number, the city and dealer it was assigned to, its logistics and terminal type, sale details,
 * card province, participating provinces, user number, award and encashment state, and the search
 * time. Every field is a String exposed through a plain getter and setter pair. The class does no
 * conversion or validation, and any field that is never set stays null.
 */
package com.ralreno.baseno;

public class ImeiNoBean
{
  /**
   * The fields are package-private, so classes in the same package can set them directly as well
   * as through the setters.
   */
  String imei;                // 物品编号（IMEI）
  String zq_card_no;          // 倩铂卡号（zq_card_no）
  String assign_city_name;    // 流转去向城市（assign_city_name
  String dealer_name;         // 城市经销商(dealer_name)
  /**
   * The dates and times here (consignment_date, create_time, sell_time and search_time) are kept
   * as text. Sorting or comparing them compares strings, not dates.
   */
  String consignment_date;    // 进货日期(consignment_date)
  /**
   * Status and flag fields such as card_status, query_flag and sell_status hold whatever codes
   * they are given; this class does not interpret them.
   */
  String card_status;         // 卡状态（card_status）
  String create_time;         // ODS创建时间(create_time)
  String logistics_type;      // 物品类型（logistics_type）
  String terminal_type;       // 物品型号(terminal_type)
  String query_flag;          // 人工/即时(query_flag)
  String sell_status;         // 售出标志(sell_status)
  String retail_name;         // 销售单位名称(retail_name)
  String seller_name;         // 销售员名称(seller_name)
  String prov_name;           // 倩例卡归属省(prov_name)
  String sell_time;           // 销售日期(sell_time)
  String custer_prov;         // 可参与活动省份(custer_prov)
  /**
   * The field and its accessors are named mobile, not mobile_no, so bean-property lookups must use
   * the name mobile.
   */
  String mobile;              // 用户号码(mobile_no)
  String award_name;          // 奖品名称(award_name)
  String isEncash;            // 是否兑现(isEncash)
  String search_time;         // 查询时间
  
 
  /**
   * The accessors only store and return the reference; they do not trim, copy or default the
   * value.
   */
  public String getZq_card_no()
  {
    return zq_card_no;
  }

  public void setZq_card_no( String zq_card_no )
  {
    this.zq_card_no = zq_card_no;
  }
  public String getImei()
  {
    return imei;
  }

  public void setImei( String imei )
  {
    this.imei = imei;
  }
  
  public String getAssign_city_name()
  {
    return assign_city_name;
  }
  
  public void setAssign_city_name( String assign_city_name )
  {
    this.assign_city_name = assign_city_name;
  }
  public String getConsignment_date()
  {
    return consignment_date;
  }
  public void setConsignment_date( String consignment_date )
  {
    this.consignment_date = consignment_date;
  }
  public String getDealer_name()
  {
    return dealer_name;
  }
  public void setDealer_name( String dealer_name )
  {
    this.dealer_name = dealer_name;
  }
  public String getCard_status()
  {
    return card_status;
  }
  public void setCard_status( String card_status )
  {
    this.card_status = card_status;
  }
  public String getCreate_time() {
    return create_time;
  }
  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }
  public String getLogistics_type() {
    return logistics_type;
  }
  public void setLogistics_type(String logistics_type) {
    this.logistics_type = logistics_type;
  }
  
  public String getRetail_name() {
    return retail_name;
  }
  public void setRetail_name(String retail_name) {
    this.retail_name = retail_name;
  }
  public String getSeller_name() {
    return seller_name;
  }
  public void setSeller_name(String seller_name) {
    this.seller_name = seller_name;
  }
  public String getCuster_prov() {
    return custer_prov;
  }
  public void setCuster_prov(String custer_prov) {
    this.custer_prov = custer_prov;
  }
  public String getMobile() {
    return mobile;
  }
  public void setMobile(String mobile) {
    this.mobile = mobile;
  }
  public String getAward_name() {
    return award_name;
  }
  public void setAward_name(String award_name) {
    this.award_name = award_name;
  }
  public String getIsEncash() {
    return isEncash;
  }
  public void setIsEncash(String isEncash) {
    this.isEncash = isEncash;
  }
  public String getSearch_time() {
    return search_time;
  }
  public void setSearch_time(String search_time) {
    this.search_time = search_time;
  }
  public String getTerminal_type() {
    return terminal_type;
  }
  public void setTerminal_type(String terminal_type) {
    this.terminal_type = terminal_type;
  }
  public String getQuery_flag() {
    return query_flag;
  }
  public void setQuery_flag(String query_flag) {
    this.query_flag = query_flag;
  }
  public String getSell_status() {
    return sell_status;
  }
  public void setSell_status(String sell_status) {
    this.sell_status = sell_status;
  }
  public String getProv_name() {
    return prov_name;
  }
  public void setProv_name(String prov_name) {
    this.prov_name = prov_name;
  }

  public String getSell_time() {
    return sell_time;
  }

  public void setSell_time(String sell_time) {
    this.sell_time = sell_time;
  }
  
}

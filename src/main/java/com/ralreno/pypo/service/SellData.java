/*
 * Holds one sales report for a terminal: which IMEI and card were sold, by which retailer and
 * seller, where, when, and how it was reported. Status, return status and report method are int
 * codes with named constants, and getStrSellTime builds a display string from sellTime.
 */
package com.ralreno.pypo.service;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class SellData {
	private int id;		//记录ID

	private String imei; 		//终端IMEI号
	
	private String zgCardNo;	//中奇码
	
	private String retailNo;	//零售商编码
	
	private String provCode;	//省份编码
	
	private String cityCode;	//城市编码
	
	private String servicePrincipal; //服务负责人
	
	private String sellerNo;		//销售商编码
	
	/**
	 * getStrSellTime returns this field in formatted form.
	 */
	private Date sellTime;	//售出时间
	
	private int reportMethod;	//上报方式
	
	private Date reportTime;	//上报时间
	
	private int chStauts;	//退回状态
	
	private int status;	//上报状态
	
  private String strSellTime;     //售出时间
	/**
	 * An int field that was never set is 0, so it reads as normal.
	 */
	public final static int CH_STATUS_NORMAL=0;      //退回状态  正常
	public final static int CH_STATUS_CR=1;          //退回状态
	public final static int CH_STATUS_CC=2;          //退回状态
	
	/**
	 * Web is 1 and SMS is 0, so a new object's default reportMethod of 0 reads as SMS.
	 */
	public final static int REPORT_METHOD_WEB=1;      //销售终端上报方式  网页
	public final static int REPORT_METHOD_SMS=0;          //销售终端上报方式  短信
	
	/**
	 * A status that was never set is 0 and so reads as invalid until setStatus is called.
	 */
	public final static int STATUS_VALID=1;      //上报状态  有效
	public final static int STATUS_INVALID=0;          //上报状态  无效
	
	public String getStrSellTime(){
	  // Builds a new SimpleDateFormat on each call and returns a four-digit year, two-digit month
	  // and two-digit day joined by hyphens. sellTime must be set before this is called.
	  return new SimpleDateFormat("yyyy-MM-dd").format(sellTime);
	}
	
	public int getStatus() {
    return status;
  }

  /**
   * The parameter is spelled stauts, but it sets status, the report state, not chStauts.
   */
  public void setStatus(int stauts) {
    status = stauts;
  }

  public SellData() {
    super();
  }

  public static void main(String[] args) {

  }

  public int getChStauts() {
    return chStauts;
  }

  public void setChStauts(int chStauts) {
    this.chStauts = chStauts;
  }

  public String getCityCode() {
    return cityCode;
  }

  public void setCityCode(String cityCode) {
    this.cityCode = cityCode;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getImei() {
    return imei;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public String getProvCode() {
    return provCode;
  }

  public void setProvCode(String provCode) {
    this.provCode = provCode;
  }

  public int getReportMethod() {
    return reportMethod;
  }

  public void setReportMethod(int reportMethod) {
    this.reportMethod = reportMethod;
  }

  public Date getReportTime() {
    return reportTime;
  }

  public void setReportTime(Date reportTime) {
    this.reportTime = reportTime;
  }

  public String getRetailNo() {
    return retailNo;
  }

  public void setRetailNo(String retailNo) {
    this.retailNo = retailNo;
  }

  public String getSellerNo() {
    return sellerNo;
  }

  public void setSellerNo(String sellerNo) {
    this.sellerNo = sellerNo;
  }

  public Date getSellTime() {
    return sellTime;
  }

  public void setSellTime(Date sellTime) {
    this.sellTime = sellTime;
  }

  public String getServicePrincipal() {
    return servicePrincipal;
  }

  public void setServicePrincipal(String servicePrincipal) {
    this.servicePrincipal = servicePrincipal;
  }

  public String getZgCardNo() {
    return zgCardNo;
  }

  public void setZgCardNo(String zgCardNo) {
    this.zgCardNo = zgCardNo;
  }

}

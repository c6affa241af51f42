/*
 * Plain holder for one retail row. RetailBO fills part of it from the retail table, and
 * retailState takes STATUS_VALID or STATUS_INVALID.
 */
package com.ralreno.pypo.service;

import java.sql.Date;

public class Retail {
	private String retailNo; 	//零售商编码

	private String retailName; 	//零售商名称

	private String provCode;	//零售商所在省份编码

	private String cityCode;	//零售商所在城市

	private String retailAddr;	//零售商地址

	private String phoneNo;		//零售商电话

	private String servicePrincepal; //零售商服务负责人
	
	private String juridicalPerson;	//零售商法人姓名
	
	/**
	 * RetailBO selects OPERATE_MODE_ID and YT_MODE_ID but leaves this field and ytModeId unset.
	 */
	private int operateModeId;	//零售商经营模式编码

	private int ytModeId;	//零售商营销模式编码

	/**
	 * Unlike the two mode IDs above, this one is a String.
	 */
	private String retailTypeId;	//零售商类型编码

	/**
	 * RetailBO returns only rows whose RETAIL_STATE equals STATUS_VALID, but it never copies the
	 * state into this field. On a new object the field stays at 0 unless set elsewhere.
	 */
	private int retailState;	//零售商状态: 0：无效；1、有效
	
	private Date createTime;				//创建时间
  /**
   * RetailBO's where clauses compare this as the quoted string '1'.
   */
  public final static int STATUS_VALID=1;     //有效状态
  public final static int STATUS_INVALID=0;   //无效状态
	
  public String getCityCode() {
    return cityCode;
  }

  public void setCityCode(String cityCode) {
    this.cityCode = cityCode;
  }

  public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getJuridicalPerson() {
		return juridicalPerson;
	}

	public void setJuridicalPerson(String juridicalPerson) {
		this.juridicalPerson = juridicalPerson;
	}

	public int getOperateModeId() {
		return operateModeId;
	}

	public void setOperateModeId(int operateModeId) {
		this.operateModeId = operateModeId;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getProvCode() {
		return provCode;
	}

	public void setProvCode(String provCode) {
		this.provCode = provCode;
	}

	public String getRetailAddr() {
		return retailAddr;
	}

	public void setRetailAddr(String retailAddr) {
		this.retailAddr = retailAddr;
	}

	public String getRetailName() {
		return retailName;
	}

	public void setRetailName(String retailName) {
		this.retailName = retailName;
	}

	public String getRetailNo() {
		return retailNo;
	}

	public void setRetailNo(String retailNo) {
		this.retailNo = retailNo;
	}

	public int getRetailState() {
		return retailState;
	}

	public void setRetailState(int retailState) {
		this.retailState = retailState;
	}

	public String getRetailTypeId() {
		return retailTypeId;
	}

	public void setRetailTypeId(String retailTypeId) {
		this.retailTypeId = retailTypeId;
	}

	public String getServicePrincepal() {
		return servicePrincepal;
	}

	public void setServicePrincepal(String servicePrincepal) {
		this.servicePrincepal = servicePrincepal;
	}

	public int getYtModeId() {
		return ytModeId;
	}

	public void setYtModeId(int ytModeId) {
		this.ytModeId = ytModeId;
	}

	public Retail() {
		super();
	}

	public static void main(String[] args) {

	}

}

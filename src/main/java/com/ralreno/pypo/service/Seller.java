/*
 * Mutable holder for one salesperson row: codes for the person, province, city and shop, a numeric
 * type and status, and a creation date. Fields are plain properties with no validation. The int
 * fields are 0 when unset, which for status equals STATUS_VALID, so a fresh bean reads as valid.
 */
package com.ralreno.pypo.service;

import java.sql.Date;

/**
 * 促销员(营业员)信息, 对应表 seller
 */
public class Seller {
	private String sellerNo;	//促销员编码

	private String sellerName;	//促销员姓名

	private String provCode;	//所在省份编码

	private String cityCode;	//所在城市编码

	private int sellerType;		//类型: 0 促销员; 1 巡查员; 2 店长

	private int status;			//状态: 0 有效

	private String retailNo;	//所属零售店编码

	private Date createTime;	//创建时间

	/**
	 * Named value for the valid status, so comparisons need not use a bare 0.
	 */
	public final static int STATUS_VALID = 0;	//有效状态

	public String getSellerNo() {
		return sellerNo;
	}

	public void setSellerNo(String sellerNo) {
		this.sellerNo = sellerNo;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public String getProvCode() {
		return provCode;
	}

	public void setProvCode(String provCode) {
		this.provCode = provCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public int getSellerType() {
		return sellerType;
	}

	public void setSellerType(int sellerType) {
		this.sellerType = sellerType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRetailNo() {
		return retailNo;
	}

	public void setRetailNo(String retailNo) {
		this.retailNo = retailNo;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Explicit no-argument constructor; every field keeps its default.
	 */
	public Seller() {
		super();
	}
}

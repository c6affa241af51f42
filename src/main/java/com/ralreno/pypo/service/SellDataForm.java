package com.ralreno.pypo.service;

import com.ralreno.common.struts.BaseForm;

import org.apache.struts.upload.FormFile;

/**
 * 销售企业表单
 */
public class SellDataForm extends BaseForm{

	/**
	 * 省码
	 */
	private String provCode = "100";
	/**
	 * 市码
	 */
	private String cityCode;
	/**
	 * 经销商编号
	 */
	private String retailNo;
	/**
	 * 营业厅的编号 	
	 */
	private String sellerNo;
	private String seller_type;
	/**
	 * 销售时间
	 */
	private String strSellTime;
	/**
	 * 终端串号
	 */
	private String imei;
	/**
	 * 文件
	 */
	private FormFile infile = null;
	private static final long serialVersionUID = -8002678270357377810L;
	
	public static void main(String[] args) {
	}
	/**
	 * @return Returns the cityCode.
	 */
	public String getCityCode() {
		return cityCode;
	}
	/**
	 * @param cityCode The cityCode to set.
	 */
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	/**
	 * @return Returns the imei.
	 */
	public String getImei() {
		return imei;
	}
	/**
	 * @param imei The imei to set.
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}
	/**
	 * @return Returns the provCode.
	 */
	public String getProvCode() {
		return provCode;
	}
	/**
	 * @param provCode The provCode to set.
	 */
	public void setProvCode(String provCode) {
		this.provCode = provCode;
	}
	/**
	 * @return Returns the RetailNo.
	 */
	public String getRetailNo() {
		return retailNo;
	}
	/**
	 * @param RetailNo The RetailNo to set.
	 */
	public void setRetailNo(String retailNo) {
		this.retailNo = retailNo;
	}
	/**
	 * @return Returns the sellerNo.
	 */
	public String getSellerNo() {
		return sellerNo;
	}
	/**
	 * @param sellerNo The sellerNo to set.
	 */
	public void setSellerNo(String sellerNo) {
		this.sellerNo = sellerNo;
	}
	/**
	 * @return Returns the strSellTime.
	 */
	public String getStrSellTime() {
		return strSellTime;
	}
	/**
	 * @param strSellTime The strSellTime to set.
	 */
	public void setStrSellTime(String strSellTime) {
		this.strSellTime = strSellTime;
	}
	/**
	 * @return Returns the infile.
	 */
	public FormFile getInfile() {
		return infile;
	}
	/**
	 * @param infile The infile to set.
	 */
	public void setInfile(FormFile infile) {
		this.infile = infile;
	}
	/**
	 * @return the seller_type
	 */
	public String getSeller_type() {
		return seller_type;
	}
	/**
	 * @param seller_type the seller_type to set
	 */
	public void setSeller_type(String seller_type) {
		this.seller_type = seller_type;
	}
}

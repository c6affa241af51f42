/*
 * Plain holder for one province record: five string fields, all starting as "", each read and
 * written only through its getter and setter.
 */
package com.ralreno.basecfg.provincemanager;

public class ProvinceBean {
	
	private String province_code = "";
	private String province_name = "";
	private String province_no = "";
	private String kingdee_prov_code="";
	private String samsung_prov_name="";
	
	public String getSamsung_prov_name() {
		return samsung_prov_name;
	}
	
	public void setSamsung_prov_name(String samsungProvName) {
		samsung_prov_name = samsungProvName;
	}

	public ProvinceBean(){
		
	}

	public String getProvince_code() {
		return province_code;
	}
	/**
	 * The parameter sets province_code despite its name.
	 */
	public void setProvince_code(String province_cond) {
		this.province_code = province_cond;
	}
	public String getProvince_name() {
		return province_name;
	}
	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}
	
	/**
	 * Empty entry point; running it does nothing.
	 */
	public static void main(String[] args) {

	}

	public String getProvince_no() {
		return province_no;
	}

	public void setProvince_no(String province_no) {
		this.province_no = province_no;
	}

	public String getKingdee_prov_code() {
		return kingdee_prov_code;
	}

	public void setKingdee_prov_code(String kingdeeProvCode) {
		kingdee_prov_code = kingdeeProvCode;
	}

}

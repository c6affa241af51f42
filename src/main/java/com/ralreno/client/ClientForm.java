/*
 * A plain, mutable holder for one client row. It has eight String fields, each read and written
 * through a getter and setter that do no checks, so any field may be null. CCVSCHForm and
 * ClientHuizongForm extend it to add summary-client data.
 */
package com.ralreno.client;

/**
 * K3客户（CPRATER_CLIENT）行
 */
public class ClientForm {
	private String code;
	private String name;
	private String attribute;
	/**
	 * The province code and province name are stored separately, and nothing checks that they
	 * agree. The same holds for citycode and city.
	 */
	private String provincecode;
	private String province;
	private String city;
	private String citycode;
	private String client_adrr;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAttribute() {
		return attribute;
	}
	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}
	public String getProvincecode() {
		return provincecode;
	}
	public void setProvincecode(String provincecode) {
		this.provincecode = provincecode;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCitycode() {
		return citycode;
	}
	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}
	public String getClient_adrr() {
		return client_adrr;
	}
	public void setClient_adrr(String client_adrr) {
		this.client_adrr = client_adrr;
	}
}

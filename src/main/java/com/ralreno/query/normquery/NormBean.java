/*
 * Holds one row of normalization query data as plain text fields with getters and setters. Every
 * field is a String with a non-null default, so a freshly built bean can be read without null
 * checks. The count-like and percent fields are kept as text, so any formatting or arithmetic
 * happens wherever the values are set or read. The class has no validation or derived values: each
 * getter returns exactly what its setter last stored.
 */
package com.ralreno.query.normquery;

/**
 * A mutable holder with no constructor logic. Instances start with every field at its default
 * until the setters fill them in.
 */
public class NormBean {
	/**
	 * Defaults are empty strings rather than null. A page or export reading an unfilled field
	 * therefore gets "" instead of null.
	 */
	private String prov_code ="";
	private String prov_name= "";
	/**
	 * These fields are typed as String although their defaults look like empty counts. Nothing
	 * here checks that the stored values are numeric.
	 */
	private String activate= "";
	private String effective= "";
	private String invalid= "";
	private String name_invalid= "";
	private String name_repeat= "";
	private String phone_error = "";
	private String name_error= "";
	private String address_error= "";
	/**
	 * percent is the only field with a non-empty default. An unset bean reports "0.0" rather than
	 * "", so a reader that parses it as a number gets 0.0.
	 */
	private String percent= "0.0";
	private String reason= "";
	private String retail_no= "";
	private String retail_name= "";
	private String retail_addr= "";
	private String city_code= "";
	private String city_name= "";
	private String phone_no = "";
	private String juridical_person= "";
	private String service_principal= "";
	private String retail_qd_id = "";
	private String baolei_no= "";
	private String retail_state= "";
	private String client_id= "";
	private String client_name= "";
	private String attribute= "";
	private String create_time= "";
	/**
	 * normtype mirrors the value that NormAction copies from the form into the request. Its
	 * content is whatever the caller sets.
	 */
	private String normtype = "";
	private String retail_type_id = "";
	/**
	 * Getters return the stored reference as is, with no trimming or conversion.
	 */
	public String getRetail_type_id() {
		return retail_type_id;
	}
	/**
	 * Setters accept any value, including null. Storing null replaces the non-null default, and
	 * later reads then return null.
	 */
	public void setRetail_type_id(String retail_type_id) {
		this.retail_type_id = retail_type_id;
	}
	public String getNormtype() {
		return normtype;
	}
	public void setNormtype(String normtype) {
		this.normtype = normtype;
	}
	public String getAttribute() {
		return attribute;
	}
	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}
	public String getBaolei_no() {
		return baolei_no;
	}
	public void setBaolei_no(String baolei_no) {
		this.baolei_no = baolei_no;
	}
	public String getCity_code() {
		return city_code;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getClient_id() {
		return client_id;
	}
	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}
	public String getClient_name() {
		return client_name;
	}
	public void setClient_name(String client_name) {
		this.client_name = client_name;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getJuridical_person() {
		return juridical_person;
	}
	public void setJuridical_person(String juridical_person) {
		this.juridical_person = juridical_person;
	}
	public String getPhone_no() {
		return phone_no;
	}
	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}
	public String getProv_code() {
		return prov_code;
	}
	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}
	public String getProv_name() {
		return prov_name;
	}
	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getRetail_addr() {
		return retail_addr;
	}
	public void setRetail_addr(String retail_addr) {
		this.retail_addr = retail_addr;
	}
	public String getRetail_name() {
		return retail_name;
	}
	public void setRetail_name(String retail_name) {
		this.retail_name = retail_name;
	}
	public String getRetail_no() {
		return retail_no;
	}
	public void setRetail_no(String retail_no) {
		this.retail_no = retail_no;
	}
	public String getRetail_qd_id() {
		return retail_qd_id;
	}
	public void setRetail_qd_id(String retail_qd_id) {
		this.retail_qd_id = retail_qd_id;
	}
	public String getRetail_state() {
		return retail_state;
	}
	public void setRetail_state(String retail_state) {
		this.retail_state = retail_state;
	}
	public String getService_principal() {
		return service_principal;
	}
	public void setService_principal(String service_principal) {
		this.service_principal = service_principal;
	}
	public String getActivate() {
		return activate;
	}
	public void setActivate(String activate) {
		this.activate = activate;
	}
	public String getAddress_error() {
		return address_error;
	}
	public void setAddress_error(String address_error) {
		this.address_error = address_error;
	}
	public String getEffective() {
		return effective;
	}
	public void setEffective(String effective) {
		this.effective = effective;
	}
	public String getInvalid() {
		return invalid;
	}
	public void setInvalid(String invalid) {
		this.invalid = invalid;
	}
	public String getName_error() {
		return name_error;
	}
	public void setName_error(String name_error) {
		this.name_error = name_error;
	}
	public String getName_invalid() {
		return name_invalid;
	}
	public void setName_invalid(String name_invalid) {
		this.name_invalid = name_invalid;
	}
	public String getName_repeat() {
		return name_repeat;
	}
	public void setName_repeat(String name_repeat) {
		this.name_repeat = name_repeat;
	}
	public String getPhone_error() {
		return phone_error;
	}
	public void setPhone_error(String phone_error) {
		this.phone_error = phone_error;
	}
	public String getPercent() {
		return percent;
	}
	/**
	 * The value is stored without parsing. A caller passing "12.5" or "abc" gets exactly that
	 * string back from getPercent.
	 */
	public void setPercent(String percent) {
		this.percent = percent;
	}
}

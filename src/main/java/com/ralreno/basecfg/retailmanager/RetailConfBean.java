/*
 * Holds one retail store's configuration as plain string properties: location codes and names,
 * store number, name, address, contacts, operating mode, type, state, client and channel
 * identifiers, and stop and creation times. Callers fill it through the setters and read it back
 * through the matching getters. No method reads another field or changes state beyond its own
 * field, so calls can come in any order.
 */
package com.ralreno.basecfg.retailmanager;

/**
 * Every field starts as an empty string, so a getter called before its setter returns "" rather
 * than null.
 */
public class RetailConfBean {
	private String long_code="";
	private String city_name="";
	private String province_code="";
	/**
	 * Kept apart from province_code above; setting either one leaves the other unchanged, so a
	 * caller that fills only one will read "" from the other.
	 */
	private String prov_code="";
	private String city_code="";
	/**
	 * Each value here is stored as text with no length, digit or format check, so anything passed
	 * to the setter is returned unchanged.
	 */
	private String retail_no="";//零售店编号
	private String retail_name = ""; //名称
	private String retail_addr = ""; //地址
	private String phone_no = ""; //负责人电话
	private String service_principal = "";//负责人
	private String juridical_person = "";//法人代表
	private String operate_mode_id = "";//经营模式
	/**
	 * The mode id and yt_mode_name below are separate fields with no lookup between them, so
	 * changing the id does not refresh the name; the same holds for operate_mode_id and
	 * operate_mode_name, retail_type_id and retail_type_name, and retail_state and
	 * retail_state_id.
	 */
	private String yt_mode_id = "";
	private String retail_type_id = "";//零售店类型
	private String retail_type_name = "";
	private String retail_state = "";//零售店状态
	private String retail_state_id = "";
	private String yt_mode_name = "";//经营商家
	private String operate_mode_name = "";//经营模式
	
	private String baolei_no = "";//包类编码
	
	private String qudao_id="";
	private String client_id="";
	private String client_att="";
	private String client_name="";
	
	
	private String retail_phone = "";
	
	/**
	 * Held as a string, so no date is parsed or checked; comparing or sorting these values uses
	 * string rules, not time order.
	 */
	private String stop_time = ""; //停用时间

	/**
	 * A string rather than a boolean, so the class does not limit which values callers store here.
	 */
	private String is_sanxing = "";//是否是三星店
	
	// 零售店创建时间
	private String createTime = "";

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

	public String getProv_code() {
		return prov_code;
	}

	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}

	public String getRetail_type_name() {
		return retail_type_name;
	}

	public void setRetail_type_name(String retail_type_name) {
		this.retail_type_name = retail_type_name;
	}

	public String getOperate_mode_name() {
		return operate_mode_name;
	}

	public void setOperate_mode_name(String operate_mode_name) {
		this.operate_mode_name = operate_mode_name;
	}

	public String getRetail_state_id() {
		return retail_state_id;
	}

	public void setRetail_state_id(String retail_state_id) {
		this.retail_state_id = retail_state_id;
	}

	public String getYt_mode_name() {
		return yt_mode_name;
	}

	public void setYt_mode_name(String yt_mode_name) {
		this.yt_mode_name = yt_mode_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getLong_code() {
		return long_code;
	}

	public void setLong_code(String long_code) {
		this.long_code = long_code;
	}

	public String getProvince_code() {
		return province_code;
	}

	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}

	public static void main(String[] args) {
	}

	public String getRetail_no() {
		return retail_no;
	}

	/**
	 * Setters assign the argument as given, with no trimming and no null check, so passing null
	 * replaces the "" default and the getter will then return null.
	 */
	public void setRetail_no(String retail_no) {
		this.retail_no = retail_no;
	}

	public String getRetail_name() {
		return retail_name;
	}

	public void setRetail_name(String retail_name) {
		this.retail_name = retail_name;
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

	public String getOperate_mode_id() {
		return operate_mode_id;
	}

	public void setOperate_mode_id(String operate_mode_id) {
		this.operate_mode_id = operate_mode_id;
	}

	public String getYt_mode_id() {
		return yt_mode_id;
	}

	public void setYt_mode_id(String yt_mode_id) {
		this.yt_mode_id = yt_mode_id;
	}

	public String getRetail_type_id() {
		return retail_type_id;
	}

	public void setRetail_type_id(String retail_type_id) {
		this.retail_type_id = retail_type_id;
	}

	public String getRetail_state() {
		return retail_state;
	}

	public void setRetail_state(String retail_state) {
		this.retail_state = retail_state;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getQudao_id() {
		return qudao_id;
	}

	public void setQudao_id(String qudao_id) {
		this.qudao_id = qudao_id;
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getClient_att() {
		return client_att;
	}

	public void setClient_att(String client_att) {
		this.client_att = client_att;
	}

	public String getClient_name() {
		return client_name;
	}

	public void setClient_name(String client_name) {
		this.client_name = client_name;
	}

	public String getRetail_phone() {
		return retail_phone;
	}

	public void setRetail_phone(String retail_phone) {
		this.retail_phone = retail_phone;
	}

	public String getStop_time() {
		return stop_time;
	}

	public void setStop_time(String stop_time) {
		this.stop_time = stop_time;
	}

	/**
	 * This setter sits before its getter, unlike the others, which has no effect on behaviour.
	 */
	public void setIs_sanxing(String is_sanxing) {
		this.is_sanxing = is_sanxing;
	}

	public String getIs_sanxing() {
		return is_sanxing;
	}

}

/*
 * Holds one detail record as a plain bean of String properties: seller, retail outlet, device
 * identifier, card number, terminal type and kind, sale time, query flag, seller attribute, client
 * and city. Every field starts as an empty string and each getter returns its field directly. A
 * record with only some properties set therefore still yields non-null values for the rest.
 * Nothing in the bean parses, validates or derives one value from another.
 */
package com.ralreno.query.detailquery;

public class DetailBean {
	
    
	/**
	 * The id is kept as a String like every other field, so any numeric ordering or arithmetic on
	 * it has to happen in the caller after parsing.
	 */
	private String id = "";
	private String seller_no = "";
	private String seller_name = "";
	private String retail_no = "";
	private String retail_name = "";
	private String imei = "";
	private String zq_card_no = "";
	/**
	 * Terminal type and kind each come as an id and name pair that are set independently. Setting
	 * one does not update the other, so whoever fills the bean must take both from the same source
	 * row.
	 */
	private String terminal_type_id = "";
	/**
	 * Accessors keep the field spelling exactly, so bean-property lookups must use
	 * termianl_type_name and termianl_kind_id, while the type id and kind name use terminal.
	 */
	private String termianl_type_name = "";
	private String termianl_kind_id = "";
	private String terminal_kind_name = "";
	/**
	 * The sale time is stored as text with no format check, so comparing or sorting times depends
	 * on the format the setter was given.
	 */
	private String seller_time = "";
	private String query_flag = "";
	private String seller_attribute_id = "";//促销员类别
	private String seller_attribute_name = "";
	//客户属性
	private String client_attr = "";
	//客户编码
	private String client_code = "";
	//客户名称
	private String client_name = "";
	
	/**
	 * City is stored separately from the client fields and is not derived from them.
	 */
	private String city = "";
	
	
	/**
	 * Setters store the argument as given, including null, which replaces the empty-string
	 * default.
	 */
	public String getClient_attr() {
		return client_attr;
	}

	public void setClient_attr(String client_attr) {
		this.client_attr = client_attr;
	}

	public String getClient_code() {
		return client_code;
	}

	public void setClient_code(String client_code) {
		this.client_code = client_code;
	}

	public String getClient_name() {
		return client_name;
	}

	public void setClient_name(String client_name) {
		this.client_name = client_name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getQuery_flag() {
		return query_flag;
	}

	public void setQuery_flag(String query_flag) {
		this.query_flag = query_flag;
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

	public String getSeller_name() {
		return seller_name;
	}

	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}

	public String getSeller_no() {
		return seller_no;
	}

	public void setSeller_no(String seller_no) {
		this.seller_no = seller_no;
	}

	public String getSeller_time() {
		return seller_time;
	}

	public void setSeller_time(String seller_time) {
		this.seller_time = seller_time;
	}

	public String getTermianl_type_name() {
		return termianl_type_name;
	}

	public void setTermianl_type_name(String termianl_type_name) {
		this.termianl_type_name = termianl_type_name;
	}

	
	public String getTerminal_type_id() {
		return terminal_type_id;
	}

	public void setTerminal_type_id(String terminal_type_id) {
		this.terminal_type_id = terminal_type_id;
	}

	public String getZq_card_no() {
		return zq_card_no;
	}

	public void setZq_card_no(String zq_card_no) {
		this.zq_card_no = zq_card_no;
	}

	public static void main(String[] args) {

	}

    public String getSeller_attribute_id() {
        return seller_attribute_id;
    }

    public void setSeller_attribute_id(String seller_attribute_id) {
        this.seller_attribute_id = seller_attribute_id;
    }

    public String getSeller_attribute_name() {
        return seller_attribute_name;
    }

    public void setSeller_attribute_name(String seller_attribute_name) {
        this.seller_attribute_name = seller_attribute_name;
    }

	public String getTermianl_kind_id() {
		return termianl_kind_id;
	}

	public void setTermianl_kind_id(String termianl_kind_id) {
		this.termianl_kind_id = termianl_kind_id;
	}

	public String getTerminal_kind_name() {
		return terminal_kind_name;
	}

	public void setTerminal_kind_name(String terminal_kind_name) {
		this.terminal_kind_name = terminal_kind_name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
	
    
}

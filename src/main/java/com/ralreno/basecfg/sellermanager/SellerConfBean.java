/*
 * Holds one seller's record as plain mutable strings: codes, names, dates, contact and location
 * details are stored by setters and returned unchanged by getters. No method validates, converts
 * or derives a value, so every field carries whatever text the caller last set. Paired code and
 * display-name fields are independent and must be filled separately.
 */
package com.ralreno.basecfg.sellermanager;

/**
 * Instances start with most fields set to the empty string; passing null to any setter replaces
 * that default, after which the getter returns null.
 */
public class SellerConfBean {

	/**
	 * Fields declared with an initializer begin as the empty string, so a value that is never set
	 * reads as "" rather than null.
	 */
	private String long_code="";
	private String city_name="";
	private String province_code="";
	private String retail_no="";
	private String phone_no = "";
	private String createTime="";
    private String seller_no = "";
    private String seller_name = "";
    private String id_card = "";
    private String seller_sex = "";
    private String seller_type = "";
    private String status = "";
    private String hire_date = "";
    private String dismiss_date = "";
    /**
     * This field, the four after it, retail_name and seller_age have no initializer and read as
     * null until set, so a caller testing for a missing value must check for both null and empty
     * across the bean.
     */
    private String statusName;
    private String seller_sexName;
    private String seller_typeName;
    private String seller_attribute_id;
    private String seller_attribute_name;
    
    private String retail_name;
    private String city_code_bak = "";
    private String seller_prop = "";
    private String post_date = "";
	/**
	 * Age is held as text and is not computed from seller_birthday; changing one leaves the other
	 * as it was.
	 */
	private String seller_age;
	private String seller_birthday = "";
	private String seller_edu = "";
	private String  seller_eduName = "";
	/**
	 * Start and end dates are free text with no format or ordering check, so comparing two of them
	 * as strings orders them correctly only if every caller uses the same fixed-width date layout.
	 */
	private String start_date = ""; 
	private String end_date ="";
	private String seller_signatory_time = "";
	private String seller_soc_ins_time = "";
	
	public String getCity_code_bak() {
		return city_code_bak;
	}
	public void setCity_code_bak(String city_code_bak) {
		this.city_code_bak = city_code_bak;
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
	public void setRetail_no(String retail_no) {
		this.retail_no = retail_no;
	}
	public String getPhone_no() {
		return phone_no;
	}
	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getDismiss_date() {
        return dismiss_date;
    }

    public String getHire_date() {
        return hire_date;
    }

    public String getId_card() {
        return id_card;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public String getSeller_no() {
        return seller_no;
    }

    public String getSeller_sex() {
        return seller_sex;
    }

    public String getSeller_type() {
        return seller_type;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Setting status does not touch statusName; if status changes from one code to another,
     * statusName keeps the old display text until setStatusName is also called.
     */
    public void setStatus(String status) {
        this.status = status;
    }    
    
    public void setSeller_type(String seller_type) {
        this.seller_type = seller_type;
    }

    public void setSeller_sex(String seller_sex) {
        this.seller_sex = seller_sex;
    }

    public void setSeller_no(String seller_no) {
        this.seller_no = seller_no;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    /**
     * Hire and dismiss dates are stored as given; nothing requires dismiss_date to be later than
     * hire_date or to agree with the status value.
     */
    public void setHire_date(String hire_date) {
        this.hire_date = hire_date;
    }

    public void setDismiss_date(String dismiss_date) {
        this.dismiss_date = dismiss_date;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getSeller_sexName() {
        return seller_sexName;
    }

    public void setSeller_sexName(String seller_sexName) {
        this.seller_sexName = seller_sexName;
    }

    public String getSeller_typeName() {
        return seller_typeName;
    }

    public void setSeller_typeName(String seller_typeName) {
        this.seller_typeName = seller_typeName;
    }

    public String getRetail_name() {
        return retail_name;
    }

    public void setRetail_name(String retail_name) {
        this.retail_name = retail_name;
    }

    public String getSeller_prop() {
        return seller_prop;
    }

    public void setSeller_prop(String seller_prop) {
        this.seller_prop = seller_prop;
    }

    public String getSeller_attribute_id() {
        return seller_attribute_id;
    }

    /**
     * The attribute id and name are stored independently, so setting a new id without a matching
     * setSeller_attribute_name call leaves a stale or null name.
     */
    public void setSeller_attribute_id(String seller_attribute_id) {
        this.seller_attribute_id = seller_attribute_id;
    }

    public String getSeller_attribute_name() {
        return seller_attribute_name;
    }

    public void setSeller_attribute_name(String seller_attribute_name) {
        this.seller_attribute_name = seller_attribute_name;
    }

	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getPost_date() {
		return post_date;
	}
	public void setPost_date(String post_date) {
		this.post_date = post_date;
	}
	public String getSeller_birthday() {
		return seller_birthday;
	}
	public void setSeller_birthday(String seller_birthday) {
		this.seller_birthday = seller_birthday;
	}
	public String getSeller_edu() {
		return seller_edu;
	}
	public void setSeller_edu(String seller_edu) {
		this.seller_edu = seller_edu;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getSeller_age() {
		return seller_age;
	}
	public void setSeller_age(String seller_age) {
		this.seller_age = seller_age;
	}
	public String getSeller_signatory_time() {
		return seller_signatory_time;
	}
	public void setSeller_signatory_time(String seller_signatory_time) {
		this.seller_signatory_time = seller_signatory_time;
	}
	public String getSeller_soc_ins_time() {
		return seller_soc_ins_time;
	}
	public void setSeller_soc_ins_time(String seller_soc_ins_time) {
		this.seller_soc_ins_time = seller_soc_ins_time;
	}
	public String getSeller_eduName() {
		return seller_eduName;
	}
	/**
	 * Like the other name fields, seller_eduName is not looked up from seller_edu; both start as
	 * "" and must be set together.
	 */
	public void setSeller_eduName(String seller_eduName) {
		this.seller_eduName = seller_eduName;
	}
    

}

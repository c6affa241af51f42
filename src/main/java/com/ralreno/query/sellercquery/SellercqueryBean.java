/*
 * Holds one row of a seller query result as string fields for the seller, retail outlet, device
 * IMEI, card number, terminal type and brand, sale time, query flag, seller attribute and sale
 * mode, each with its own getter and setter. Every field starts as an empty string, so a bean read
 * before any setter runs yields "" rather than null. The setters store their argument as given,
 * with no trimming or checks.
 */
package com.ralreno.query.sellercquery;

public class SellercqueryBean {


	/**
	 * Empty-string defaults let callers print or concatenate fields without null checks, as long
	 * as no setter is handed null.
	 */
	private String id = "";
	private String seller_no = "";//自定义编码
	private String seller_name = "";
  
  
	private String retail_no = "";//自定义编码
	private String retail_name = ""; 

	private String   imei = "";

	private String zq_card_no ="";
	 

	private String termianl_type_name = ""; //终端类型
  private String terminal_kind_name = ""; //手机品牌
  
	/**
	 * The sale time is kept as text in whatever format the caller supplies; nothing here parses or
	 * validates it.
	 */
	private String seller_time = "";

	private String query_flag = "";
	
	/**
	 * The attribute id and name are set separately, and nothing keeps the pair consistent.
	 */
	private String  seller_attribute_id="";
	private String  seller_attribute_name="";
	
	//是否包销	0 普销  1 包销
	private String issell="";



	
  public String getId()
  {
    return id;
  }

  public void setId(String pid)
  {
    id = pid;
  }

 
 
  
  public String getImei()
  {
    return imei;
  }

  /**
   * Like every setter here, this accepts null and stores it, which replaces the empty-string
   * default.
   */
  public void setImei(String pimei)
  {
    imei = pimei;
  }

  
  
  

 

  public String getQuery_flag()
  {
    return query_flag;
  }

  /**
   * The flag is stored as free text; this class gives its values no meaning.
   */
  public void setQuery_flag(String pquery_flag)
  {
	  query_flag = pquery_flag; 
  }
  

  
  
  
  public String getRetail_name()
  {
    return retail_name;
  }

  public void setRetail_name(String pretail_name)
  {
	  retail_name = pretail_name;
  }
 
  
  public String getRetail_no()
  {
    return retail_no;
  }

  public void setRetail_no(String pretail_no)
  {
	  retail_no = pretail_no;
  }

  
  public String getSeller_name()
  {
    return seller_name;
  }

  public void setSeller_name(String pseller_name)
  {
	  seller_name = pseller_name;
  }
  
  public String getSeller_no()
  {
    return seller_no;
  }

  public void setSeller_no(String pseller_no)
  {
	  seller_no = pseller_no;
  }
  
  
  public String getSeller_time()
  {
    return seller_time;
  }

  public void setSeller_time(String pseller_time)
  {
	  seller_time = pseller_time;
  }

  
  /**
   * The accessor keeps the field's spelling, so bean-property lookups must use the name
   * termianl_type_name.
   */
  public String getTermianl_type_name()
  {
    return termianl_type_name;
  }

  public void setTermianl_type_name(String ptermianl_type_name)
  {
	  termianl_type_name = ptermianl_type_name;
  }

 
  public String getZq_card_no()
  {
    return zq_card_no;
  }

  public void setZq_card_no(String pzq_card_no)
  {
	  zq_card_no = pzq_card_no;
  }

	
	public static void main(String[] args) {
		
	}


	public String getSeller_attribute_id() {
		return seller_attribute_id;
	}


	public void setSeller_attribute_id(String selleAttributeId) {
		seller_attribute_id = selleAttributeId;
	}


	public String getSeller_attribute_name() {
		return seller_attribute_name;
	}


	public void setSeller_attribute_name(String selleAttributeName) {
		seller_attribute_name = selleAttributeName;
	}


	public String getTerminal_kind_name() {
		return terminal_kind_name;
	}


	public void setTerminal_kind_name(String kindName) {
		terminal_kind_name = kindName;
	}


	/**
	 * Returns the stored code unchanged; the 0/1 convention noted on the field is not enforced, so
	 * any string can come back.
	 */
	public String getIssell() {
		return issell;
	}


	public void setIssell(String issell) {
		this.issell = issell;
	}

}

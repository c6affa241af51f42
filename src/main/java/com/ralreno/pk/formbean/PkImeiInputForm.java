/*
 * Struts form bean for an IMEI lookup page: it carries search fields, an uploaded file, paging
 * state, a query string and checked row selections, and turns the search fields into a SQL
 * condition. getWhereSql reads imei, cust_name, invalid_reason and prov_code, passes text through
 * StringUtil.iso2Gbk and chang, and quotes values with arrayToStr and escapeQuotes. The result has
 * no leading WHERE keyword and is empty when no field is set.
 */
package com.ralreno.pk.formbean;

import com.ralreno.common.util.PageController;
import com.ralreno.common.util.StringUtil;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

public class PkImeiInputForm extends ActionForm {
	private String imei;

    private String prov_code;
    
    private String prov_name;

	private String cust_name;
    
	private String invalid_reason;

	private String create_time;

	private String action;

	private FormFile file;
    
	/**
	 * Each form instance starts with its own PageController, and querySql starts empty rather than
	 * null.
	 */
	private PageController pageController=new PageController();
	
	private String querySql="";
	
    private String[] mutilChecked = null;

	public String[] getMutilChecked() {
		return mutilChecked;
	}

	public void setMutilChecked(String[] mutilChecked) {
		this.mutilChecked = mutilChecked;
	}
	
	
	public String getQuerySql() {
		return querySql;
	}

	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}

	public PageController getPageController() {
		return pageController;
	}

	public void setPageController(PageController pageController) {
		this.pageController = pageController;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getCust_name() {
		return cust_name;
	}

	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}

	public FormFile getFile() {
		return file;
	}

	public void setFile(FormFile file) {
		this.file = file;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getInvalid_reason() {
		return invalid_reason;
	}

	public void setInvalid_reason(String invalid_reason) {
		this.invalid_reason = invalid_reason;
	}

	public String getProv_code() {
		return prov_code;
	}

	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}
	
	// Replaces full-width punctuation with the half-width character at the same position
	public static String chang(String str) {
		if (null == str || 0 == str.length()) {
			return "";
		}
		// The two symbol strings are paired by index and must stay the same length, since the loop
		// walks hSymbol and a shorter zSymbol would throw StringIndexOutOfBoundsException. Only
		// these symbols change: "A，B" becomes "A,B", while other full-width characters pass
		// through.
		String hSymbol = "!\"#$%&'()*+,./:;<=>?@[\\]^_`{|}-~";
		String zSymbol = "！”＃＄％＆’（）＊＋，．／：；＜＝＞？＠［￥］＾＿‘｛｜｝－～";
		String tmp = str;
		for (int i = 0; i < hSymbol.length(); i++) {
			tmp = tmp.replace(zSymbol.charAt(i), hSymbol.charAt(i));
		}
		StringBuffer sb = new StringBuffer(tmp);
		return sb.toString();
	}
	
	/**
	 * Wraps each element in single quotes and joins them with ", ", so {"a", "b'c"} gives "'a',
	 * 'b''c'". An empty array gives "", and a null element becomes 'null' through string
	 * concatenation.
	 */
	public static String arrayToStr(String[] args) {
		if (args == null)
			return null;
		String tmp = "";
		for (int i = 0; i < args.length; i++) {
			if (0 == i) {
				tmp = tmp + "'" + escapeQuotes(args[i]) + "'";
				}else{
					tmp = tmp + ", '" + escapeQuotes(args[i]) + "'";
				}
		}
		return tmp;
	}

	private static String escapeQuotes(String value) {
		if (value == null) {
			return null;
		}
		// Doubling each single quote keeps the value inside its SQL string literal.
		return value.replaceAll("'", "''");
	}

	public String getWhereSql(){
    	String sqlWhere = "";
      // Imei values are comma separated, and chang runs first so that full-width commas also
      // split: "111，222" gives " imei in ('111', '222')". Consecutive commas yield an '' entry.
      if(imei != null && imei.length() > 0 && !imei.equals("")) 
      {   
    	String str = chang(StringUtil.iso2Gbk(imei));
        String[] str2 = str.split(","); 
        String str3 = arrayToStr(str2);
    	  sqlWhere = " imei in (" + str3 + ")";
      }
      // Each text filter treats null, "" and "0" as unset, and the filters that are set are joined
      // with " or ", so a row matching any one of them qualifies.
      if(sqlWhere == null || sqlWhere.length() == 0) 
          {
             if(cust_name != null && !cust_name.equals("0") && !cust_name.equals("")) 
              {   
                 sqlWhere = "  cust_name like '%" + escapeQuotes(StringUtil.iso2Gbk(cust_name)) + "%'";
              }
             
          } 
          else
          {
              if(cust_name != null && !cust_name.equals("0") && !cust_name.equals("")) 
              {
                 sqlWhere = sqlWhere + " or cust_name like '%" + escapeQuotes(StringUtil.iso2Gbk(cust_name)) + "%'";
              }  
          } 
      
      if(sqlWhere == null || sqlWhere.length() == 0) 
          {
             if(invalid_reason != null && !invalid_reason.equals("0") && !invalid_reason.equals("")) 
              {   
                 sqlWhere = " invalid_reason like '%" + escapeQuotes(StringUtil.iso2Gbk(invalid_reason)) + "%'";
              }
             
          } 
          else
          {
              if(invalid_reason != null && !invalid_reason.equals("0") && !invalid_reason.equals("")) 
              {
                 sqlWhere = sqlWhere + " or invalid_reason like '%" + escapeQuotes(StringUtil.iso2Gbk(invalid_reason)) + "%'";
              }
          }
      
          // prov_code is skipped only when null or "0", and it is ANDed outside the parenthesized
          // OR group: imei "1", cust_name "x" and prov_code "10" give "( imei in ('1') or
          // cust_name like '%x%') and PROV_CODE = '10'".
          if(sqlWhere == null || sqlWhere.length() == 0) 
          {
             if(prov_code != null && !prov_code.equals("0"))
             {   
                 sqlWhere = "PROV_CODE = '" + escapeQuotes(prov_code) + "'";
              }
             
          } 
          else
          {
              if(prov_code != null && !prov_code.equals("0"))
              {
                 sqlWhere = "(" + sqlWhere + ") and PROV_CODE = '" + escapeQuotes(prov_code) + "'";
              }
          } 
      
       return sqlWhere;
  	}

	public String getProv_name() {
		return prov_name;
	}

	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}

}

/*
 * Struts form that carries a report's filter values, paging state and result list between
 * requests, and turns its retail and seller filters into a SQL WHERE fragment. Struts fills the
 * fields through the setters before getWhereSql reads them. The page controller and the record
 * list are read and written only through plain accessors.
 */
package com.ralreno.report.taskearlywarning;

import com.ralreno.common.util.PageController;

import org.apache.struts.action.ActionForm;

public class TaskearlywarningFormBean  extends ActionForm{
	 private static final long serialVersionUID = 0L;
	 private String action = "";
	 /**
	  * Created eagerly, so getPageController returns a usable object unless setPageController is
	  * given null.
	  */
	 private PageController pageController = new PageController();
	 private String prov_code ="";	
	 private String prov_name ="";
	 
	 private String city_code ="";
	 private String city_name ="";
	 
	 private String terminal_type_id = "";
	 private String terminal_kind_id = "";
	 
	 private String retail_no = "";
	 private String seller_name = "";
	 private String seller_no="";
	 private String type_id = "";
	

	 
	 /**
	  * Has no initializer, so getList returns null until setList is called.
	  */
	 private RecordList list;    
	 /**
	  * Starts at zero and changes only through setType_count.
	  */
	 private int type_count = 0;
	 private String tongji ="";
	 private String bili ="";
	 private String querySql = "";

	  // values are quoted as SQL string literals, so embedded quotes are doubled
	  public String getWhereSql() {
		    // Starting from an always-true condition lets each filter be added with a leading "
		    // and " whatever its order, and with no filters set the fragment matches every row.
		    String sqlWhere = " 1=1 ";
		    // A null or empty value adds no condition. For example, retail_no "A'1" gives " 1=1
		    // and retail_no = 'A''1' ", with a double space where the two pieces meet.
		    if (retail_no!=null && retail_no.length()>0)
	              sqlWhere += " and retail_no = '" + retail_no.replace("'", "''") + "' ";
		    if (seller_name!=null && seller_name.length()>0)
		          sqlWhere += " and seller_no = '" + seller_name.replace("'", "''") + "' ";
		    // This check runs on its own, so when both seller fields are filled, two separate
		    // seller_no equalities are joined by "and".
		    if (seller_no!=null && seller_no.length()>0)
		          sqlWhere += " and seller_no = '" + seller_no.replace("'", "''") + "' ";
		    // The fragment carries no WHERE keyword, so the calling code has to supply it.
		    return sqlWhere;
		  }
	 
	
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	/**
	 * @return the pageController
	 */
	public PageController getPageController() {
		return pageController;
	}
	/**
	 * @param pageController the pageController to set
	 */
	public void setPageController(PageController pageController) {
		this.pageController = pageController;
	}
	/**
	 * @return the city_code
	 */
	public String getCity_code() {
		return city_code;
	}
	/**
	 * @param city_code the city_code to set
	 */
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	/**
	 * @return the prov_code
	 */
	public String getProv_code() {
		return prov_code;
	}
	/**
	 * @param prov_code the prov_code to set
	 */
	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}
	/**
	 * @return the retail_no
	 */
	public String getRetail_no() {
		return retail_no;
	}
	/**
	 * @param retail_no the retail_no to set
	 */
	public void setRetail_no(String retail_no) {
		this.retail_no = retail_no;
	}
	/**
	 * @return the seller_no
	 */
	public String getSeller_no() {
		return seller_no;
	}
	/**
	 * @param seller_no the seller_no to set
	 */
	public void setSeller_no(String seller_no) {
		this.seller_no = seller_no;
	}
	/**
	 * @return the terminal_kind_id
	 */
	public String getTerminal_kind_id() {
		return terminal_kind_id;
	}
	/**
	 * @param terminal_kind_id the terminal_kind_id to set
	 */
	public void setTerminal_kind_id(String terminal_kind_id) {
		this.terminal_kind_id = terminal_kind_id;
	}
	/**
	 * @return the terminal_type_id
	 */
	public String getTerminal_type_id() {
		return terminal_type_id;
	}
	/**
	 * @param terminal_type_id the terminal_type_id to set
	 */
	public void setTerminal_type_id(String terminal_type_id) {
		this.terminal_type_id = terminal_type_id;
	}
    /**
     * Holds whatever SQL text was set last; the form never builds it from the filter fields.
     */
    public String getQuerySql() {
		return querySql;
	}
	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}
	public String getSeller_name() {
		return seller_name;
	}
	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}
	public String getBili() {
		return bili;
	}
	public void setBili(String bili) {
		this.bili = bili;
	}
	public String getTongji() {
		return tongji;
	}
	public void setTongji(String tongji) {
		this.tongji = tongji;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getProv_name() {
		return prov_name;
	}
	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}
	public RecordList getList() {
		return list;
	}
	public void setList(RecordList list) {
		this.list = list;
	}
	public int getType_count() {
		return type_count;
	}
	public void setType_count(int type_count) {
		this.type_count = type_count;
	}
	public String getType_id() {
		return type_id;
	}
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	
	 

}

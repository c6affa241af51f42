/*
 * Holds the filter values for a seller query form and turns them into an SQL WHERE fragment.
 * Struts fills the string fields from the request, and the three list setters turn bean vectors
 * into label/value pairs for selection lists. getWhereSql reads the filter fields in a fixed order
 * (province, terminal type, seller number, terminal kind, sell status). It adds one quoted,
 * escaped condition for each filter that is set. The constructor presets the date range to today,
 * and the shared formatter is used under a lock.
 */
package com.ralreno.query.sellercquery;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.basecfg.shopstylemanager.ShopStyleConfBean;
import com.ralreno.common.util.PageController;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Vector;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

public class SellercqueryFormBean  extends ActionForm {

  private static final long serialVersionUID = 0L;
  /**
   * Filters start as empty strings, so getWhereSql skips each one until the form supplies a value.
   */
  private String prov_code="";
  private String terminal_type_id="";
  private String seller_no="";
  private String retail_no="";
  private String retail_type_id="";
  
  /**
   * The three list fields stay null until their setters run, and then hold LabelValueBean entries
   * rather than the beans that were passed in.
   */
  private Vector terminalConf = null;
  
  private Vector retailConf = null;
  

  
  private Vector  provConf=null;
 
  private PageController pageController = new PageController();
  private String querySql = null;
  
  private String sell_status="";
  private String action="";  
  private String seller_attribute_name="";


  public String getSeller_attribute_name() {
		return seller_attribute_name;
	}

	public void setSeller_attribute_name(String sellerAttributeName) {
		seller_attribute_name = sellerAttributeName;
	}

public String getSell_status() {
	return sell_status;
}

  public void setSell_status(String psellStatus) {
	  sell_status = psellStatus;
  }

public Vector getRetailConf() {
	return retailConf;
}

/**
 * Each call replaces the list with a new one built from the given vector, label from getName and
 * value from getId. Any element that is not a ShopStyleConfBean causes a ClassCastException.
 */
public void setRetailConf(Vector pretailConf) {
	this.retailConf = new Vector();
	
	for (Iterator itr = pretailConf.iterator(); itr.hasNext();) {
	        ShopStyleConfBean shopBean = (ShopStyleConfBean) itr.next();
	       
	        retailConf.add(new LabelValueBean(shopBean.getName(),shopBean.getId()));
	      
		}	
}


  
  public Vector getProvConf() {
	return provConf;
}

/**
 * Builds province pairs, with the province name as the label and the province code as the value.
 */
public void setProvConf(Vector pprovConf) {
	this.provConf = new Vector();
	for (Iterator itr = pprovConf.iterator(); itr.hasNext();) {
        ProvinceBean zqBean = (ProvinceBean) itr.next();
        provConf.add(new LabelValueBean(zqBean.getProvince_name(),zqBean.getProvince_code()));
	}
}

public Vector getTerminalConf() {
	return terminalConf;
}

/**
 * Builds terminal type pairs from GoodsConfBean name and id, in the input order.
 */
public void setTerminalConf(Vector pterminalConf) {
	this.terminalConf = new Vector();
	for (Iterator itr = pterminalConf.iterator(); itr.hasNext();) {
        GoodsConfBean goodsBean = (GoodsConfBean) itr.next();
        terminalConf.add(new LabelValueBean(goodsBean.getName(),goodsBean.getId()));
	}
}

public String getAction()
  {
	  return action;
  }
  public void setAction(String paction)
  {
	  action = paction;
  }   
  
  
 
  public String getBegin_time()
  {
	  return begin_time;
  }
  public void setBegin_time(String begin_time)
  {
	  this.begin_time = begin_time;
  }
  public String getEnd_time()
  {
	  return end_time;
  }
  public void setEnd_time(String end_time)
  {
	  this.end_time = end_time;
  }
  
  
  private String begin_time ;
  private String end_time ;  
  

	/**
	 * One formatter is shared by every instance, and SimpleDateFormat is not thread-safe, so the
	 * constructor formats under a lock on it.
	 */
	static SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");

 

 
  public SellercqueryFormBean() {
      
      // Both ends of the range default to the current day in yyyy-MM-dd form.
      synchronized (sdf) {
          begin_time = sdf.format(new java.util.Date());
          end_time =sdf.format(new java.util.Date());
      }
	  	        
      
  }
  
  
  public PageController getPageController() {
		return pageController;
	}
	public void setPageController(PageController pageController) {
		this.pageController = pageController;
	}
	public String  getProv_code() {
		return prov_code;
	}
	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}
	
	public String getQuerySql() {
		return querySql;
	}
	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}
	
	
 
	public String getRetail_no() {
		return retail_no;
	}
	public void setRetail_no(String retailNo) {
		retail_no = retailNo;
	}
	
	public String getRetail_type_id() {
		return retail_type_id;
	}
	public void setRetail_type_id(String retailTypeId) {
		retail_type_id = retailTypeId;
	}
 
	
	public String getSeller_no() {
		return seller_no;
	}
	public void setSeller_no(String sellerNo) {
		seller_no = sellerNo;
	}
	
 
	public String getTerminal_type_id() {
		return terminal_type_id;
	}
	public void setTerminal_type_id(String terminalTypeId) {
		terminal_type_id = terminalTypeId;
	}
	
	// doubles single quotes so a value cannot leave its SQL string literal
	private static String escapeSql(String value) {
		return value.replace("'", "''");
	}
	
  /**
   * Appends one condition per set filter, each value passed through escapeSql. For example,
   * prov_code "11" and seller_no "A1" give " and  c.PROV_CODE ='11' and  a.SELLER_NO = 'A1'".
   */
  public String getWhereSql() {

	    String sqlWhere = "";
	 	
	 	if(sqlWhere ==null || sqlWhere.length()==0)
	 	{
	 		// A province code of "0" is treated like an empty one and adds no condition.
	 		if(prov_code !=null && prov_code.length()>0 && !prov_code.equals("0")  )
				sqlWhere = " and  c.PROV_CODE ='"+escapeSql(prov_code)+"'";
	 		
	 	}
	 	else
	 	{
	 		if(prov_code!=null && prov_code.length()>0 && !prov_code.equals("0")  )
				sqlWhere += " and  c.PROV_CODE ='"+escapeSql(prov_code)+"'";
	 	}

 						
		
	 	// When nothing has been added yet, the condition is written without a leading "and". For
	 	// example, prov_code "0" and terminal_type_id "T" return " b.TERMINAL_TYPE_ID  = 'T'".
	 	if(sqlWhere!=null && sqlWhere.length()!=0)
	 	{
	 		if(this.terminal_type_id!=null  &&  !this.terminal_type_id.equals("") )
	 		{
	 			sqlWhere += " and  b.TERMINAL_TYPE_ID ='" +escapeSql(terminal_type_id)+"'" ;
				
	 		}
	 		
	 	}
	 	else
	 	{
	 		if(this.terminal_type_id!=null  &&  !this.terminal_type_id.equals("") )
	 			sqlWhere = " b.TERMINAL_TYPE_ID  = '"+ escapeSql(terminal_type_id)+"'" ;
	 	}
 		
	 	if(sqlWhere!=null && sqlWhere.length()!=0)
	 	{
	 		if(this.seller_no!=null  &&  !this.seller_no.equals("") )
	 		{
	 			sqlWhere += " and  a.SELLER_NO = '" +escapeSql(seller_no)+"'" ;
				
	 		}
	 		
	 	}
	 	else
	 	{
	 		if(this.seller_no!=null  &&  !this.seller_no.equals("") )
	 			sqlWhere = " a.SELLER_NO  = '"+ escapeSql(seller_no)+"'" ;
	 	}

		if(sqlWhere!=null && sqlWhere.length()!=0)
		{
			// The terminal kind is read through its getter and filters on e.kind_id.
			if(this.getTerminal_kind()!=null && this.getTerminal_kind().length()>0 )
				sqlWhere += " and e.kind_id='"+escapeSql(this.getTerminal_kind())+"'";
			
		}
		else
			
		{
			if(this.getTerminal_kind()!=null && this.getTerminal_kind().length()>0 )
				sqlWhere += " e.kind_id='"+escapeSql(this.getTerminal_kind())+"'";
		}


			
			
			
	 	if(sqlWhere!=null && sqlWhere.length()!=0)
	 	{
	 		if(this.sell_status!=null  &&  !this.sell_status.equals("") )
	 		{
	 			sqlWhere += " and   b.sell_status = '" +escapeSql(sell_status)+"' " ;
				
	 		}
	 		
	 	}
	 	else
	 	{
	 		if(this.sell_status!=null  &&  !this.sell_status.equals("") )
	 			sqlWhere = " b.sell_status = '"+ escapeSql(sell_status)+"' ";
	 	}
 		
	 	
		// Returns an empty string when no filter is set.
		return sqlWhere;
					
	}
  
	public static void main(String[] args) {
      
		
	}

	public String getTerminal_kind() {
		return terminal_kind;
	}

	public void setTerminal_kind(String terminal_kind) {
		this.terminal_kind = terminal_kind;
	}
	
	/**
	 * This field is declared after the constructor but still gets its "" value before the
	 * constructor body runs.
	 */
	private String terminal_kind="";
  
}

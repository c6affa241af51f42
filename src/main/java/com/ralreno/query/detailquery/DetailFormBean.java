/*
 * Holds the filter inputs of a query as a Struts form and turns them into the text of an SQL WHERE
 * clause. Struts fills the string fields through the setters, and two of those setters convert
 * their value with StringUtil.iso2Gbk before storing it. The three option-list setters turn
 * province, shop style and goods config beans into LabelValueBean items for drop-down lists.
 * getWhereSql reads the current field values, adds one condition for each filter that has a value,
 * and quotes every value through esc. The clause uses the table aliases a, b, c and e, so the
 * query it is put into must define them.
 */
package com.ralreno.query.detailquery;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.basecfg.shopstylemanager.ShopStyleConfBean;
import com.ralreno.common.util.PageController;

import java.util.Iterator;
import java.util.Vector;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

public class DetailFormBean extends ActionForm{
	private static final long serialVersionUID = 0;
	/**
	 * Filter strings start as empty strings rather than null, so getWhereSql skips each one until
	 * a setter gives it text.
	 */
	private String prov_code = "";
	
	private String city_code = "";
	private String terminal_type_id = "";
	private String terminal_kind = "";
	private String seller_no = "";
	private String begin_time = "";
	private String end_time = "";
	
	private String retail_no = "";
	private String retail_type_id = "";
	
	/**
	 * The option lists stay null until their setters run; after that they hold LabelValueBean
	 * items with the name as label and the id as value.
	 */
	private Vector terminalConf = null;
	private Vector retailConf = null;
	private Vector provConf = null;
	
	/**
	 * The selected seller attribute values; when the array is non-empty, getWhereSql turns it into
	 * an IN list.
	 */
	private String [] mutilChecked = null;
	/**
	 * Created here so that getPageController returns an instance even if setPageController is
	 * never called.
	 */
	private PageController pageController = new PageController();
	
	/**
	 * Stays null until setQuerySql runs; the getter then returns the text as converted by iso2Gbk.
	 */
	private String querySql = null;
	private String sell_status = "";
	
	private String action = "";
	private String client_attr = "";
	private String client_code = "";
	private String client_name = "";
	private String seller_attribute_id = "";
	private String seller_attribute_name = "";
	private String retail_qd_id = "";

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

	public String getClient_attr() {
		return client_attr;
	}
	public void setClient_attr(String client_attr) {
		// The value is stored after iso2Gbk conversion, and getWhereSql quotes that converted text
		// into the ATTRIBUTE condition.
		this.client_attr = com.ralreno.common.util.StringUtil.iso2Gbk(client_attr);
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

	public String getSell_status() {
		return sell_status;
	}
	public void setSell_status(String sell_status) {
		this.sell_status = sell_status;
	}

	public DetailFormBean(){
		
	}
	
	public Vector getRetailConf() {
		return retailConf;
	}
	/**
	 * Builds a new list on each call instead of adding to the old one; a null argument fails at
	 * iterator(), and an element that is not a ShopStyleConfBean throws ClassCastException.
	 */
	public void setRetailConf(Vector pretailConf) {
		this.retailConf = new Vector();
		Iterator itr = pretailConf.iterator();
		while(itr.hasNext()){
			ShopStyleConfBean shopBean = (ShopStyleConfBean)itr.next();
			retailConf.add(new LabelValueBean(shopBean.getName(),shopBean.getId()));
		}
	}
	public Vector getProvConf() {
		return provConf;
	}
	/**
	 * Same mapping as setRetailConf: each ProvinceBean becomes a label of province name and a
	 * value of province code.
	 */
	public void setProvConf(Vector pprovConf) {
		this.provConf = new Vector();
		Iterator itr = pprovConf.iterator();
		while(itr.hasNext()){
			ProvinceBean zqBean = (ProvinceBean)itr.next();
			provConf.add(new LabelValueBean(zqBean.getProvince_name(),zqBean.getProvince_code()));
		}
	}
	public Vector getTerminalConf() {
		return terminalConf;
	}
	/**
	 * Same mapping for GoodsConfBean elements, so terminal options are labelled by name and valued
	 * by id.
	 */
	public void setTerminalConf(Vector pterminalConf) {
		this.terminalConf = new Vector();
		Iterator itr = pterminalConf.iterator();
		while(itr.hasNext()){
			GoodsConfBean goodsBean = (GoodsConfBean)itr.next();
			terminalConf.add(new LabelValueBean(goodsBean.getName(),goodsBean.getId()));
		}
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getBegin_time() {
		return begin_time;
	}
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}
	public String getCity_code() {
		return city_code;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public PageController getPageController() {
		return pageController;
	}
	public void setPageController(PageController pageController) {
		this.pageController = pageController;
	}
	public String getProv_code() {
		return prov_code;
	}
	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}
	public String getQuerySql() {
		return querySql;
	}
	public void setQuerySql(String querySql) {
		this.querySql = com.ralreno.common.util.StringUtil.iso2Gbk(querySql);
	}
	public String getRetail_no() {
		return retail_no;
	}
	public void setRetail_no(String retail_no) {
		this.retail_no = retail_no;
	}
	public String getRetail_type_id() {
		return retail_type_id;
	}
	public void setRetail_type_id(String retail_type_id) {
		this.retail_type_id = retail_type_id;
	}
	public String getSeller_no() {
		return seller_no;
	}
	public void setSeller_no(String seller_no) {
		this.seller_no = seller_no;
	}
	public String getTerminal_type_id() {
		return terminal_type_id;
	}
	public void setTerminal_type_id(String terminal_type_id) {
		this.terminal_type_id = terminal_type_id;
	}
	/**
	 * Builds the clause anew on each call from the current fields and returns it without a leading
	 * WHERE keyword; filters are added in a fixed order and joined with and.
	 */
	public String getWhereSql(){
		//查询where条件
		String sqlWhere = " 1=1 ";
		
		//省份编码
		if(prov_code!=null && prov_code.length() >0 && !prov_code.equals("0")){
			// A province condition replaces the initial " 1=1 " instead of extending it; "0"
			// counts as no province, the same as empty.
			sqlWhere = " c.PROV_CODE ='"+esc(prov_code)+"'";

		}
		
		//市搜索条件判断
		if(sqlWhere == null || sqlWhere.length() == 0){
			if(city_code!= null && !city_code.equals("") && !city_code.equals("0")){
				sqlWhere = " c.CITY_CODE = '"+esc(city_code)+"'  ";
			}
		}else{
			// A city code of "0" means no city filter, the same as an empty one.
			if(city_code!= null && !city_code.equals("")&& !city_code.equals("0")){
				sqlWhere += " and  c.CITY_CODE = '"+esc(city_code)+"'  ";
 			}			
		}		
		
		//终端编码类型查询判断
		if(sqlWhere == null || sqlWhere.length() == 0){
			if(terminal_type_id!= null && !terminal_type_id.equals("") ){
				sqlWhere = " b.TERMINAL_TYPE_ID  = '"+esc(terminal_type_id)+"'";
			}
		}else{
			if(terminal_type_id!= null && !terminal_type_id.equals("")){
				sqlWhere += " and  b.TERMINAL_TYPE_ID ='"+esc(terminal_type_id)+"'";
			}			
		}		
		//构造卖家属性查询
		if(null != mutilChecked && mutilChecked.length>0){
			String strTemp = "";
			for(int i=0;i<mutilChecked.length;i++)
			{
				strTemp += esc(mutilChecked[i]) + "','";
			}
			// Each value is followed by "','", and cutting the last two characters leaves a
			// closing quote; for {"x","y"}, strTemp is "x','y','", which becomes " and
			// c.seller_attribute in ('x','y')".
			sqlWhere +=" and c.seller_attribute in ('" +strTemp.substring(0,strTemp.length() - 2) + ")"; 	
		}				
		
		//卖家编号生成
		if(sqlWhere == null || sqlWhere.length() == 0){
			if(seller_no!= null && !seller_no.equals("")  ){
				sqlWhere = " a.SELLER_NO  = '"+esc(seller_no)+"'";
			}
		}else{
			if(seller_no!= null && !seller_no.equals("")){
				sqlWhere += " and  a.SELLER_NO = '"+esc(seller_no)+"'";
			}
		}
		
		//零售商编号生成
		if(sqlWhere == null || sqlWhere.length() == 0){
			if(retail_no!= null && !retail_no.equals("")  ){
				sqlWhere = " a.RETAIL_NO  = '"+esc(retail_no)+"'";
			}
		}else{
			if(retail_no!= null && !retail_no.equals("")){
				sqlWhere += " and  a.RETAIL_NO = '"+esc(retail_no)+"'";
			}
		}
		
		//商店归属查询
		if(sqlWhere == null || sqlWhere.length() == 0){
			if(retail_type_id!= null && !retail_type_id.equals("") ){						
				sqlWhere = " a.RETAIL_NO  in (select a1.retail_no " +
						" from retail_vs_retail_type a1,retail_type a2 "+
						" where a1.retail_type_id = a2.id and a2.note_id like " +
						"(select a2.note_id||'%' from retail_type a2 where a2.id = '"+esc(retail_type_id)+"')"+")";
			}
		}else{
			if(retail_type_id!= null && !retail_type_id.equals("") ){						
				// Keeps rows whose retailer is linked to any retail type whose note_id begins with
				// the note_id of the chosen type, because the inner select adds '%' for the LIKE.
				sqlWhere += " and  a.RETAIL_NO  in (select a1.retail_no " +
						" from retail_vs_retail_type a1,retail_type a2 "+
						" where a1.retail_type_id = a2.id and a2.note_id like " +
						"(select a2.note_id||'%' from retail_type a2 where a2.id = '"+esc(retail_type_id)+"')"+")";
			}
		}		
		//客户查询
		if(client_attr != null || client_code != null ){
			String strClient = " 1=1 ";
			
			if(client_attr != null && client_attr.length() > 0){
				strClient +=" and ATTRIBUTE = '"+esc(client_attr)+"' ";
			}
			if(client_code != null && client_code.length() > 0){
				// The code is matched as a prefix, so "12" also selects codes such as "123".
				strClient +=" and code like '"+esc(client_code)+"%' ";
			}			
			// " 1=1 " is 5 characters long and each added client clause is longer than 5, so a
			// length over 10 means at least one client filter was set.
			if (strClient.length() >10){
				if(sqlWhere == null || sqlWhere.length() == 0){
					sqlWhere = " c.CLIENT_ID in ( select code from CPRATER_CLIENT where " +strClient +") ";
				}else{
					sqlWhere += " and  c.CLIENT_ID in ( select code from CPRATER_CLIENT where " +strClient +") ";
				}				
			}	
		}
		//渠道类别生成
		if(sqlWhere == null || sqlWhere.length() == 0){
			if(this.getRetail_qd_id() != null && this.getRetail_qd_id().length() > 0){
				sqlWhere = " c.retail_qd_id='"+esc(this.getRetail_qd_id())+"'" ;
			}
		}else{
			if(this.getRetail_qd_id() != null && this.getRetail_qd_id().length() > 0){
				sqlWhere += " and c.retail_qd_id='"+esc(this.getRetail_qd_id())+"'" ;
			}
		}
		
		//终端小类生成
		if(sqlWhere == null || sqlWhere.length() == 0){
			if(this.getTerminal_kind() != null && this.getTerminal_kind().length() > 0){
				sqlWhere = " e.kind_id='"+esc(this.getTerminal_kind())+"'" ;
			}
		}else{
			if(this.getTerminal_kind() != null && this.getTerminal_kind().length() > 0){
				sqlWhere += " and e.kind_id='"+esc(this.getTerminal_kind())+"'" ;
			}
		}
		
		//销售状态生成
		if(sqlWhere == null || sqlWhere.length() == 0){
			if(sell_status!= null && !sell_status.equals("") ){						
				sqlWhere = " b.sell_status = '"+ esc(sell_status) +"' ";
			}
		}else{
			if(sell_status!= null && !sell_status.equals("") ){						
				sqlWhere += " and   b.sell_status = '"+ esc(sell_status) +"' ";
			}
		}	

		//开始日期生成
		if(sqlWhere == null || sqlWhere.length() == 0){
			if(begin_time!= null && !begin_time.equals("") ){						
				sqlWhere = " SELL_TIME  >= to_date('"+esc(begin_time.substring(0,10))+"','yyyy-mm-dd')";
			}
		}else{
			if(begin_time!= null && !begin_time.equals("") ){						
				// Only the first 10 characters are used, which is the length that yyyy-mm-dd
				// expects; a shorter non-empty value throws StringIndexOutOfBoundsException.
				sqlWhere += " and  SELL_TIME  >= to_date('"+esc(begin_time.substring(0,10))+"','yyyy-mm-dd')";
			}
		}			
				
		//结束日期生成
		if(sqlWhere == null || sqlWhere.length() == 0){
			if(end_time!= null && !end_time.equals("") ){						
				sqlWhere = " SELL_TIME  <= to_date('"+esc(end_time.substring(0,10))+"','yyyy-mm-dd')";
			}
		}else{
			if(end_time!= null && !end_time.equals("") ){						
				// Appending 23:59:59 with the hh24 format includes sales up to the last second of
				// the end day, not only those at its midnight.
				sqlWhere += " and  SELL_TIME  <= to_date('"+esc(end_time.substring(0,10))+" 23:59:59','yyyy-mm-dd hh24:mi:ss')";
			}
		}		
		return sqlWhere;
	}
	/**
	 * Doubles each single quote, so "a'b" becomes "a''b" inside the quoted literal; null is passed
	 * through unchanged.
	 */
	private static String esc(String s){
		return s == null ? null : s.replaceAll("'", "''");
	}
	public static void main(String []argv){
	
	}
	public String getTerminal_kind() {
		return terminal_kind;
	}
	public void setTerminal_kind(String terminal_kind) {
		this.terminal_kind = terminal_kind;
	}

	public String getRetail_qd_id() {
		return retail_qd_id;
	}
	public void setRetail_qd_id(String retail_qd_id) {
		this.retail_qd_id = retail_qd_id;
	}
	public String[] getMutilChecked() {
		return mutilChecked;
	}
	public void setMutilChecked(String[] mutilChecked) {
		this.mutilChecked = mutilChecked;
	}

	
}

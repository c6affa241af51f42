/*
 * Struts form that carries the card search filters, the drop-down option lists and an uploaded
 * file between the page and the action code. The three list setters each take a Vector of domain
 * beans and rebuild the matching list as LabelValueBean options. The option values they choose are
 * the raw inputs that getWhereSql later reads: a province option's value is its code, and a
 * terminal option's value joins the name and the id with "//////". getWhereSql turns the filled
 * filters into a WHERE-clause fragment. The fragment does not include the WHERE keyword. Single
 * quotes in the values are doubled before they go into the fragment.
 */
package com.ralreno.zhenqingka;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.StringUtil;

import java.util.Iterator;
import java.util.Vector;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;
import org.apache.struts.util.LabelValueBean;

public class ZhenQingKaFormBean extends ActionForm{
	private static final long serialVersionUID = 0;
	
	/**
	 * Plain int that defaults to 0; nothing in this class reads it beyond its accessor.
	 */
	private int card_total = 0;
	private String terminal_type_id = "";
	private String issue_id = "";
	private String card_no = "";
	private String imei = "";
	private String logistics_type = "";
	private String consignment_date = "";
	private String province_code= "";
	private String dealer_name= "";
	
	/**
	 * Stays null until setTerminalConf is called, so a page that reads it first gets null rather
	 * than an empty list.
	 */
	private Vector terminalConf = null;
	// 存储所有的期号列表数组
	private Vector zqkIssueConf = null;
	// 所有的省份列表
	private Vector provConf = null;
	
	private FormFile infile = null;
	
	/**
	 * Created eagerly, so getPageController never returns null unless null is set through the
	 * setter.
	 */
	private PageController pageController = new PageController();
	
	/**
	 * Null until set, and getQuerySql passes null straight back.
	 */
	private String querySql = null;
	
	private String action = "";
	
	
	public String getDealer_name() {
		return dealer_name;
	}
	public void setDealer_name(String dealer_name) {
		this.dealer_name = dealer_name;
	}
	public PageController getPageController() {
		return pageController;
	}
	public void setPageController(PageController pageController) {
		this.pageController = pageController;
	}
	public String getProvince_code() {
		return province_code;
	}
	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}
	/**
	 * Converts with iso2Gbk only when the text is longer than one character, so null, "" and a
	 * one-character string such as "x" are returned unchanged.
	 */
	public String getQuerySql() {
		if(null != querySql && 1 < querySql.length()){
			return StringUtil.iso2Gbk(querySql);
		}
		return querySql;
	}
	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}

	public Vector getProvConf() {
		return provConf;
	}
	/**
	 * Throws a NullPointerException on a null argument, and a ClassCastException if any element is
	 * not a ProvinceBean. Each option shows the province name and submits the code that
	 * getWhereSql uses in its city subquery.
	 */
	public void setProvConf(Vector provinces) {
		this.provConf = new	Vector();
		Iterator itr = provinces.iterator();
		while(itr.hasNext()){
			ProvinceBean zqBean = (ProvinceBean)itr.next();
			provConf.add(new LabelValueBean(zqBean.getProvince_name(),zqBean.getProvince_code()));
		}
	}
	public String getConsignment_date() {
		return consignment_date;
	}
	public void setConsignment_date(String consignment_date) {
		this.consignment_date = consignment_date;
	}
	public String getCard_no() {
		return card_no;
	}
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getLogistics_type() {
		return logistics_type;
	}
	public void setLogistics_type(String logistics_type) {
		this.logistics_type = logistics_type;
	}
	public String getIssue_id() {
		return issue_id;
	}
	public void setIssue_id(String issue_id) {
		this.issue_id = issue_id;
	}
	public Vector getZqkIssueConf() {
		return zqkIssueConf;
	}
	/**
	 * Builds a fresh list on every call, with each option's value set to the bean's id. Example:
	 * id "3" with terminal name "T" gives the label "第3批(T)" and the value "3". Every element must
	 * be a ZhenQingKaBean.
	 */
	public void setZqkIssueConf(Vector issues) {
		this.zqkIssueConf = new	Vector();
		Iterator itr = issues.iterator();
		while(itr.hasNext()){
			ZhenQingKaBean zqBean = (ZhenQingKaBean)itr.next();
			zqkIssueConf.add(new LabelValueBean("第"+zqBean.getId()+"批("+zqBean.getTerminal_type_name()+")",zqBean.getId()));
		}
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getTerminal_type_id() {
		return terminal_type_id;
	}
	public void setTerminal_type_id(String terminal_type_id) {
		this.terminal_type_id = terminal_type_id;
	}
	public int getCard_total() {
		return card_total;
	}
	public void setCard_total(int card_total) {
		this.card_total = card_total;
	}
	public Vector getTerminalConf() {
		return terminalConf;
	}
	/**
	 * Replaces any earlier list. Every element must be a GoodsConfBean, otherwise the cast below
	 * fails partway through the loop.
	 */
	public void setTerminalConf(Vector terminals) {
		this.terminalConf = new	Vector();
		Iterator itr = terminals.iterator();
		while(itr.hasNext()){
			GoodsConfBean goodsBean = (GoodsConfBean)itr.next();
			// 选项值为 "名称//////编号"，getWhereSql 从中取出编号
			this.terminalConf.add(new LabelValueBean(goodsBean.getName(),
					goodsBean.getName()+"//////"+goodsBean.getId()));
		}
	}
	/**
	 * Empty entry point, kept only as a placeholder method.
	 */
	public static void main(String[] args) {
	}
	public FormFile getInfile() {
		return infile;
	}
	public void setInfile(FormFile infile) {
		this.infile = infile;
	}
	// 转义单引号，防止拼接进 SQL 字符串常量时被截断
	private static String escapeSql(String value) {
		// Doubles each quote, so "a'b" becomes "a''b", and passes null through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	/**
	 * Checks the filters in a fixed order: consignment date, province, terminal type, then dealer.
	 * Empty filters are skipped. The first non-empty one starts the fragment, and each later one
	 * is appended with " and ". Returns null when all four are null or empty. Example: with only
	 * the date and the dealer set, the result is " consignment_date ='<date>' and  dealer_name =
	 * '<dealer>'".
	 */
	public String getWhereSql(){
		String sqlWhere = null;
		// The date is matched as exact text, so it must be in the same format as the stored
		// column.
		if(null!= consignment_date && consignment_date.length()>0){
			sqlWhere = " consignment_date ='"+escapeSql(consignment_date)+"'";
		}

		if(null==sqlWhere || sqlWhere.length()==0){
			if(null!=province_code && !province_code.equals("")){
				// The province filter matches cards whose assigned city belongs to that province,
				// looked up through the city table.
				sqlWhere = " ASSIGN_CITY_CODE in (select CITY_CODE from city where PROV_CODE = '"+escapeSql(province_code)+"') ";
			}
		}else{
			if(null!=province_code && !province_code.equals("")){
				sqlWhere += " and  ASSIGN_CITY_CODE in (select CITY_CODE from city where PROV_CODE = '"+escapeSql(province_code)+"') ";
			}
		}
		
		if(null==sqlWhere || sqlWhere.length()==0){
			if(null!=terminal_type_id && !terminal_type_id.equals("")){
				// Takes the id after the separator that setTerminalConf put into the option value.
				// "N//////42" yields "42". A value without the separator throws
				// ArrayIndexOutOfBoundsException.
				sqlWhere = " TERMINAL_TYPE_ID  = '"+escapeSql(terminal_type_id.split("//////")[1])+"'";
			}
		}else{
			if(null!=terminal_type_id && !terminal_type_id.equals("")){
				sqlWhere += " and  TERMINAL_TYPE_ID ='"+escapeSql(terminal_type_id.split("//////")[1])+"'";
			}
		}
		if(null==sqlWhere || sqlWhere.length()==0){
			if(null!=dealer_name && !dealer_name.equals("")){
				// The dealer name is converted with iso2Gbk first and escaped afterwards, so any
				// quote in the converted text is the one that gets doubled.
				sqlWhere = " dealer_name  = '"+escapeSql(StringUtil.iso2Gbk(dealer_name))+"'";
			}
		}else{
			if(null!=dealer_name && !dealer_name.equals("")){
				sqlWhere += " and  dealer_name = '"+escapeSql(StringUtil.iso2Gbk(dealer_name))+"'";
			}
		}
		return sqlWhere;
	}
}

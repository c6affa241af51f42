/*
 * Form bean that carries a goods configuration screen's inputs between request and page. reset
 * clears the fields according to the "page" request parameter. setVecQingkuConf turns
 * GoodsConfBean records into label/value options. getWhereSql turns brand and factory into an SQL
 * filter on the code column.
 */
package com.ralreno.basecfg.goodsmanager;

import com.ralreno.common.util.PageController;

import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.LabelValueBean;

public class GoodsConfFormBean extends ActionForm{


	private String id="";
	private String name="";
	private String status="";
	private String remark="";
	private String action = "";
	private String factory = null;
	private String brand = null;
	private String[] mutilChecked = null;
	private String[] mutilCheckedk3 = null;
	/**
	 * Holds LabelValueBean options built by setVecQingkuConf, not the GoodsConfBean objects passed
	 * to it.
	 */
	private Vector vecQingkuConf = null;
	private String qingkuFlag="";
	private String qingkuFlagName="";
	private PageController pageController = new PageController();
	private String querySql="";
	private String kind="";
	private String page;

	public String getQingkuFlag(){
		return qingkuFlag;
	}
	
	public String getQingkuFlagName() {
		return qingkuFlagName;
	}

	public void setQingkuFlagName(String qingkuFlagName) {
		this.qingkuFlagName = qingkuFlagName;
	}

	public void setQingkuFlag(String flag){
		this.qingkuFlag = flag;
	}
//	返回商品种类ID
	public String getId(){
		return id;
	}
//	传递商品种类ID	
	public void setId(String pid){
		this.id = pid;
	}
//	返回商品种类名称
	public String getName(){
		return name;
	}
//	传递商品种类名称	
	public void setName(String pname){
		this.name = pname;
	}
//	返回商品种类状态，即记录标识
	public String getStatus(){
		return status;
	}
//	传递商品种类状态，即记录标识	
	public void setStatus(String pstatus){
		this.status = pstatus;
	}
//	返回备注信息	
	public String getRemark(){
		return remark;
	}
//	传递备注信息	
	public void setRemark(String premark){
		this.remark = premark;
	}
//	返回要做的操作，即要去的页面
	public String getAction(){
		return action;
	}
//	传递要做的操作，即要去的页面	
	public void setAction(String paction){
		this.action = paction;
	}
//	返回多选框中选中的项	
	public String[] getMutilChecked(){
		return mutilChecked;
	}
//	传递多选框中选中的项	
	public void setMutilChecked(String[] m)
	{
		mutilChecked = m;
	}

	public PageController getPageController(){
		return pageController;
	}
	
	public void setPageController(PageController pc ){
		pageController = pc;
	}

	public Vector getVecQingkuConf() {
		return vecQingkuConf;
	}
	/**
	 * Each element must be a GoodsConfBean, or the cast throws ClassCastException; a null argument
	 * throws NullPointerException. Each option uses the name as label and the id as value.
	 */
	public void setVecQingkuConf(Vector pvecQingkuConf) {
		
		// A fresh Vector replaces the old one, so earlier options never carry over.
		vecQingkuConf=new Vector();
		Iterator itr = pvecQingkuConf.iterator();
		
		while(itr.hasNext()){
			
			GoodsConfBean qingkuBean = (GoodsConfBean)itr.next();
			vecQingkuConf.add(new LabelValueBean(qingkuBean.getName(),qingkuBean.getId()));
		}

	}

	public String getKind() {
		return kind;
	}
	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getQuerySql(){
		return querySql;
	}
	public void setQuerySql(String s){
		 querySql=s;
	}
	/**
	 * Values 0 and 1 clear the same fields, 2 clears only the checkbox selection, and any other
	 * number keeps every field. mutilCheckedk3, action, querySql and pageController are never
	 * reset here.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) 
	{
		
		int numPage=0;
		try {
			// A missing or non-numeric parameter throws, the exception is ignored, and numPage
			// stays 0, so all fields are cleared.
			numPage = Integer.parseInt( request.getParameter("page"));
		} catch (Exception e) {
		}
		if(numPage==0){
		mutilChecked=null;
		id="";
		name="";
		kind="";
		status="";
		remark="";
		brand="";
		factory="";
		qingkuFlag="";
		qingkuFlagName="";
		}
		
		if(numPage==1){
		mutilChecked=null;
		id="";
		name="";
		kind="";		
		status="";
		brand="";
		factory="";
		remark="";
		qingkuFlag="";
		qingkuFlagName="";
		}
		if(numPage==2){
			mutilChecked=null;
		}
		// page is cleared on every call, whatever numPage was.
		page=null;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getFactory() {
		return factory;
	}
	public void setFactory(String factory) {
		this.factory = factory;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	/**
	 * Returns "" when brand and factory are both null or empty. Each clause starts with " and ",
	 * so the result must follow an existing WHERE condition. Single quotes are doubled before the
	 * value is placed in the literal.
	 */
	public String getWhereSql(){
		String sqlWhere ="";
		if(brand!=null && !brand.equals("")){
			// Brand must follow two characters and a dot: brand "AB" gives " and  upper(code) like
			// '__.AB%' ".
			sqlWhere=" and  upper(code) like '__."+brand.replace("'", "''")+"%' ";
		}
		
		if(factory!=null && !factory.equals("")){
			// "-" matches only codes of two characters, a dot and two characters. Any other value
			// must sit between two dots, so "X1" gives '%.X1.%'.
			if(factory.equals("-")){
				sqlWhere=sqlWhere+" and  upper(code) like '__.__'";
			}else{
				sqlWhere=sqlWhere+" and upper(code) like '%."+factory.replace("'", "''")+".%' ";
			}
		}
		return sqlWhere;
	}
	public String[] getMutilCheckedk3() {
		return mutilCheckedk3;
	}
	public void setMutilCheckedk3(String[] mutilCheckedk3) {
		this.mutilCheckedk3 = mutilCheckedk3;
	}
	
}

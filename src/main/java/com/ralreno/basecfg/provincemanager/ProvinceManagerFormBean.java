/*
 * Holds the state of a province-maintenance form for the Struts framework: the operation flag, the
 * province fields being edited, the checkbox selections, a query string and a paging controller.
 * Values pass through plain getters and setters, except the province list, which setProvinceConf
 * turns from ProvinceBean objects into label/value pairs for a selection control.
 */
package com.ralreno.basecfg.provincemanager;

import com.ralreno.common.util.PageController;

import java.util.Iterator;
import java.util.Vector;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

public class ProvinceManagerFormBean extends ActionForm {
	/**
	 * 字段serialVersionUID定义
	 */
	private static final long serialVersionUID = 0L;

	/**
	 * 描述：操作标志
	 */
	private String action = "";

	/**
	 * 描述：初始化省份代码
	 */
	private Vector provinceConf = null;

	/**
	 * 描述：将要作用在数据库上的语句
	 */
	private String querySql = "";

	/**
	 * 描述：复选框被选中数据
	 */
	private String[] mutilChecked = null;

	/**
	 * 描述：页控制器
	 */
	private PageController pageController = new PageController();

	/**
	 * 描述：省份代码
	 */
	private String province_code = "";

	/**
	 * 描述：省份名称
	 */
	private String province_name = "";
	/**
	 * 描述：原省份代码
	 * 用于编辑时
	 */
	private String province_no = "";
	
	private String kingdee_prov_code="";
	
	private String samsung_prov_name="";
	
	
	
	public String getKingdee_prov_code() {
		return kingdee_prov_code;
	}

	public void setKingdee_prov_code(String kingdee_prov_code) {
		this.kingdee_prov_code = kingdee_prov_code;
	}

	public Vector getProvinceConf() {
		return provinceConf;
	}

	/**
	 * Builds a fresh list, so earlier entries are dropped; an empty argument leaves an empty list,
	 * and a null one throws NullPointerException at the iterator call.
	 */
	public void setProvinceConf(Vector vProvinceConf) {
		this.provinceConf = new Vector();
		Iterator itr = vProvinceConf.iterator();
		while (itr.hasNext()) {
			// Every element must be a ProvinceBean, otherwise this cast throws ClassCastException.
			ProvinceBean provinceBean = (ProvinceBean) itr.next();
			
			// The name becomes the shown label and the code the submitted value, so a bean with
			// name "A" and code "01" gives label "A", value "01".
			provinceConf.add(new LabelValueBean(provinceBean
					.getProvince_name(), provinceBean.getProvince_code()));
		}

	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Stays null until a submission or caller sets it, so readers must handle null.
	 */
	public String[] getMutilChecked() {
		return mutilChecked;
	}

	public void setMutilChecked(String[] mutilChecked) {
		this.mutilChecked = mutilChecked;
	}

	/**
	 * Starts as a new PageController, so it is not null before any setter call.
	 */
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

	public String getQuerySql() {
		return querySql;
	}

	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}
	public static void main(String[] args){
		
	}
	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getProvince_no() {
		return province_no;
	}

	public void setProvince_no(String province_no) {
		this.province_no = province_no;
	}

	public String getSamsung_prov_name() {
		return samsung_prov_name;
	}

	public void setSamsung_prov_name(String samsung_prov_name) {
		this.samsung_prov_name = samsung_prov_name;
	}
}

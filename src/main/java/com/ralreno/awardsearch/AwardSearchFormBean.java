/*
 * Carries the award-search criteria that Struts binds from a request, plus a PageController for
 * paging and a querySql string, for whichever action reads this form. It runs no validation or
 * query itself. Each property is a plain getter/setter pair over its field, so values stay exactly
 * as they were bound.
 */
package com.ralreno.awardsearch;

import com.ralreno.common.util.PageController;

import org.apache.struts.action.ActionForm;

/**
 * 
 * <p> 功能描述：奖励信息查询条件bean</p> 
 * Title: AwardSearchFormBean.java
 *
 */
public class AwardSearchFormBean extends ActionForm {
	  
	 /**
	  * Package-private like the four fields after it, so classes in this package can read these
	  * fields directly as well as through the accessors.
	  */
	 String prov_code;
	 /**
	  * A primitive int stays 0 when the request carries no value for it, where the String criteria
	  * would stay null.
	  */
	 int    terminal_type_id;
	 String lost_begin_time;
	 String lost_end_time;
	 String action;
	
	 
	 /**
	  * Created eagerly so getPageController returns a usable object before any setter call, though
	  * setPageController(null) would undo that.
	  */
	 PageController pageController   = new PageController();
	 String  querySql;
	 
	 private String award_name; //奖励实体名称(如:手机1000。手机1000代金券)
	 
	 private String award_id;   //奖励ID

	 private String putout_flag; //是否发放
	 private String prov_name;//省名
	   private String serialNo;//流水号
	
	
	public int getTerminal_type_id() {
		return terminal_type_id;
	}
	public void setTerminal_type_id(int terminal_type_id) {
		this.terminal_type_id = terminal_type_id;
	}
	public String getProv_code() {
		return prov_code;
	}
	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}
	public String getLost_begin_time() {
		return lost_begin_time;
	}
	public void setLost_begin_time(String lost_begin_time) {
		this.lost_begin_time = lost_begin_time;
	}
	public String getLost_end_time() {
		return lost_end_time;
	}
	public void setLost_end_time(String lost_end_time) {
		this.lost_end_time = lost_end_time;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public PageController getPageController() {
		return pageController;
	}
	public void setPageController(PageController pageController) {
		this.pageController = pageController;
	}
	public String getQuerySql() {
		return querySql;
	}
	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}
	public String getAward_name() {
		return award_name;
	}
	public void setAward_name(String award_name) {
		this.award_name = award_name;
	}
	public String getAward_id() {
		return award_id;
	}
	public void setAward_id(String award_id) {
		this.award_id = award_id;
	}
	public String getPutout_flag() {
		return putout_flag;
	}
	public void setPutout_flag(String putout_flag) {
		this.putout_flag = putout_flag;
	}
	public String getProv_name() {
		return prov_name;
	}
	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}

	public String getSerialNo() {
		return serialNo;
	}
	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
	
}

/*
 * Struts form carrying the report filters and the action name that StockAgingAction branches on;
 * searchStockAging reads startCode, endCode and endDate.
 */
package com.ralreno.kingdee.stockaging;

import com.ralreno.common.util.PageController;

import org.apache.struts.action.ActionForm;

public class StockAgingFormBean extends ActionForm {
	
	private static final long serialVersionUID = 1L;
	PageController pageController = new PageController();
	String querySql;
	
	String startCode;
	String endCode;
	/**
	 * Compared with initStockAging, searchStockAging and saveExcel; any other value gets no
	 * forward.
	 */
	String action;
	/**
	 * Only its first ten characters are used as the date argument, so it must be at least that
	 * long.
	 */
	String endDate;
	
	
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getStartCode() {
		return startCode;
	}
	public void setStartCode(String startCode) {
		this.startCode = startCode;
	}
	
	public String getEndCode() {
		return endCode;
	}
	public void setEndCode(String endCode) {
		this.endCode = endCode;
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
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	
	
}

/*
 * Carries the search criteria of the exchange query page as a Struts ActionForm, so Struts fills
 * its properties from request parameters whose names match the setters. Besides the criteria, it
 * holds paging state in a PageController and a query string in querySql, both readable and
 * replaceable through their accessors. The two int criteria are primitives, so they read as 0
 * until set. The String criteria read as null until set, except terminal_kind, which starts as an
 * empty string.
 */
package com.ralreno.exchangequery;

import com.ralreno.common.util.PageController;

import org.apache.struts.action.ActionForm;

/**
 * 描述信：查询信息的formBean
 */

public class ExchangQqueryFormBean extends ActionForm {
    private String prov_name;
    private String serialNo;
    private String zq_card_no;
    private String type;
    private String time;
    /**
     * Primitive int, so an unset search type reads as 0 rather than null.
     */
    private int search_type;
    /**
     * Begin and end times are kept as raw strings, with no parsing or ordering check here, so a
     * begin time later than the end time passes through unchanged.
     */
    private String search_begin_time;//换货起始时间
    private String search_end_time;//换货结束时间
    
    /**
     * Starts as an empty string, so getTerminal_kind returns "" rather than null until
     * setTerminal_kind is called.
     */
    String terminal_kind="";
	int terminal_type_id;// 货品名称
    String prov_code;// 省份编码
    String lost_begin_time;// 丢失日期起始
    String lost_end_time;// 丢失日期结束
    String action;// 动作类型
    /**
     * Created together with the form, so getPageController returns a non-null value unless
     * setPageController is given null. Replacing it drops whatever paging state the old instance
     * held.
     */
    PageController pageController = new PageController();
    /**
     * Stored and returned unchanged. The form itself never builds or alters this string.
     */
    String querySql;   
    private String imei;
    
    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
    public String getSearch_end_time() {
        return search_end_time;
    }

    public void setSearch_end_time(String search_end_time) {
        this.search_end_time = search_end_time;
    }

    public String getSearch_begin_time() {
        return search_begin_time;
    }

    public void setSearch_begin_time(String search_begin_time) {
        this.search_begin_time = search_begin_time;
    }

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

    public String getProv_name() {
        return prov_name;
    }
    public String getSerialNo() {
        return serialNo;
    }

    public void setProv_name(String prov_name) {
        this.prov_name = prov_name;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getZq_card_no() {
        return zq_card_no;
    }

    public void setZq_card_no(String zq_card_no) {
        this.zq_card_no = zq_card_no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSearch_type() {
        return search_type;
    }

    public void setSearch_type(int search_type) {
        this.search_type = search_type;
    }

	public String getTerminal_kind() {
		return terminal_kind;
	}

	public void setTerminal_kind(String terminal_kind) {
		this.terminal_kind = terminal_kind;
	}

    
} // 类结束

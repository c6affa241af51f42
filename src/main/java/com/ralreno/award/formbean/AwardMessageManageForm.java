/*
 * Holds the request fields of an award message management form as a Struts ActionForm. Struts
 * fills it through the setters named after request parameters, and actions read the values back
 * through the getters. Two setters convert text with StringUtil.iso2Gbk as it comes in. The query
 * string and page controller start with non-null defaults.
 */
package com.ralreno.award.formbean;

import com.ralreno.common.util.PageController;
import com.ralreno.common.util.StringUtil;

import org.apache.struts.action.ActionForm;

public class AwardMessageManageForm extends ActionForm {


	private String id;
    private String award_id;
    private String award_name;
    private String terminal_type_id;
    private String terminal_type_name;
    private String return_msg;
	private String create_time;
	private String action ;
	/**
	 * Receives every value of a repeated request parameter, one array element per value, and stays
	 * null until set.
	 */
	private String[] mutilChecked;
	private String funcCode;
	/**
	 * Starts as an empty string, so getQuerySql returns "" rather than null until a setter
	 * replaces it.
	 */
	private String querySql = "";
	/**
	 * Created together with the form, so getPageController returns a usable object even if its
	 * setter is never called.
	 */
	private PageController pageController = new PageController();
	
	
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	
	public String getAward_id() {
		return award_id;
	}
	public void setAward_id(String award_id) {
		this.award_id = award_id;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getFuncCode() {
		return funcCode;
	}
	public void setFuncCode(String funcCode) {
		this.funcCode = funcCode;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String[] getMutilChecked() {
		return mutilChecked;
	}
	public void setMutilChecked(String[] mutilChecked) {
		this.mutilChecked = mutilChecked;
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
	public String getReturn_msg() {
		return return_msg;
	}
	public void setReturn_msg(String return_msg) {
		// Stores the iso2Gbk result rather than the raw argument, so getReturn_msg returns the
		// converted text.
		this.return_msg = StringUtil.iso2Gbk(return_msg);
	}
	public String getTerminal_type_id() {
		return terminal_type_id;
	}
	public void setTerminal_type_id(String terminal_type_id) {
		this.terminal_type_id = terminal_type_id;
	}
	public String getAward_name() {
		return award_name;
	}
	public void setAward_name(String award_name) {
		// Applies the same conversion as setReturn_msg; terminal_type_name below is stored
		// unconverted.
		this.award_name = StringUtil.iso2Gbk(award_name);
	}
	public String getTerminal_type_name() {
		return terminal_type_name;
	}
	public void setTerminal_type_name(String terminal_type_name) {
		this.terminal_type_name = terminal_type_name;
	}
	
}

/*
 * Struts form bean holding the filters for a per-unit sales statistics report: period, province,
 * retailer type, terminal type and kind, mode strings, and client and channel filters. Struts
 * calls reset and then the setters. setProvCode normalises the province value as it is stored. The
 * period is kept as a separate year and month, plus a statTime string that is set apart from them.
 */
package com.ralreno.report;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * <p>Title: 各级单位销量统计表</p>
 * 
 */
public class SellUnitStatFormBean extends ActionForm {
	//统计时间
	private String statYear;
	private String statMonth;

	private String statTime;
	// 省代码
	private String provCode;
	// 零售商类型
	private String retailType;
	// 年月模式
	private String ytMode;
	// 操作模式
	private String operateMode;

	/**
	 * terminalType is cleared by reset. The client, channel and terminal-kind fields declared
	 * after it start as empty strings rather than null, and reset leaves them as they are.
	 */
	private String terminalType;
	// 客户属性
    private String client_attr = "";
	// 客户标识
    private String client_code = "";
	// 本地网描述
    private String client_name = "";
    // 渠道类型
    private String qudao_code = "";
	// 机型种类
    private String terminal_kind="";
	public String getQudao_code() {
		return qudao_code;
	}
	public void setQudao_code(String qudao_code) {
		this.qudao_code = qudao_code;
	}
	public String getClient_attr() {
		return client_attr;
	}
	public void setClient_attr(String client_attr) {
		this.client_attr = client_attr;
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
	public String getOperateMode() {
		return operateMode;
	}
	public void setOperateMode(String operateMode) {
		this.operateMode = operateMode;
	}
	public String getYtMode() {
		return ytMode;
	}
	public void setYtMode(String ytMode) {
		this.ytMode = ytMode;
	}
	public String getStatMonth() {
		return statMonth;
	}
	public void setStatMonth(String statMonth) {
		this.statMonth = statMonth;
	}
	public String getStatYear() {
		return statYear;
	}
	public void setStatYear(String statYear) {
		this.statYear = statYear;
	}
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		// Null means no errors, so Struts passes every submission on without validation.
		return null;
	}
	/* (non-Javadoc)
	 * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest)
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// Only these five fields are cleared. statTime, the two mode fields and the empty-string
		// filters keep their values when the form is reused.
		provCode = null;
		retailType = null;
		statYear=null;
		statMonth=null;
		terminalType= null;
	}

	public String getProvCode() {
		return provCode;
	}

	public void setProvCode(String provCode) {
		// A province code of "0" is stored as "all": setProvCode("0") makes getProvCode() return
		// "all". Null and every other value are stored unchanged.
		if (provCode != null && provCode.equals("0"))
			provCode = "all";
		this.provCode = provCode;
	}

	public String getRetailType() {
		return retailType;
	}

	public void setRetailType(String retailType) {
		this.retailType = retailType;
	}

	public String getStatTime() {
		return statTime;
	}

	public void setStatTime(String statTime) {
		this.statTime = statTime;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}
	public String getTerminal_kind() {
		return terminal_kind;
	}
	public void setTerminal_kind(String terminal_kind) {
		this.terminal_kind = terminal_kind;
	}
}

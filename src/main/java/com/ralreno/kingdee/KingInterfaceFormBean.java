/*
 * Struts form carrying the action name, the import interval and the sales import date range.
 * startTime is normalized so that blank input is stored as null.
 */
package com.ralreno.kingdee;

import org.apache.struts.action.ActionForm;

/**
 * 金蝶接口设置与导入表单
 */
public class KingInterfaceFormBean extends ActionForm {

	private static final long serialVersionUID = 1L;

	private String action;

	private String time;		//导入间隔时间(秒), CPRATER_CLIENT_CFG.value

	private String startTime;	//销售导入开始日期 yyyy-mm-dd, 为null时导入未读数据

	private String endTime;		//销售导入结束日期 yyyy-mm-dd

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		// The trim is used only for the blank check, so a non-blank value is stored untrimmed,
		// with any surrounding spaces kept.
		this.startTime = startTime == null || startTime.trim().length() == 0 ? null : startTime; // blank: the unread rows
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}

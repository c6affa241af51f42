/*
 * Struts form for the stock-check client settings page, holding the action, whether results are
 * shown, and the selected client codes.
 */
package com.ralreno.basecfg.clienttype;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 盘库设定表单：checkbox 为选中的客户编码
 */
public class ClienttypeFormBean extends ActionForm {

	private String action = "";
	private boolean querydisplay = false;	//是否显示查询结果
	private String[] checkbox = null;

	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public boolean isQuerydisplay() {
		return querydisplay;
	}
	public void setQuerydisplay(boolean querydisplay) {
		this.querydisplay = querydisplay;
	}
	public String[] getCheckbox() {
		return checkbox;
	}
	public void setCheckbox(String[] checkbox) {
		this.checkbox = checkbox;
	}

	/**
	 * Struts calls reset before filling the form from a request. A browser sends nothing for
	 * unchecked boxes, so clearing checkbox here stops an earlier selection from carrying over.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		checkbox = null;
	}
}

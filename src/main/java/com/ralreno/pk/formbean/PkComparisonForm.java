/*
 * Struts form carrying only the request's action value, null until bound.
 */
package com.ralreno.pk.formbean;

import org.apache.struts.action.ActionForm;

/**
 * 盘库数据对比排查
 */
public class PkComparisonForm extends ActionForm {

	private String action;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}

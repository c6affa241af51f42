/*
 * Struts form holding the action name and the real, predict and store week counts as strings;
 * ConfigAction reads the action to pick show or add, and the getter and setter names define the
 * request parameter names, such as real_weeks.
 */
package com.ralreno.predict.config;

import org.apache.struts.action.ActionForm;

public class ConfigFormBean extends ActionForm{
	private String Action;
	private String Real_weeks;
	private String Predict_weeks;
	private String Store_weeks;
	
	public String getAction() {
		return Action;
	}
	public void setAction(String action) {
		Action = action;
	}
	public String getPredict_weeks() {
		return Predict_weeks;
	}
	public void setPredict_weeks(String predict_weeks) {
		Predict_weeks = predict_weeks;
	}
	public String getReal_weeks() {
		return Real_weeks;
	}
	public void setReal_weeks(String real_weeks) {
		Real_weeks = real_weeks;
	}
	public String getStore_weeks() {
		return Store_weeks;
	}
	public void setStore_weeks(String store_weeks) {
		Store_weeks = store_weeks;
	}
	
}

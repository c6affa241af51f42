/*
 * Struts form with the same shape as the data-right form but keyed by function code: a login
 * number, a function code, an action string and an array of checked values. Struts fills the
 * fields through the setters by matching request parameter names.
 */
package com.ralreno.system.workandright;

import org.apache.struts.action.ActionForm;

public class WorkAndRightFormBean extends ActionForm {
	private static final long serialVersionUID = 0l;
	private String login_no                        = "";
    private String func_code                       = "";
    private String action                          = "";
    /**
     * Null until set, while the string fields default to empty strings.
     */
    private String[] mutilChecked                  = null;
	

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getFunc_code() {
		return func_code;
	}

	public void setFunc_code(String func_code) {
		this.func_code = func_code;
	}

	public String getLogin_no() {
		return login_no;
	}

	public void setLogin_no(String login_no) {
		this.login_no = login_no;
	}

	public String[] getMutilChecked() {
		return mutilChecked;
	}

	public void setMutilChecked(String[] mutilChecked) {
		this.mutilChecked = mutilChecked;
	}

	public static void main(String[] args) {

	}

}

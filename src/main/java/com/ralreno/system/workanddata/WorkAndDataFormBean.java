/*
 * Struts form for editing one login number's data rights: the login, a province code, an action
 * string and the checked province codes. Struts fills it through the setters by request parameter
 * name, and updateWorkAndData reads login_no and mutilChecked.
 */
package com.ralreno.system.workanddata;

import org.apache.struts.action.ActionForm;

public class WorkAndDataFormBean extends ActionForm {
	private static final long serialVersionUID = 0l;
	
	private String login_no                        = "";
    private String prov_code                       = "";
    private String action                          = "";
    /**
     * Null until Struts sets it from mutilChecked parameters; updateWorkAndData treats null as no
     * provinces selected.
     */
    private String[] mutilChecked                  = null;
	

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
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

	public String getProv_code() {
		return prov_code;
	}

	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}

	public static void main(String[] args) {

	}

}

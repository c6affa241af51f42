/*
 * Pairs a login number with a province code; both start empty and come back as stored.
 */
package com.ralreno.system.workanddata;

public class WorkAndDataBean {
	private String login_no                        = "";
    private String prov_code                       = "";
	public String getProv_code() {
		return prov_code;
	}
	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}
	public String getLogin_no() {
		return login_no;
	}
	public void setLogin_no(String login_no) {
		this.login_no = login_no;
	}
}

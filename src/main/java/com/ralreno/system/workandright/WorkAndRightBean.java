/*
 * Holds one pairing of a login number with a function code; both fields start as empty strings
 * rather than null.
 */
package com.ralreno.system.workandright;

public class WorkAndRightBean {
	private String login_no                        = "";
    private String func_code                       = "";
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
	public static void main(String[] args) {

	}

}

/*
 * Struts form that receives a login number and a password as plain strings, null until bound;
 * nothing here checks them.
 */
package com.ralreno.system;

import org.apache.struts.action.ActionForm;

public class LoginForm extends ActionForm {
	private static final long serialVersionUID = 1L;

	private String loginNo;
	private String password;

	public String getLoginNo() {
		return loginNo;
	}
	public void setLoginNo(String loginNo) {
		this.loginNo = loginNo;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}

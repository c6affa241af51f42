package com.ralreno.system.workandrole;

import org.apache.struts.action.ActionForm;

public class WorkAndRoleFormBean extends ActionForm{

	private static final long serialVersionUID = 0L;

	private String login_no = ""; 
	
	private String role_code = "" ;
	
	private String action = "" ;
	
	private String [ ] mutilChecked = null ;
	
	
	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @param action the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * @return the login_no
	 */
	public String getLogin_no() {
		return login_no;
	}

	/**
	 * @param login_no the login_no to set
	 */
	public void setLogin_no(String login_no) {
		this.login_no = login_no;
	}

	/**
	 * @return the mutilChecked
	 */
	public String[] getMutilChecked() {
		return mutilChecked;
	}

	/**
	 * @param mutilChecked the mutilChecked to set
	 */
	public void setMutilChecked(String[] mutilChecked) {
		this.mutilChecked = mutilChecked;
	}

	/**
	 * @return the role_code
	 */
	public String getRole_code() {
		return role_code;
	}

	/**
	 * @param role_code the role_code to set
	 */
	public void setRole_code(String role_code) {
		this.role_code = role_code;
	}

	public static void main(String[] args) {

	}

}

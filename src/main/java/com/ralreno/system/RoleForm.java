/*
 * Struts form, through BaseForm, for a role's code, name and status.
 */
package com.ralreno.system;

import com.ralreno.common.struts.BaseForm;

public class RoleForm extends BaseForm {
	private static final long serialVersionUID = 1L;

	private String roleCode;
	private String roleName;
	/**
	 * Starts at 1, not the int default 0, so a form bound without a status keeps 1.
	 */
	private int status = 1;

	public String getRoleCode() {
		return roleCode;
	}
	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}

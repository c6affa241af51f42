/*
 * Struts form that carries a role code, function code, action string and an array of checked
 * values from a submitted request; the strings default to empty.
 */
package com.ralreno.system.roleandright;

import org.apache.struts.action.ActionForm;

public class RoleAndRightFormBean extends ActionForm
{
	private static final long serialVersionUID = 0L;
	private String role_code = "";
	private String func_code = "";
	private String action = "";
	/**
	 * Starts as null rather than an empty array, and no reset override clears it, so it keeps
	 * whatever the last setter stored.
	 */
	private String[] mutilChecked = null; 
	
	public RoleAndRightFormBean()
	{
	}
	
	public String getAction()
	{
		return action;
	}

	public void setAction( String action )
	{
		this.action = action;
	}

	public String getFunc_code()
	{
		return func_code;
	}

	public void setFunc_code( String func_code )
	{
		this.func_code = func_code;
	}

	public String[] getMutilChecked()
	{
		return mutilChecked;
	}

	public void setMutilChecked( String[] mutilChecked )
	{
		this.mutilChecked = mutilChecked;
	}

	public String getRole_code()
	{
		return role_code;
	}

	public void setRole_code( String role_code )
	{
		this.role_code = role_code;
	}

	public static void main( String[] args )
	{

	}

}

/*
 * Holds a role code paired with a function code; both start as empty strings, so the getters
 * return empty rather than null until set.
 */
package com.ralreno.system.roleandright;

public class RoleAndRightBean
{
	private String role_code = "";
	private String func_code = "";

	public RoleAndRightBean()
	{

	}
	public String getFunc_code()
	{
		return func_code;
	}
	public void setFunc_code( String func_code )
	{
		this.func_code = func_code;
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

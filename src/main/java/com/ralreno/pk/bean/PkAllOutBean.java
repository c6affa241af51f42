/*
 * Holds one row with a code, name, terminal type and count, all as plain strings. It has only
 * getters and setters, with no checks or conversion.
 */
package com.ralreno.pk.bean;

public class PkAllOutBean {
	private String prove_code;
	private String prove_name;
	private String teminal_type;
	/**
	 * Kept as a String, so any numeric parsing or formatting is left to the caller.
	 */
	private String count;
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getProve_code() {
		return prove_code;
	}
	public void setProve_code(String prove_code) {
		this.prove_code = prove_code;
	}
	public String getProve_name() {
		return prove_name;
	}
	public void setProve_name(String prove_name) {
		this.prove_name = prove_name;
	}
	public String getTeminal_type() {
		return teminal_type;
	}
	public void setTeminal_type(String teminal_type) {
		this.teminal_type = teminal_type;
	}

}

/*
 * Holds one city's code and name; both start as empty strings, so a fresh bean returns "" rather
 * than null.
 */
package com.ralreno.basecfg.cityconf;

/**
 * K3地市（CPRATER_CLIENT 的 citycode, city）。
 */
public class K3CityBean {

	private String id = "";
	private String name = "";

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}

/*
 * Holds one terminal kind's id and name, both empty strings by default.
 */
package com.ralreno.basecfg.terminalkind;

/**
 * 终端种类（TERMINAL_KIND）
 */
public class TerminalKindBean {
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

/*
 * Holds a channel type's id and name; both start as "" instead of null.
 */
package com.ralreno.basecfg.qudao;

/**
 * 渠道类型（QUDAO_CFG）
 */
public class QuDaoCfgBean {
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

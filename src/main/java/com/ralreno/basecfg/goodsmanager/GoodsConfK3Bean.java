/*
 * Holds one K3 material code with its name and status, all as strings that start empty.
 */
package com.ralreno.basecfg.goodsmanager;

/**
 * K3物料编码（TERMINAL_TYPE_K3）
 */
public class GoodsConfK3Bean {
	private String code = "";
	private String name = "";
	private String status = "";

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}

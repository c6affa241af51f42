/*
 * Holds one client's code, name and flag as strings. code and name default to "" and flag defaults
 * to "0", so a client that was never flagged reads as not selected.
 */
package com.ralreno.basecfg.clienttype;

/**
 * K3客户（CPRATER_CLIENT）及其盘库标志（CLIENT_TYPE.FLAG，1=选中）
 */
public class ClienttypeBean {
	private String code = "";
	private String name = "";
	private String flag = "0";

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
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
}

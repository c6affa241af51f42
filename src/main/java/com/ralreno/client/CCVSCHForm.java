/*
 * Holds one row that pairs a client with a summary client. It inherits every client field from
 * ClientForm and adds the summary client's code, its name and an int summary type, which stays 0
 * until it is set.
 */
package com.ralreno.client;

/**
 * 客户与汇总客户的对应行：客户信息加汇总客户编码、名称和汇总类型
 */
public class CCVSCHForm extends ClientForm {
	private String ccCode;
	private String ccName;
	private int huizongType;

	public String getCcCode() {
		return ccCode;
	}
	public void setCcCode(String ccCode) {
		this.ccCode = ccCode;
	}
	public String getCcName() {
		return ccName;
	}
	public void setCcName(String ccName) {
		this.ccName = ccName;
	}
	public int getHuizongType() {
		return huizongType;
	}
	public void setHuizongType(int huizongType) {
		this.huizongType = huizongType;
	}
}

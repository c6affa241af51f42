/*
 * One failed return entry: a sequence number, the serial number and the failure reason, all set
 * through setters that do no checks.
 */
package com.ralreno.handback;

/**
 * 退机失败的串号：序号、串号、失败原因
 */
public class HandBackBean {
	private int id;
	private String imei;
	private String result;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
}

/*
 * Holds one business-format row (id, name, status, remark) as strings that start empty.
 */
package com.ralreno.basecfg.shoptypemanager;

/**
 * 零售店业态（YT_MODE）
 */
public class ShopTypeConfBean {
	private String id = "";
	private String name = "";
	private String status = "";
	private String remark = "";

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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}

/*
 * Holds one operating mode row (id, name, status, remark). Each field is a string that starts
 * empty, so an unfilled bean returns "" rather than null.
 */
package com.ralreno.basecfg.shopoperatemanager;

/**
 * 零售店运营模式（OPERATE_MODE）
 */
public class ShopOperateConfBean {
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

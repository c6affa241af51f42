/*
 * Holds one retail type tree row: id, name, status text and status code, remark and node_id, all
 * strings that start empty.
 */
package com.ralreno.basecfg.shopstylemanager;

/**
 * 零售店类型（RETAIL_TYPE 树，node_id 每级2位）
 */
public class ShopStyleConfBean {
	private String id = "";
	private String name = "";
	private String status = "";
	private String status_id = "";
	private String remark = "";
	/**
	 * node_id is a plain string here; nothing in this class checks its per-level layout.
	 */
	private String node_id = "";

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
	public String getStatus_id() {
		return status_id;
	}
	public void setStatus_id(String status_id) {
		this.status_id = status_id;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getNode_id() {
		return node_id;
	}
	public void setNode_id(String node_id) {
		this.node_id = node_id;
	}
}

/*
 * Holds one terminal type row for display, with all seven fields as strings that start empty.
 * status and qingkuFlagName carry text for showing, while qingkuFlag carries the code.
 */
package com.ralreno.basecfg.goodsmanager;

/**
 * 终端机型（TERMINAL_TYPE）：status 为显示文字（有效/无效），qingkuFlag 为清库标志，qingkuFlagName 为其名称（QINGKU_CONF），kind 为终端种类
 */
public class GoodsConfBean {
	private String id = "";
	private String name = "";
	private String status = "";
	private String remark = "";
	/**
	 * qingkuFlag and qingkuFlagName have separate setters, so keeping them consistent is up to
	 * whoever fills the bean.
	 */
	private String qingkuFlag = "";
	private String qingkuFlagName = "";
	private String kind = "";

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
	public String getQingkuFlag() {
		return qingkuFlag;
	}
	public void setQingkuFlag(String qingkuFlag) {
		this.qingkuFlag = qingkuFlag;
	}
	public String getQingkuFlagName() {
		return qingkuFlagName;
	}
	public void setQingkuFlagName(String qingkuFlagName) {
		this.qingkuFlagName = qingkuFlagName;
	}
	public String getKind() {
		return kind;
	}
	public void setKind(String kind) {
		this.kind = kind;
	}
}

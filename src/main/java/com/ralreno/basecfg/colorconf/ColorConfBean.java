/*
 * Holds one color configuration row (id, name, status, remark) as strings. Each starts empty, so a
 * new bean returns "" rather than null.
 */
package com.ralreno.basecfg.colorconf;

/**
 * 颜色配置（COLOR_CONF）
 */
public class ColorConfBean {
	private String color_id = "";
	private String name = "";
	private String status = "";
	private String remark = "";

	public String getColor_id() {
		return color_id;
	}
	public void setColor_id(String color_id) {
		this.color_id = color_id;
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

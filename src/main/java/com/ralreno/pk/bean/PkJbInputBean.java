/*
 * Holds one price-protection record and one of its IMEI lines as flat string properties, so each
 * IMEI becomes its own row. Every field is a String with no default, so unset properties read as
 * null, and the accessors only store and return values.
 */
package com.ralreno.pk.bean;

/**
 * 特批价保数据：pk_jb_info（id,name,pk_issue,code,create_time）
 * 及其串号 pk_jb_imei（imei,terminal_type,memo）
 */
public class PkJbInputBean {
	private String id;
	private String name;		// 客户名称
	private String pk_issue;	// 盘库期号
	private String code;		// 文件编号
	/**
	 * Kept as a String, so no date parsing or format check happens here; whatever text is set
	 * comes back unchanged.
	 */
	private String time;		// 创建时间
	private String imei;
	private String type;		// 机型
	private String memo;		// 备注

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
	public String getPk_issue() {
		return pk_issue;
	}
	public void setPk_issue(String pk_issue) {
		this.pk_issue = pk_issue;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
}

/*
 * Plain holder for one tree node's id, text, CSS class and its leaf and checked flags, filled
 * through setters and read through getters.
 */
package com.ralreno.afterSale.test;

/**
 * ExtJS树节点，由json-lib JSONArray.fromObject输出（每个getter都成为一个属性）
 */
public class TreeNodeBean {
	private String id;
	private String text;
	private String cls;
	/**
	 * The boolean getters use the is prefix, and both flags start false.
	 */
	private boolean leaf;
	private boolean checked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getCls() {
		return cls;
	}

	public void setCls(String cls) {
		this.cls = cls;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}

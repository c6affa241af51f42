/*
 * Pairs the text a drop-down shows with the value it submits; both start empty, so an unset option
 * renders blank.
 */
package com.ralreno.report;

/**
 * 下拉框选项：显示文字 text，取值 val。
 */
public class OptionBean {

	private String text = "";
	private String val = "";

	public OptionBean() {
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}

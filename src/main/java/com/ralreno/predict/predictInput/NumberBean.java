/*
 * One table cell kept as strings, the number text and its flag, both null until set; nothing
 * checks the flag's value.
 */
package com.ralreno.predict.predictInput;

/**
 * 预测表格中的一个数字；flag "0" 实际数，"1" 预测数（可录入）
 */
public class NumberBean {
	private String num;
	private String flag;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}

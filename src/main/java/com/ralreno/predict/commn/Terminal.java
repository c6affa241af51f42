/*
 * Holds a model name and an integer count; the count is 0 and the name null until set.
 */
package com.ralreno.predict.commn;

/**
 * 机型及其数量（渠道库存录入用）
 */
public class Terminal {
	private String name;
	private int sell_count;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSell_count() {
		return sell_count;
	}

	public void setSell_count(int sell_count) {
		this.sell_count = sell_count;
	}
}

/*
 * Carries one model's id, name and sales count for a salesperson; the strings start empty and the
 * count at 0.
 */
package com.ralreno.report.taskearlywarning;

/**
 * 营业员某机型前第二个月的销量：机型编号、机型名称、销量。
 */
public class TypeSellBeforeTwo {

	private String id = "";
	private String name = "";
	private int sell_count = 0;

	public TypeSellBeforeTwo() {
	}

	/**
	 * Sets all three values at once; the no-argument constructor keeps the defaults.
	 */
	public TypeSellBeforeTwo(String id, String name, int sell_count) {
		this.id = id;
		this.name = name;
		this.sell_count = sell_count;
	}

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

	public int getSell_count() {
		return sell_count;
	}

	public void setSell_count(int sell_count) {
		this.sell_count = sell_count;
	}
}

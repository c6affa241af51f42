/*
 * Holds one terminal type's id, name and remake text, together with an integer sell_count.
 */
package com.ralreno.basecfg.NewShopMonthTaskManager;

/**
 * 终端机型（TERMINAL_TYPE 的 id, name, remark）及该机型的月任务量
 */
public class Terminal {
	private String id;
	private String name;
	private String remake;
	/**
	 * sell_count starts at 0, so a type with no task set reads as zero.
	 */
	private int sell_count = 0;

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
	public String getRemake() {
		return remake;
	}
	public void setRemake(String remake) {
		this.remake = remake;
	}
	public int getSell_count() {
		return sell_count;
	}
	public void setSell_count(int sell_count) {
		this.sell_count = sell_count;
	}
}

/*
 * Pairs a column index with an integer quantity; both are 0 until set.
 */
package com.ralreno.predict.predictInput;

/**
 * 某周（表格中的列下标）的实际数量
 */
public class RealData {
	private int week;
	private int num;

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}

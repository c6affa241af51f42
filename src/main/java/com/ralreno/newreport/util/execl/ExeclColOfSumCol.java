/*
 * Stores the settings for one computed column: its number and name, two source column indexes
 * (fenmuCol, fenziCol), an int array and an operation type code. The class only holds these values
 * through getters and setters and computes nothing itself.
 */
package com.ralreno.newreport.util.execl;

public class ExeclColOfSumCol {
	
	private int fenmuCol;
	
	private int fenziCol;
	
	private int colNum;
	
	private String colName;
	
	private int colSum[];
	
	public static int EXECL_COL_SUM_YUNSUAN=1;
	
	public static int EXECL_COL_BAIFEN_YUNSUAN=2;

	
	/**
	 * Compared against EXECL_COL_SUM_YUNSUAN (1) or EXECL_COL_BAIFEN_YUNSUAN (2); nothing here
	 * checks the value, and a new instance holds 0, which matches neither.
	 */
	private int ysType;

	public void setFenmuCol(int fenmuCol) {
		this.fenmuCol = fenmuCol;
	}

	public int getFenmuCol() {
		return fenmuCol;
	}

	public void setFenziCol(int fenziCol) {
		this.fenziCol = fenziCol;
	}

	public int getFenziCol() {
		return fenziCol;
	}

	public void setColNum(int colNum) {
		this.colNum = colNum;
	}

	public int getColNum() {
		return colNum;
	}

	public void setColName(String colName) {
		this.colName = colName;
	}

	public String getColName() {
		return colName;
	}

	public void setColSum(int[] colSum) {
		this.colSum = colSum;
	}

	public int[] getColSum() {
		return colSum;
	}

	public void setYsType(int ysType) {
		this.ysType = ysType;
	}

	public int getYsType() {
		return ysType;
	}
	
	
}

/*
 * Stores the settings for one summary row: a start and end row, the row to insert at, a title with
 * its start and end columns, and two int arrays of indexes. Every field is only read and written
 * through plain getters and setters, with no checks on ranges or ordering.
 */
package com.ralreno.newreport.util.execl;

public class ExeclRowOfSumCol {
	
	/**
	 * setColArray keeps the caller's array itself rather than a copy, so later changes to that
	 * array show through getColArray.
	 */
	private int[] colArray;
	
	private int startRow;
	
	private int endRow;
	
	private int insertRow;
	
	private String rowTitleName;
	
	private int rowTitleStartCol=0;
	
	private int rowTitleEndCol=0;

	/**
	 * Like colArray, the setter stores the array reference as given.
	 */
	private int[] sumRowArray;

	public void setColArray(int[] colArray) {
		this.colArray = colArray;
	}

	public int[] getColArray() {
		return colArray;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	public int getStartRow() {
		return startRow;
	}

	public void setEndRow(int endRow) {
		this.endRow = endRow;
	}

	public int getEndRow() {
		return endRow;
	}

	public void setInsertRow(int insertRow) {
		this.insertRow = insertRow;
	}

	public int getInsertRow() {
		return insertRow;
	}

	public void setRowTitleName(String rowTitleName) {
		this.rowTitleName = rowTitleName;
	}

	public String getRowTitleName() {
		return rowTitleName;
	}

	public void setRowTitleStartCol(int rowTitleColStart) {
		this.rowTitleStartCol = rowTitleColStart;
	}

	public int getRowTitleStartCol() {
		return rowTitleStartCol;
	}

	public void setRowTitleEndCol(int rowTitleColEnd) {
		this.rowTitleEndCol = rowTitleColEnd;
	}

	public int getRowTitleEndCol() {
		return rowTitleEndCol;
	}

	public void setSumRowArray(int[] sumRowArray) {
		this.sumRowArray = sumRowArray;
	}

	public int[] getSumRowArray() {
		return sumRowArray;
	}

}

/*
 * Settings for generated summary rows: which columns to sum, the range of rows that take part, the
 * grouping column, where the row goes and how it is titled. SumRow, PriColSumRow and SamllSumRow
 * read it through AbstractRow.
 */
package net.pypo.execltool.row;

/**
 * 要插入sheet的合计行的设置
 */
public class RowForm {

	/** 要合计的列 **/
	private int[] colArray;
	/** 参与合计的开始行 **/
	private int startRow;
	/** 参与合计的结束行（不含） **/
	private int endRow;
	/** 分组（判断）所在列 **/
	private int primaryKey;
	/** 插入的行号 **/
	private int rowNum;
	/** 行标题 **/
	private String rowTitle;
	/** 行标题所在列 **/
	private int titleCol;
	/** 一组至少有几行才插入小计 **/
	private int minCountRows;

	public int[] getColArray() {
		return colArray;
	}

	public void setColArray(int[] colArray) {
		this.colArray = colArray;
	}

	public int getStartRow() {
		return startRow;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	/**
	 * Exclusive in all three builders; SamllSumRow also uses it to close the last group.
	 */
	public int getEndRow() {
		return endRow;
	}

	public void setEndRow(int endRow) {
		this.endRow = endRow;
	}

	public int getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(int primaryKey) {
		this.primaryKey = primaryKey;
	}

	/**
	 * Read by SumRow and PriColSumRow. SamllSumRow works out each position itself.
	 */
	public int getRowNum() {
		return rowNum;
	}

	public void setRowNum(int rowNum) {
		this.rowNum = rowNum;
	}

	public String getRowTitle() {
		return rowTitle;
	}

	public void setRowTitle(String rowTitle) {
		this.rowTitle = rowTitle;
	}

	/**
	 * The title cell goes in this column on every generated row, even when it is also one of the
	 * summed columns.
	 */
	public int getTitleCol() {
		return titleCol;
	}

	public void setTitleCol(int titleCol) {
		this.titleCol = titleCol;
	}

	/**
	 * Read by SamllSumRow only; groups with fewer rows get no subtotal.
	 */
	public int getMinCountRows() {
		return minCountRows;
	}

	public void setMinCountRows(int minCountRows) {
		this.minCountRows = minCountRows;
	}
}

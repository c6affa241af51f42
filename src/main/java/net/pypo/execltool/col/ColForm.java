/*
 * Settings for one generated column, read by AbstractCol and its subclasses: where the header
 * goes, which rows get values, which column holds each row's lookup key, the cell type and format,
 * and the fallback value.
 */
package net.pypo.execltool.col;

import jxl.write.WritableCellFormat;

/**
 * 要写入sheet的一列的设置
 */
public class ColForm {

	/** 表体单元格格式 **/
	private WritableCellFormat cellFormat;
	/** 写入的列 **/
	private int colIndex;
	/** 列标题 **/
	private String colTitle;
	/** 0 文本，1 数字 **/
	private int colType;
	/** 标题所在行，数据从下一行开始 **/
	private int startRow;
	/** 结束行（不含） **/
	private int endRow;
	/** 主键所在列（按它取每行的值） **/
	private int primaryKey;
	/** 取不到值时的默认值 **/
	private String defaultValue;

	public WritableCellFormat getCellFormat() {
		return cellFormat;
	}

	public void setCellFormat(WritableCellFormat cellFormat) {
		this.cellFormat = cellFormat;
	}

	public int getColIndex() {
		return colIndex;
	}

	public void setColIndex(int colIndex) {
		this.colIndex = colIndex;
	}

	public String getColTitle() {
		return colTitle;
	}

	public void setColTitle(String colTitle) {
		this.colTitle = colTitle;
	}

	public int getColType() {
		return colType;
	}

	/**
	 * 1 makes CellTool try to write a Number; values that do not parse, such as percentage text,
	 * still become Labels.
	 */
	public void setColType(int colType) {
		this.colType = colType;
	}

	public int getStartRow() {
		return startRow;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	public int getEndRow() {
		return endRow;
	}

	/**
	 * Exclusive: the last data row written is endRow-1.
	 */
	public void setEndRow(int endRow) {
		this.endRow = endRow;
	}

	public int getPrimaryKey() {
		return primaryKey;
	}

	/**
	 * A column index, not a key value. HashCol and SqlCol read this column's trimmed text on each
	 * row to find the value.
	 */
	public void setPrimaryKey(int primaryKey) {
		this.primaryKey = primaryKey;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Used whenever getValue returns null; a null default ends up as an empty cell.
	 */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}

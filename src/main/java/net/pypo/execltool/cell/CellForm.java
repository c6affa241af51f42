/*
 * Bean for one cell to write into a sheet: column, row, text, type flag and format.
 * CellTool.writeCells reads it and writes a jxl Number when type is 1 and the text parses,
 * otherwise a Label.
 */
package net.pypo.execltool.cell;

import jxl.write.WritableCellFormat;

/**
 * 要写入sheet的一个单元格
 */
public class CellForm {

	/** 列号 **/
	private int col;
	/** 行号 **/
	private int row;
	/** 单元格内容 **/
	private String cellValue;
	/** 0 文本(Label)，1 数字(Number) **/
	private int type;
	/** 单元格格式 **/
	private WritableCellFormat headerformat;

	public int getCol() {
		return col;
	}

	public void setCol(int col) {
		this.col = col;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public String getCellValue() {
		return cellValue;
	}

	public void setCellValue(String cellValue) {
		this.cellValue = cellValue;
	}

	public int getType() {
		return type;
	}

	/**
	 * Only 1 makes CellTool try a numeric cell; every other value is written as text.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public WritableCellFormat getHeaderformat() {
		return headerformat;
	}

	public void setHeaderformat(WritableCellFormat headerformat) {
		this.headerformat = headerformat;
	}
}

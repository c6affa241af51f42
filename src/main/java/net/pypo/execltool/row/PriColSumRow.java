/*
 * Builds one summary row at RowForm's rowNum. It sums the rows between startRow and endRow-1 whose
 * primary-key text appears in colValueString, a comma-delimited list.
 */
package net.pypo.execltool.row;

import java.util.ArrayList;
import java.util.List;

import jxl.write.WritableSheet;

import net.pypo.execltool.cell.CellTool;

/**
 * 按主键列取值合计：在RowNum插入一行，合计StartRow到EndRow-1中主键列的值在colValueString里的行
 * colValueString形如 ",上海,浙江,江苏,"（如大区合计）
 */
public class PriColSumRow extends AbstractRow {

	private String colValueString;

	public List createRowList(WritableSheet ws) {
		RowForm rf = getRowForm();
		// A null list matches nothing, giving a row of zeros.
		String values = colValueString == null ? "" : colValueString;
		List rows = new ArrayList();
		for (int i = rf.getStartRow(); i < rf.getEndRow(); i++) {
			String key = CellTool.getText(ws, rf.getPrimaryKey(), i);
			// Wrapping the key in commas forces a whole-entry match: with ",A,B," the key "A"
			// matches but "AB" does not. Blank keys are skipped so they never match ",,".
			if (key.length() > 0 && values.indexOf("," + key + ",") >= 0) {
				rows.add(new Integer(i));
			}
		}
		List rowList = new ArrayList();
		// One row is always returned, even when no row matched; its sums are then 0.
		rowList.add(createSumRow(ws, rf.getRowNum(), rf.getRowTitle(), rows));
		return rowList;
	}

	public String getColValueString() {
		return colValueString;
	}

	public void setColValueString(String colValueString) {
		this.colValueString = colValueString;
	}
}

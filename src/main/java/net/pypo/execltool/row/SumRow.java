/*
 * Builds one summary row at RowForm's rowNum that sums every row from startRow to endRow-1.
 */
package net.pypo.execltool.row;

import java.util.ArrayList;
import java.util.List;

import jxl.write.WritableSheet;

/**
 * 合计行：在RowNum插入一行，合计StartRow到EndRow-1各行（如“全国合计”）
 */
public class SumRow extends AbstractRow {

	public List createRowList(WritableSheet ws) {
		RowForm rf = getRowForm();
		List rows = new ArrayList();
		// Every row in the range is included without checking the key column. If startRow is not
		// below endRow the list is empty and every sum is 0.
		for (int i = rf.getStartRow(); i < rf.getEndRow(); i++) {
			rows.add(new Integer(i));
		}
		List rowList = new ArrayList();
		rowList.add(createSumRow(ws, rf.getRowNum(), rf.getRowTitle(), rows));
		return rowList;
	}
}

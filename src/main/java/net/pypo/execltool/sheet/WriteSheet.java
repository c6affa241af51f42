/*
 * Writes computed cells into an existing jxl sheet: either one column whose cells a ColFace builds
 * against a ColForm, or summary rows from a RowFace that is first given its RowForm.
 * CellTool.writeCells does the writing in both cases.
 */
package net.pypo.execltool.sheet;

import java.util.Iterator;
import java.util.List;

import jxl.write.WritableSheet;
import jxl.write.WriteException;

import net.pypo.execltool.cell.CellForm;
import net.pypo.execltool.cell.CellTool;
import net.pypo.execltool.col.ColFace;
import net.pypo.execltool.col.ColForm;
import net.pypo.execltool.execlExecption.SheetExecption;
import net.pypo.execltool.row.RowFace;
import net.pypo.execltool.row.RowForm;

/**
 * 向已有sheet写入一列或插入合计行
 */
public class WriteSheet {

	/**
	 * 写入一列：表头在(ColIndex,StartRow)，数据StartRow+1到EndRow-1
	 */
	public void writeSheetCol(WritableSheet ws, ColForm cf, ColFace col) throws WriteException, SheetExecption {
		CellTool.writeCells(ws, col.createColList(ws, cf));
	}

	/**
	 * 插入合计行：先按原表算出所有要插入的行，再依次在各自行号处插入（下面的行下移）并写入
	 */
	public void insertSheetRows(WritableSheet ws, RowForm rf, RowFace rows) throws WriteException, SheetExecption {
		rows.setRowForm(rf);
		List rowList = rows.createRowList(ws);
		for (Iterator it = rowList.iterator(); it.hasNext();) {
			CellForm[] row = (CellForm[]) it.next();
			if (row.length == 0) {
				continue;
			}
			// Only the first cell's row is used as the insertion point, which is why empty arrays
			// are skipped above.
			ws.insertRow(row[0].getRow());
			CellTool.writeCells(ws, row);
		}
	}
}

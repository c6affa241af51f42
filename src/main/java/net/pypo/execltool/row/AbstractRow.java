/*
 * Shared base for the summary-row builders. It holds the RowForm that configures them and builds
 * one summary row: a title cell plus, for each configured column, the sum of that column over a
 * given list of row numbers read from the sheet. Subclasses decide which rows to sum and where the
 * new row goes. The sums read the sheet at the given row numbers, so they must be computed before
 * any rows are inserted.
 */
package net.pypo.execltool.row;

import java.util.List;

import jxl.write.WritableSheet;

import net.pypo.execltool.cell.CellForm;
import net.pypo.execltool.cell.CellTool;
import net.pypo.execltool.cellformat.CellFormat;

/**
 * 合计行的公用部分
 */
public abstract class AbstractRow implements RowFace {

	/**
	 * Must be set before createRowList, since createSumRow reads every setting from it.
	 */
	private RowForm rowForm;

	public RowForm getRowForm() {
		return rowForm;
	}

	public void setRowForm(RowForm rowForm) {
		this.rowForm = rowForm;
	}

	/**
	 * 生成一行：标题写在TitleCol，ColArray的各列为rows（Integer行号）中该列数值之和
	 */
	protected CellForm[] createSumRow(WritableSheet ws, int rowIndex, String title, List rows) {
		// Without colArray the row holds only the title cell.
		int[] cols = rowForm.getColArray() == null ? new int[0] : rowForm.getColArray();
		// Slot 0 is the title; slot i+1 holds the sum for column cols[i].
		CellForm[] cells = new CellForm[cols.length + 1];
		cells[0] = new CellForm();
		cells[0].setCol(rowForm.getTitleCol());
		cells[0].setRow(rowIndex);
		cells[0].setCellValue(title);
		cells[0].setType(0);
		cells[0].setHeaderformat(CellFormat.getHeaderCellFormat());
		for (int i = 0; i < cols.length; i++) {
			double sum = 0;
			for (int j = 0; j < rows.size(); j++) {
				// rows must contain Integer row numbers.
				Double d = CellTool.getNumber(ws, cols[i], ((Integer) rows.get(j)).intValue());
				// Blank or non-numeric cells count as 0. Rows 3 and 4 holding 10 and blank give
				// "10", and an empty rows list gives "0" in every column.
				if (d != null) {
					sum += d.doubleValue();
				}
			}
			cells[i + 1] = new CellForm();
			cells[i + 1].setCol(cols[i]);
			cells[i + 1].setRow(rowIndex);
			// CellTool.format drops ".0" from whole sums, and type 1 makes the cell numeric when
			// written.
			cells[i + 1].setCellValue(CellTool.format(sum));
			cells[i + 1].setType(1);
			cells[i + 1].setHeaderformat(CellFormat.getBodyCellFormat());
		}
		return cells;
	}
}

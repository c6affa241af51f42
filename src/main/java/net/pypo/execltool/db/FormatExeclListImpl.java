/*
 * Runs the given SQL through SqlQuery.findList and turns the result into the list
 * FormatExeclListFace describes. The first element is a header CellForm[] in header format at
 * startRow. Each result row then becomes a CellForm[] in body format on the following rows, with
 * each cell's type taken from the matching entry in type. Nothing is written to a sheet here; the
 * list is meant to go to CellTool.writeCells.
 */
package net.pypo.execltool.db;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.pypo.execltool.cell.CellForm;
import net.pypo.execltool.cellformat.CellFormat;
import net.pypo.execltool.execlExecption.SheetExecption;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * 默认实现：在终端系统主库上执行SQL，按select列表的顺序取值
 */
public class FormatExeclListImpl implements FormatExeclListFace {

	public List getSheetList(String sql, int startRow, int startCol, String[] title, String[] type) throws SheetExecption {
		// A null or blank SQL fails with code_0002 before any query runs.
		if (sql == null || sql.trim().length() == 0) {
			throw new SheetExecption("code_0002");
		}
		List sheetList = new ArrayList();
		// The number of titles fixes how many columns are produced. With startRow 0, startCol 1
		// and three titles, headers go to columns 1 to 3 of row 0.
		CellForm[] titleCells = new CellForm[title.length];
		for (int k = 0; k < title.length; k++) {
			titleCells[k] = new CellForm();
			titleCells[k].setCol(startCol + k);
			titleCells[k].setRow(startRow);
			titleCells[k].setType(0);
			titleCells[k].setHeaderformat(CellFormat.getHeaderCellFormat());
			titleCells[k].setCellValue(title[k]);
		}
		sheetList.add(titleCells);

		List list = SqlQuery.findList(sql);
		// Records follow one per row directly under the header, in query order.
		int rowIndex = startRow + 1;
		for (Iterator it = list.iterator(); it.hasNext();) {
			String[] row = (String[]) it.next();
			// Extra SQL columns beyond the titles are dropped. A record with fewer columns yields
			// a shorter array, leaving the rest of that row unwritten.
			int size = Math.min(row.length, title.length);
			CellForm[] cells = new CellForm[size];
			for (int k = 0; k < size; k++) {
				cells[k] = new CellForm();
				cells[k].setCol(startCol + k);
				cells[k].setRow(rowIndex);
				// type needs at least as many entries as the cells used. Only the exact string
				// "string" forces text; other entries attempt a number, and CellTool still writes
				// a Label when the value does not parse.
				cells[k].setType("string".equals(type[k]) ? 0 : 1);
				cells[k].setHeaderformat(CellFormat.getBodyCellFormat());
				// Database nulls become empty text.
				cells[k].setCellValue(row[k] == null ? "" : row[k]);
			}
			sheetList.add(cells);
			rowIndex++;
		}
		return sheetList;
	}
}

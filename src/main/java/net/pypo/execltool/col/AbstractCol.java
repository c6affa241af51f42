/*
 * Base for columns whose values are computed row by row. createColList builds a header CellForm,
 * then asks the subclass's getValue for each data row and substitutes the ColForm default when it
 * returns null. The result is a list of CellForm in row order, ready for CellTool.writeCells.
 */
package net.pypo.execltool.col;

import java.util.ArrayList;
import java.util.List;

import jxl.write.WritableSheet;

import net.pypo.execltool.cell.CellForm;
import net.pypo.execltool.cellformat.CellFormat;
import net.pypo.execltool.execlExecption.SheetExecption;

/**
 * 逐行取值的列：表头写ColTitle，每行的值由getValue给出，取不到(null)时用DefaultValue
 */
public abstract class AbstractCol implements ColFace {

	public List createColList(WritableSheet ws, ColForm cf) throws SheetExecption {
		List colList = new ArrayList();
		CellForm title = new CellForm();
		title.setCol(cf.getColIndex());
		title.setRow(cf.getStartRow());
		title.setCellValue(cf.getColTitle());
		title.setType(0);
		title.setHeaderformat(CellFormat.getHeaderCellFormat());
		colList.add(title);
		// The header is at startRow and data fills rows up to endRow-1. For example, startRow 2
		// and endRow 6 give a header at row 2 and values at rows 3, 4 and 5. With endRow at or
		// below startRow+1 only the header is produced.
		for (int row = cf.getStartRow() + 1; row < cf.getEndRow(); row++) {
			String value = getValue(ws, cf, row);
			CellForm cell = new CellForm();
			cell.setCol(cf.getColIndex());
			cell.setRow(row);
			// A null default is later written as an empty cell by CellTool.
			cell.setCellValue(value == null ? cf.getDefaultValue() : value);
			cell.setType(cf.getColType());
			// Data cells take ColForm's format, which may be null and then gives an unformatted
			// cell; the header always gets the header format.
			cell.setHeaderformat(cf.getCellFormat());
			colList.add(cell);
		}
		return colList;
	}

	/** 第row行的值，取不到返回null **/
	protected abstract String getValue(WritableSheet ws, ColForm cf, int row);
}

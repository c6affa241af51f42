/*
 * Static helpers shared by the column and row builders: they read a cell back from a WritableSheet
 * as trimmed text or as a Double, convert between text and numbers, and write lists of CellForm
 * into the sheet. Reads return "" or null for out-of-range coordinates, blank cells or non-numeric
 * cells, and callers treat that as "no value" and fall back to defaults or zero. Each writeCells
 * call keeps one format map for all its cells so a repeated format is stored once.
 */
package net.pypo.execltool.cell;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.CellType;
import jxl.NumberCell;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

/**
 * 读写单元格的公用方法（工具包内部使用）
 */
public class CellTool {

	/** 单元格去掉首尾空格后的文本，越界返回空串 **/
	public static String getText(WritableSheet ws, int col, int row) {
		// Negative indexes are rejected here too, since callers pass configured column numbers
		// without checking them.
		if (col < 0 || row < 0 || row >= ws.getRows() || col >= ws.getColumns()) {
			return "";
		}
		String s = ws.getCell(col, row).getContents();
		return s == null ? "" : s.trim();
	}

	/** 单元格的数值，空或不是数字返回null **/
	public static Double getNumber(WritableSheet ws, int col, int row) {
		if (col < 0 || row < 0 || row >= ws.getRows() || col >= ws.getColumns()) {
			return null;
		}
		Cell cell = ws.getCell(col, row);
		// Numeric cells and numeric formulas give their stored double directly. Any other cell
		// falls back to parsing its displayed text, so a text cell "1,234" still yields 1234.0.
		if (cell.getType() == CellType.NUMBER || cell.getType() == CellType.NUMBER_FORMULA) {
			return new Double(((NumberCell) cell).getValue());
		}
		return parse(cell.getContents());
	}

	/** 文本转数字，空或不是数字返回null **/
	public static Double parse(String value) {
		if (value == null) {
			return null;
		}
		// Thousands separators are dropped before parsing, e.g. " 1,234.5 " becomes "1234.5".
		String s = value.trim().replaceAll(",", "");
		if (s.length() == 0) {
			return null;
		}
		try {
			return Double.valueOf(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** 数字转文本，整数不带小数位 **/
	public static String format(double d) {
		// Whole numbers lose the ".0": 12.0 gives "12", 12.5 gives "12.5". Values of 1e15 or more
		// keep Double's own form, and NaN fails the equality test and prints as "NaN".
		if (d == Math.rint(d) && Math.abs(d) < 1e15) {
			return String.valueOf((long) d);
		}
		return String.valueOf(d);
	}

	/**
	 * 把CellForm（或CellForm[]）列表写入sheet；type=1且内容是数字的写成Number，其余写成Label
	 */
	public static void writeCells(WritableSheet ws, List cells) throws WriteException {
		// One map for the whole list, so an equal format met in any row reuses the first instance
		// stored.
		Map formats = new HashMap();
		for (Iterator it = cells.iterator(); it.hasNext();) {
			Object o = it.next();
			// Elements may be whole rows (CellForm[]) or single cells; any other element type is
			// skipped without error.
			if (o instanceof CellForm[]) {
				CellForm[] row = (CellForm[]) o;
				for (int i = 0; i < row.length; i++) {
					writeCell(ws, row[i], formats);
				}
			} else if (o instanceof CellForm) {
				writeCell(ws, (CellForm) o, formats);
			}
		}
	}

	/** 写入一行CellForm **/
	public static void writeCells(WritableSheet ws, CellForm[] row) throws WriteException {
		// This overload has its own map, so formats are shared only within this one row.
		Map formats = new HashMap();
		for (int i = 0; i < row.length; i++) {
			writeCell(ws, row[i], formats);
		}
	}

	/** formats：相同的格式只用一个对象，避免超出Excel的格式个数上限 **/
	private static void writeCell(WritableSheet ws, CellForm cf, Map formats) throws WriteException {
		// Null entries are skipped, so arrays with gaps can be passed as they are.
		if (cf == null) {
			return;
		}
		WritableCellFormat format = cf.getHeaderformat();
		if (format != null) {
			// The map is keyed by the format itself. A format the map considers equal to an
			// earlier one is replaced by that earlier instance.
			WritableCellFormat same = (WritableCellFormat) formats.get(format);
			if (same == null) {
				formats.put(format, format);
			} else {
				format = same;
			}
		}
		// A null text is written as an empty Label.
		String value = cf.getCellValue() == null ? "" : cf.getCellValue();
		// The type 1 cell "85.25%" fails to parse and is written as a Label, while "1,200" becomes
		// the Number 1200.
		Double number = cf.getType() == 1 ? parse(value) : null;
		if (number != null) {
			if (format == null) {
				ws.addCell(new jxl.write.Number(cf.getCol(), cf.getRow(), number.doubleValue()));
			} else {
				ws.addCell(new jxl.write.Number(cf.getCol(), cf.getRow(), number.doubleValue(), format));
			}
		} else {
			if (format == null) {
				ws.addCell(new Label(cf.getCol(), cf.getRow(), value));
			} else {
				ws.addCell(new Label(cf.getCol(), cf.getRow(), value, format));
			}
		}
	}
}

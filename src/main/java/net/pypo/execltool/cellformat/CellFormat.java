/*
 * Factories for the two cell formats used by the builders. Both use a 10-point 宋体 font, thin
 * borders on all sides and centred text, and the header format adds bold, wrapping and a light
 * grey fill. Each call builds a new font and format, so any sharing of identical formats is left
 * to the format map in CellTool.writeCell.
 */
package net.pypo.execltool.cellformat;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WriteException;

/**
 * 常用的单元格格式：宋体10号、细边框
 */
public class CellFormat {

	/** 表头格式：粗体、居中、自动换行、灰底 **/
	public static WritableCellFormat getHeaderCellFormat() {
		WritableFont font = new WritableFont(WritableFont.createFont("宋体"), 10, WritableFont.BOLD);
		WritableCellFormat format = new WritableCellFormat(font);
		// The setters declare WriteException. It is printed, and the format is returned with
		// whatever settings were applied before the failure.
		try {
			format.setAlignment(Alignment.CENTRE);
			format.setVerticalAlignment(VerticalAlignment.CENTRE);
			format.setBorder(Border.ALL, BorderLineStyle.THIN);
			format.setWrap(true);
			format.setBackground(Colour.GREY_25_PERCENT);
		} catch (WriteException e) {
			e.printStackTrace();
		}
		return format;
	}

	/** 表体格式：居中、细边框 **/
	public static WritableCellFormat getBodyCellFormat() {
		WritableFont font = new WritableFont(WritableFont.createFont("宋体"), 10);
		WritableCellFormat format = new WritableCellFormat(font);
		// Same handling as the header format: a failure is printed and the partly set format is
		// returned.
		try {
			format.setAlignment(Alignment.CENTRE);
			format.setVerticalAlignment(VerticalAlignment.CENTRE);
			format.setBorder(Border.ALL, BorderLineStyle.THIN);
		} catch (WriteException e) {
			e.printStackTrace();
		}
		return format;
	}
}

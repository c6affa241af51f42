package com.ralreno.basecfg;

import java.io.ByteArrayOutputStream;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/** The upload tests' xls: a one-sheet workbook of text cells. */
class UploadWorkbook {

	static byte[] workbook(String[][] rows) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WritableWorkbook wb = Workbook.createWorkbook(out);
		WritableSheet ws = wb.createSheet("Sheet1", 0);
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length; c++) {
				ws.addCell(new Label(c, r, rows[r][c]));
			}
		}
		wb.write();
		wb.close();
		return out.toByteArray();
	}
}

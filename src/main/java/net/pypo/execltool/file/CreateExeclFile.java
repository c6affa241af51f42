/*
 * Wraps one jxl writable workbook that targets a file or a stream. A constructor that fails only
 * prints the error and leaves workbook null; after that, createSheet throws code_0001, while
 * removeSheet and CloseFile do nothing. Call CloseFile once at the end to write the workbook out.
 */
package net.pypo.execltool.file;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import jxl.Workbook;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import net.pypo.execltool.execlExecption.SheetExecption;

/**
 * 新建一个Excel工作簿（写到文件或输出流），CloseFile时写出并关闭
 */
public class CreateExeclFile {

	private WritableWorkbook workbook;

	public CreateExeclFile(File file) {
		try {
			// getAbsoluteFile gives even a bare relative name a parent, so the missing directories
			// are created before jxl opens the file.
			File dir = file.getAbsoluteFile().getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			workbook = Workbook.createWorkbook(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public CreateExeclFile(OutputStream os) {
		try {
			workbook = Workbook.createWorkbook(os);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 在index位置新建名为name的sheet **/
	public WritableSheet createSheet(int index, String name) throws SheetExecption {
		if (workbook == null) {
			throw new SheetExecption("code_0001");
		}
		return workbook.createSheet(name, index);
	}

	/** 删除名为name的sheet，找不到名字时删除index位置的sheet **/
	public void removeSheet(int index, String name) {
		if (workbook == null) {
			return;
		}
		// A name match wins over the index. The index is used only when no sheet has that name and
		// it is within range; otherwise nothing is removed.
		String[] names = workbook.getSheetNames();
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name)) {
				workbook.removeSheet(i);
				return;
			}
		}
		if (index >= 0 && index < names.length) {
			workbook.removeSheet(index);
		}
	}

	/** 写出并关闭工作簿（没有sheet时加一个空sheet，Excel不接受没有sheet的文件） **/
	public void CloseFile() {
		if (workbook == null) {
			return;
		}
		try {
			if (workbook.getNumberOfSheets() == 0) {
				workbook.createSheet("Sheet1", 0);
			}
			workbook.write();
			workbook.close();
		} catch (IOException e) {
			// Write and close failures are rethrown unchecked, so callers need no catch blocks but
			// still see the error.
			throw new IllegalStateException(e);
		} catch (WriteException e) {
			throw new IllegalStateException(e);
		}
	}
}

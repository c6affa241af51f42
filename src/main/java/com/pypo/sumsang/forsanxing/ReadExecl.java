/*
 * Applies a filled-in correction sheet to sgi_table_modifyvalue for one date, in two phases.
 * First, the first sheet is parsed completely into an in-memory list through text and number, so a
 * bad line stops the import before any write. Then every collected line is written in one
 * transaction on the caller's connection. For each line, an update keyed on document, warehouse,
 * customer, date and item runs first, and an insert runs only when that update matches no row. The
 * connection's auto-commit setting is saved and restored whether the writes succeed or fail.
 */
package com.pypo.sumsang.forsanxing;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jxl.Cell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

/**
 * 读入填好的库存修正表（ForModify发出的格式），写入sgi_table_modifyvalue。
 * 第1行为标题；A单据号 B仓库代码 D客户代码 G ITEM I真实值，其余列不读。
 * 真实值为空的行不处理；已有的出库记录改为真实值（修改值=真实值-原值），
 * 没有的记录作为新增单（flag='0'）插入。
 */
public class ReadExecl {
	/** 修正表各列位置 */
	static final int COL_SGIDONO = 0;
	static final int COL_RDC = 1;
	static final int COL_CUSTOMER = 3;
	static final int COL_ITEM = 6;
	static final int COL_REAL = 8;

	/**
	 * readExecl works on its conn argument; this field is only used through its getter and setter.
	 */
	private Connection toConnection;

	public Connection getToConnection() {
		return toConnection;
	}

	public void setToConnection(Connection toConnection) {
		this.toConnection = toConnection;
	}

	/**
	 * @param date 修正的日期(yyyy-MM-dd)，即写入的sgiymd
	 * @param is 上传的xls文件
	 * @param conn MCS目标库连接（不在此关闭）
	 */
	public void readExecl(String date, InputStream is, Connection conn)
			throws BiffException, IOException, SQLException {
		// 先读完整个文件，格式有错时不动数据库
		List rows = new ArrayList();
		Workbook wb = Workbook.getWorkbook(is);
		try {
			Sheet sheet = wb.getSheet(0);
			// r starts at 1 to skip the title row.
			for (int r = 1; r < sheet.getRows(); r++) {
				String sgidono = text(sheet, COL_SGIDONO, r);
				String itemcd = text(sheet, COL_ITEM, r);
				String real = text(sheet, COL_REAL, r);
				// Because && binds tighter than ||, a line is skipped when both document number
				// and item are blank, or whenever the real value is blank, even if both keys are
				// filled.
				if (sgidono.length() == 0 && itemcd.length() == 0 || real.length() == 0) {
					continue;
				}
				if (sgidono.length() == 0 || itemcd.length() == 0) {
					throw new IOException("第" + (r + 1) + "行缺少单据号或ITEM");
				}
				// number is reached only after text found the real-value cell non-empty, which
				// also proves the cell is in range. The array order (document, warehouse,
				// customer, item, real value) is what the write loop indexes.
				rows.add(new Object[] { sgidono, text(sheet, COL_RDC, r),
						text(sheet, COL_CUSTOMER, r), itemcd,
						Long.valueOf(number(sheet, COL_REAL, r)) });
			}
		} finally {
			wb.close();
		}
		System.out.println("库存修正表" + date + "读入" + rows.size() + "行");

		// The stored original quantity is real_value minus modifyvalue, and the new modifyvalue is
		// the new real value minus that original. For example, real_value 10 and modifyvalue 3
		// give an original of 7, so a new real value of 12 sets modifyvalue to 5 and real_value to
		// 12. NULLs count as 0. Rows already flagged '0' keep that flag; all others become '1'.
		String updSql = "update sgi_table_modifyvalue set modifyvalue=?-(coalesce(real_value,0)-coalesce(modifyvalue,0)),"
				+ " real_value=?, flag=case when flag='0' then '0' else '1' end"
				+ " where sgidono=? and ifrdcentercd=? and customercode=? and sgiymd=? and itemcd=?";
		// A line with no existing row is treated as having an original of 0, so modifyvalue and
		// real_value are both set to the real value, and the row is flagged '0'.
		String insSql = "insert into sgi_table_modifyvalue(sgidono,ifrdcentercd,customercode,sgiymd,itemcd,modifyvalue,flag,real_value)"
				+ " values(?,?,?,?,?,?,'0',?)";
		boolean autoCommit = conn.getAutoCommit();
		PreparedStatement upd = null;
		PreparedStatement ins = null;
		// All lines commit together or not at all; the saved setting is put back in finally.
		conn.setAutoCommit(false);
		try {
			upd = conn.prepareStatement(updSql);
			ins = conn.prepareStatement(insSql);
			for (Iterator it = rows.iterator(); it.hasNext();) {
				Object[] row = (Object[]) it.next();
				long real = ((Long) row[4]).longValue();
				upd.setLong(1, real);
				upd.setLong(2, real);
				upd.setString(3, (String) row[0]);
				upd.setString(4, (String) row[1]);
				upd.setString(5, (String) row[2]);
				upd.setString(6, date);
				upd.setString(7, (String) row[3]);
				// If the sheet repeats a key, the first line inserts the row and later lines
				// update it. Since that row's original is 0, each update sets both columns to the
				// new value, so the last line wins and the flag stays '0'.
				if (upd.executeUpdate() == 0) {
					ins.setString(1, (String) row[0]);
					ins.setString(2, (String) row[1]);
					ins.setString(3, (String) row[2]);
					ins.setString(4, date);
					ins.setString(5, (String) row[3]);
					ins.setLong(6, real);
					ins.setLong(7, real);
					ins.executeUpdate();
				}
			}
			conn.commit();
		} catch (SQLException e) {
			// Rollback discards every line already written in this call before the exception is
			// rethrown to the caller.
			conn.rollback();
			throw e;
		} finally {
			if (upd != null) {
				upd.close();
			}
			if (ins != null) {
				ins.close();
			}
			conn.setAutoCommit(autoCommit);
		}
	}

	/**
	 * 单元格文本（整数的数字单元格不带格式），越界为""
	 */
	static String text(Sheet sheet, int col, int row) {
		// Out-of-range cells read as empty, which readExecl treats as a blank value.
		if (col >= sheet.getColumns() || row >= sheet.getRows()) {
			return "";
		}
		Cell c = sheet.getCell(col, row);
		if (c instanceof NumberCell) {
			double v = ((NumberCell) c).getValue();
			// A numeric cell holding a whole number such as 12345.0 yields "12345". Fractional
			// values fall through to the cell's contents text.
			if (v == Math.rint(v)) {
				return String.valueOf((long) v);
			}
		}
		return c.getContents().trim();
	}

	/**
	 * 单元格中的整数数量
	 */
	static long number(Sheet sheet, int col, int row) throws IOException {
		Cell c = sheet.getCell(col, row);
		if (c instanceof NumberCell) {
			// Numeric cells are rounded with Math.round, so 12.5 gives 13 and -2.5 gives -2.
			return Math.round(((NumberCell) c).getValue());
		}
		// Commas are removed first, so the text "1,200" parses to 1200. Text that still is not a
		// number aborts the import with its 1-based row and column.
		String s = c.getContents().trim().replaceAll(",", "");
		try {
			return Math.round(Double.parseDouble(s));
		} catch (NumberFormatException e) {
			throw new IOException("第" + (row + 1) + "行第" + (col + 1) + "列不是数字：" + s);
		}
	}
}

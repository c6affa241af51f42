/*
 * Builds the day's stock-correction report and mails it. createExeclFile selects the
 * sgi_table_modifyvalue rows for one sgiymd whose modifyvalue is non-zero, and row turns each one
 * into a String[]. writeModifySheet writes those arrays into a one-sheet xls, which
 * ForModify.sendMail then sends. Checked exceptions are printed and not rethrown, and the
 * connection is closed in finally on every path.
 */
package com.pypo.sumsang.forsanxing;

import com.pypo.sumsang.util.DataBaseManager;
import com.pypo.sumsang.util.DataConstant;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.mail.MessagingException;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * 修正完成后，把某日已修正（修改值不为0）的出库记录做成xls发邮件
 */
public class CreateModifyOverExecl {
	/**
	 * Header texts for columns 1 to 8. writeModifySheet puts a sequence-number header in column 0
	 * and shifts these one to the right, so their order must match the cell order written for each
	 * data row.
	 */
	static final String[] TITLES = { "单据号", "仓库", "客户", "日期", "ITEM", "修改值",
			"修改类型", "真实值" };

	/**
	 * @param date 日期(yyyy-MM-dd)
	 * @param outDir 文件存放目录
	 * @param mailTo 收件人
	 */
	public void createExeclFile(String date, String outDir, String mailTo) {
		Connection conn = null;
		// The date is part of the file name, so a rerun for the same day targets the same path.
		File file = new File(outDir, "三星库存修正结果_" + date + ".xls");
		try {
			conn = DataBaseManager.getToConn();
			// Only rows of the given sgiymd with a non-zero modifyvalue are read. The order by
			// groups lines by warehouse, then customer, then document number, then item, and the
			// sheet keeps that order.
			PreparedStatement ps = conn.prepareStatement("select sgidono,ifrdcentercd,customercode,sgiymd,itemcd,modifyvalue,flag,real_value"
					+ " from sgi_table_modifyvalue where sgiymd=? and modifyvalue<>0"
					+ " order by ifrdcentercd,customercode,sgidono,itemcd");
			ps.setString(1, date);
			ResultSet rs = ps.executeQuery();
			List rows = new ArrayList();
			while (rs.next()) {
				rows.add(row(rs));
			}
			rs.close();
			ps.close();
			// getParentFile is null when outDir is null, in which case the bare file name is used
			// as is.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			WritableWorkbook wwb = Workbook.createWorkbook(file);
			writeModifySheet(wwb, rows, "修正结果", 0);
			// write must come before close. The mail is sent only after close, so the attachment
			// is a finished file, and if any earlier step throws, no mail goes out.
			wwb.write();
			wwb.close();
			System.out.println("库存修正结果生成：" + file.getPath());
			// The body reports rows.size(), the number of data lines in the sheet. With no
			// matching rows, a sheet holding only the header row is still created and mailed.
			ForModify.sendMail(mailTo, "三星库存修正完成 " + date, date + "已修正的出库记录共"
					+ rows.size() + "条，见附件。", file);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		} catch (MessagingException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 当前结果行：单据号,仓库代码,客户代码,日期,ITEM,修改值,flag,真实值
	 */
	static String[] row(ResultSet rs) throws SQLException {
		// The element order here is the index order writeModifySheet reads back (r[0] to r[7]).
		// getLong yields 0 for a SQL NULL, so r[5] and r[7] are always numeric strings that
		// Long.parseLong can parse again.
		return new String[] { rs.getString("sgidono"), rs.getString("ifrdcentercd"),
				rs.getString("customercode"), rs.getString("sgiymd"),
				rs.getString("itemcd"), String.valueOf(rs.getLong("modifyvalue")),
				rs.getString("flag"), String.valueOf(rs.getLong("real_value")) };
	}

	/**
	 * 写一页修正结果（序号,单据号,仓库,客户,日期,ITEM,修改值,修改类型,真实值）
	 */
	static void writeModifySheet(WritableWorkbook wwb, List rows, String sheetName,
			int index) throws WriteException {
		WritableSheet ws = wwb.createSheet(sheetName, index);
		WritableCellFormat head = new WritableCellFormat(new WritableFont(
				WritableFont.ARIAL, 10, WritableFont.BOLD));
		// Column 0 holds the sequence number, so every TITLES entry lands at index i + 1.
		ws.addCell(new Label(0, 0, "序号", head));
		for (int i = 0; i < TITLES.length; i++) {
			ws.addCell(new Label(i + 1, 0, TITLES[i], head));
		}
		for (int i = 0; i < rows.size(); i++) {
			String[] r = (String[]) rows.get(i);
			// Data starts on sheet row 1 under the header, and y doubles as the 1-based sequence
			// number; for example, the third query row goes to sheet row 3 with number 3.
			int y = i + 1;
			ws.addCell(new jxl.write.Number(0, y, y));
			ws.addCell(new Label(1, y, r[0]));
			// The warehouse and customer codes are passed to ForModify.name together with
			// DataConstant's code-to-name maps to fill these two cells.
			ws.addCell(new Label(2, y, ForModify.name(DataConstant.getStoreDataMap(), r[1])));
			ws.addCell(new Label(3, y, ForModify.name(DataConstant.getClientNameMap(), r[2])));
			ws.addCell(new Label(4, y, r[3]));
			ws.addCell(new Label(5, y, r[4]));
			ws.addCell(new jxl.write.Number(6, y, Long.parseLong(r[5])));
			// flag '0', which ReadExecl sets on the rows it inserts, shows as 新增单; any other
			// value, including null, shows as 修改单.
			ws.addCell(new Label(7, y, "0".equals(r[6]) ? "新增单" : "修改单"));
			ws.addCell(new jxl.write.Number(8, y, Long.parseLong(r[7])));
		}
	}
}

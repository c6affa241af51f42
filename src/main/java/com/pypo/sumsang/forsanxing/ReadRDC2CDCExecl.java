/*
 * Applies an uploaded list of transfers back to CDC against sgi_table_modifyvalue and mails the
 * outcome. readRdcExecl first reads and validates every sheet row into String[6] arrays and closes
 * the workbook before touching the database, so a bad row stops the run with no updates. It then
 * runs one update and one follow-up select per line inside a single transaction. Changed rows are
 * collected for CreateModifyOverExecl.writeModifySheet and unmatched lines for writeNotFound. day
 * normalises each row's date, and rollback undoes the batch when SQL fails.
 */
package com.pypo.sumsang.forsanxing;

import com.pypo.sumsang.util.DataBaseManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.mail.MessagingException;

import jxl.Cell;
import jxl.DateCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * RDC调回CDC的出库修正：上传的明细中每行是一笔被MCS记成RDC出库的调拨，
 * 对应的出库记录（sgi_table_modifyvalue）的修改值和真实值都减去该数量。
 * 第1行为标题；A单据号 B仓库代码(RDC) C客户代码 D日期(空则用页面日期) E ITEM F数量。
 * 处理结果（修正后的记录，及找不到出库记录的行）做成xls发邮件。
 */
public class ReadRDC2CDCExecl {

	/**
	 * @param date 页面日期(yyyy-MM-dd)，明细行没有日期时使用
	 * @param is 上传的xls文件
	 * @param mailTo 收件人
	 * @param outDir 结果文件存放目录
	 */
	public void readRdcExecl(String date, InputStream is, String mailTo,
			String outDir) throws BiffException, IOException, ParseException {
		// The non-lenient parse followed by format both checks the page date and normalises it, so
		// an impossible month or day throws ParseException before the upload is read.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		sdf.setLenient(false);
		String defDate = sdf.format(sdf.parse(date));

		// 读入调拨明细：单据号,仓库代码,客户代码,日期,ITEM,数量
		List lines = new ArrayList();
		Workbook wb = Workbook.getWorkbook(is);
		try {
			Sheet sheet = wb.getSheet(0);
			// Starts at row 1 to skip the title row.
			for (int r = 1; r < sheet.getRows(); r++) {
				String sgidono = ReadExecl.text(sheet, 0, r);
				String itemcd = ReadExecl.text(sheet, 4, r);
				String qty = ReadExecl.text(sheet, 5, r);
				// A row empty in columns A, E and F is skipped. A row with only some of them
				// filled throws IOException naming the 1-based row (r + 1), so sheet index 4 is
				// reported as row 5.
				if (sgidono.length() == 0 && itemcd.length() == 0 && qty.length() == 0) {
					continue;
				}
				if (sgidono.length() == 0 || itemcd.length() == 0 || qty.length() == 0) {
					throw new IOException("第" + (r + 1) + "行缺少单据号、ITEM或数量");
				}
				// The array order is document number, warehouse, customer, date, item, quantity,
				// which matches the key order of both WHERE clauses and the columns of
				// writeNotFound. The quantity is kept as text and parsed back later with
				// Long.parseLong.
				lines.add(new String[] { sgidono, ReadExecl.text(sheet, 1, r),
						ReadExecl.text(sheet, 2, r), day(sheet, r, sdf, defDate),
						itemcd, String.valueOf(ReadExecl.number(sheet, 5, r)) });
			}
		} finally {
			// The workbook is closed in finally, so a validation IOException still releases it.
			wb.close();
		}

		List done = new ArrayList();
		List notFound = new ArrayList();
		String error = null;
		Connection conn = null;
		try {
			conn = DataBaseManager.getToConn();
			// Autocommit is off so that all lines commit together at the end, or none stay after a
			// rollback.
			conn.setAutoCommit(false);
			// Both stored values drop by the quantity, with nulls counted as 0: modifyvalue 5 and
			// real_value 12 with quantity 2 become 3 and 10. flag stays '0' if it is already '0';
			// any other value, null included, becomes '1'.
			PreparedStatement upd = conn.prepareStatement("update sgi_table_modifyvalue"
					+ " set modifyvalue=coalesce(modifyvalue,0)-?, real_value=coalesce(real_value,0)-?,"
					+ " flag=case when flag='0' then '0' else '1' end"
					+ " where sgidono=? and ifrdcentercd=? and customercode=? and sgiymd=? and itemcd=?");
			PreparedStatement sel = conn.prepareStatement("select sgidono,ifrdcentercd,customercode,sgiymd,itemcd,modifyvalue,flag,real_value"
					+ " from sgi_table_modifyvalue"
					+ " where sgidono=? and ifrdcentercd=? and customercode=? and sgiymd=? and itemcd=?");
			for (Iterator it = lines.iterator(); it.hasNext();) {
				String[] line = (String[]) it.next();
				long qty = Long.parseLong(line[5]);
				upd.setLong(1, qty);
				upd.setLong(2, qty);
				// Update parameters 1 and 2 are the quantity, so the five key values go to 3 to 7
				// in the update and to 1 to 5 in the select.
				for (int i = 0; i < 5; i++) {
					upd.setString(i + 3, line[i]);
					sel.setString(i + 1, line[i]);
				}
				// When no row matches there is no outbound record; the line is listed as not found
				// and the select is skipped.
				if (upd.executeUpdate() == 0) {
					notFound.add(line);
					continue;
				}
				// The select runs after the update in the same transaction, so it sees the
				// decreased values. Several matching rows add several entries to done.
				ResultSet rs = sel.executeQuery();
				while (rs.next()) {
					done.add(CreateModifyOverExecl.row(rs));
				}
				rs.close();
			}
			upd.close();
			sel.close();
			conn.commit();
		} catch (SQLException e) {
			e.printStackTrace();
			error = e.getMessage();
			// Rolling back discards every update from this run, so a failure partway through the
			// batch leaves the table unchanged.
			rollback(conn);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// A missing driver means no connection was opened, so there is nothing to roll back.
			error = "找不到数据库驱动 " + e.getMessage();
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

		String subject = "RDC调拨CDC出库修正 " + defDate;
		try {
			// On a database error, a failure mail without an attachment is sent and no result file
			// is written.
			if (error != null) {
				ForModify.sendMail(mailTo, subject + " 失败", "上传的" + lines.size()
						+ "行调拨明细未能写入数据库，没有做任何修正：" + error, null);
				return;
			}
			File file = new File(outDir, "RDC调拨CDC修正结果_" + defDate + ".xls");
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			WritableWorkbook wwb = Workbook.createWorkbook(file);
			CreateModifyOverExecl.writeModifySheet(wwb, done, "修正结果", 0);
			// The not-found sheet is added only when there are unmatched lines, after the result
			// sheet at index 0.
			if (!notFound.isEmpty()) {
				writeNotFound(wwb, notFound);
			}
			wwb.write();
			wwb.close();
			// The corrected count is uploaded lines minus not-found lines, so it counts lines, not
			// updated rows.
			ForModify.sendMail(mailTo, subject, "上传调拨明细" + lines.size() + "行，已修正"
					+ (lines.size() - notFound.size()) + "行，找不到出库记录" + notFound.size()
					+ "行，见附件。", file);
		} catch (WriteException e) {
			// WriteException is wrapped so that callers only handle the declared IOException; a
			// mail failure is only printed.
			throw new IOException("结果文件生成失败：" + e.getMessage());
		} catch (MessagingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 明细行的日期：日期单元格，或yyyy-MM-dd / yyyyMMdd文本，空则用页面日期
	 */
	private String day(Sheet sheet, int r, SimpleDateFormat sdf, String defDate)
			throws ParseException {
		// With three or fewer columns the sheet has no column D, so getCell(3, r) is not attempted
		// and the page date is used.
		if (sheet.getColumns() <= 3) {
			return defDate;
		}
		Cell c = sheet.getCell(3, r);
		if (c instanceof DateCell) {
			SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd");
			// jxl的日期按GMT给出
			gmt.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
			return gmt.format(((DateCell) c).getDate());
		}
		String s = c.getContents().trim();
		if (s.length() == 0) {
			return defDate;
		}
		// Exactly eight digits are read as yyyyMMdd. Other text has '/' turned into '-' and must
		// then parse as yyyy-MM-dd; otherwise ParseException stops the whole upload.
		if (s.matches("\\d{8}")) {
			SimpleDateFormat ymd = new SimpleDateFormat("yyyyMMdd");
			ymd.setLenient(false);
			return sdf.format(ymd.parse(s));
		}
		return sdf.format(sdf.parse(s.replace('/', '-')));
	}

	private void writeNotFound(WritableWorkbook wwb, List notFound)
			throws WriteException {
		// Index 1 puts this sheet after the result sheet.
		WritableSheet ws = wwb.createSheet("找不到出库记录", 1);
		String[] titles = { "单据号", "仓库代码", "客户代码", "日期", "ITEM", "数量" };
		for (int i = 0; i < titles.length; i++) {
			ws.addCell(new Label(i, 0, titles[i]));
		}
		for (int y = 0; y < notFound.size(); y++) {
			String[] line = (String[]) notFound.get(y);
			for (int i = 0; i < 5; i++) {
				ws.addCell(new Label(i, y + 1, line[i]));
			}
			// Quantity goes in as a numeric cell, parsed from the text stored in the line array.
			ws.addCell(new jxl.write.Number(5, y + 1, Long.parseLong(line[5])));
		}
	}

	/**
	 * Skips a null connection, as happens when getToConn itself threw SQLException.
	 */
	private void rollback(Connection conn) {
		if (conn != null) {
			try {
				conn.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}

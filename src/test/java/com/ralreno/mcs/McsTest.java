/*
 * Exercises the stock correction screen as admin against the database reached through
 * DataBaseManager.getToConn, seeded once with rows MT-SO1 and MT-SO3. Outgoing mail is read from
 * standin.Mail.received() and polled, because it may arrive after the request returns. Uploads are
 * workbooks built in memory, and after each action the test reads modifyvalue, real_value and flag
 * back with values. The upload test changes MT-SO1 and adds MT-SO2, while the transfer test
 * changes only MT-SO3.
 */
package com.ralreno.mcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.BeforeClass;
import org.junit.Test;

import com.pypo.sumsang.util.DataBaseManager;
import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** MCS stock correction (McsAction): correction sheet by mail, upload, RDC->CDC sheet, query export. */
public class McsTest {

	static final String PATH = "/mcs/mcs.do";
	static final String DAY = "2024-06-03";
	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		mcs("insert into sgi_table_modifyvalue values ('MT-SO1', 'RDC01', '01.01.0010.0001', '" + DAY + "', 'MT-ITEM', 0, '1', 10)",
				"insert into sgi_table_modifyvalue values ('MT-SO3', 'RDC02', '01.02.0020.0001', '" + DAY + "', 'MT-ITEM', 0, '1', 6)");
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Runs the statements in order on one connection and then closes it; a failing statement
	 * throws before close.
	 */
	static void mcs(String... sql) throws Exception {
		Connection c = DataBaseManager.getToConn();
		Statement s = c.createStatement();
		for (int i = 0; i < sql.length; i++) {
			s.executeUpdate(sql[i]);
		}
		c.close();
	}

	/**
	 * Returns modifyvalue, real_value and flag as longs from the first matching row, or null when
	 * sgidono has no row; flag is read as a string and parsed, so a non-numeric flag throws.
	 */
	static long[] values(String sgidono) throws Exception {
		Connection c = DataBaseManager.getToConn();
		ResultSet rs = c.createStatement().executeQuery(
				"select modifyvalue, real_value, flag from sgi_table_modifyvalue where sgidono='" + sgidono + "'");
		long[] r = rs.next() ? new long[] { rs.getLong(1), rs.getLong(2), Long.parseLong(rs.getString(3)) } : null;
		c.close();
		return r;
	}

	static byte[] xls(String[][] rows) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		WritableWorkbook w = Workbook.createWorkbook(out);
		WritableSheet s = w.createSheet("S", 0);
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length; c++) {
				// From the second row on, integer text becomes a Number cell, as in a filled-in
				// sheet; headers and empty or non-numeric cells stay labels.
				if (r > 0 && rows[r][c].matches("-?\\d+")) {
					s.addCell(new jxl.write.Number(c, r, Long.parseLong(rows[r][c])));
				} else {
					s.addCell(new Label(c, r, rows[r][c]));
				}
			}
		}
		w.write();
		w.close();
		return out.toByteArray();
	}

	/** the last mail whose subject starts so, waiting up to 5 s */
	static MimeMessage mail(String subject) throws Exception {
		// 50 tries 100 ms apart give about 5 s. Each try scans from the newest message back, so
		// the latest match wins.
		for (int i = 0; i < 50; i++) {
			MimeMessage[] m = standin.Mail.received();
			for (int j = m.length - 1; j >= 0; j--) {
				if (m[j].getSubject().startsWith(subject)) {
					return m[j];
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	static Sheet attachment(MimeMessage m) throws Exception {
		Multipart mp = (Multipart) m.getContent();
		// The workbook is read from body part 1, the second part of the multipart content, and
		// only its first sheet is used.
		return Workbook.getWorkbook(mp.getBodyPart(1).getInputStream()).getSheet(0);
	}

	@Test
	public void pageShowsTheFourSteps() throws Exception {
		String page = admin.get(PATH);
		assertTrue(page, page.contains("name=\"action\" value=\"getMail\""));
		assertTrue(page, page.contains("name=\"excelFile\""));
		assertTrue(page, page.contains("name=\"cdcExcelFile\""));
		assertTrue(page, page.contains("name=\"action\" value=\"queryExecl\""));
	}

	@Test
	public void correctionSheetIsMailedUploadedAndConfirmedByMail() throws Exception {
		// The mail date is sent as a datetime string, and the subject must carry the same day.
		admin.post(PATH, "action", "getMail", "mailDate", DAY + " 00:00:00");
		MimeMessage m = mail("三星库存修正表 " + DAY);
		assertNotNull(m);
		assertEquals("admin@mail.example", m.getAllRecipients()[0].toString());
		Sheet s = attachment(m);
		assertEquals("MT-SO1", s.getCell(0, 1).getContents());
		// The mailed sheet fills in the warehouse name for code RDC01.
		assertEquals("华北RDC", s.getCell(2, 1).getContents());
		assertEquals("10", s.getCell(8, 1).getContents());

		// MT-SO1 is corrected from 10 to 8; MT-SO2 is a new row with no original value and a real
		// value of 4.
		byte[] filled = xls(new String[][] { { "单据号", "仓库代码", "仓库", "客户代码", "客户", "日期", "ITEM", "原值", "真实值" },
				{ "MT-SO1", "RDC01", "华北RDC", "01.01.0010.0001", "", DAY, "MT-ITEM", "10", "8" },
				{ "MT-SO2", "RDC03", "", "01.03.0025.0001", "", DAY, "MT-ITEM", "", "4" } });
		String page = admin.upload(PATH, "excelFile", "fix.xls", filled, "action", "uploadExecl", "testDate", DAY + " 00:00:00");
		assertTrue(page, page.contains("三星库存数据修正"));
		long[] v = values("MT-SO1");
		// modifyvalue is the real value minus the original: 8 - 10 = -2.
		assertEquals(-2, v[0]);
		assertEquals(8, v[1]);
		v = values("MT-SO2");
		// A new row takes its whole real value, 4, as modifyvalue, and gets flag 0.
		assertEquals(4, v[0]);
		assertEquals(0, v[2]);
		assertNotNull(mail("三星库存修正完成 " + DAY));
	}

	@Test
	public void rdcToCdcSheetTakesTheTransfersOffAndMailsTheResult() throws Exception {
		byte[] sheet = xls(new String[][] { { "单据号", "仓库代码", "客户代码", "日期", "ITEM", "数量" },
				{ "MT-SO3", "RDC02", "01.02.0020.0001", DAY, "MT-ITEM", "2" } });
		// Counting the mails first lets the wait below notice any new mail without knowing its
		// subject.
		int before = standin.Mail.received().length;
		admin.upload(PATH, "cdcExcelFile", "rdc.xls", sheet, "action", "uploadRdcModifyExecl", "cdcDate", DAY + " 00:00:00");
		long[] v = values("MT-SO3");
		// Transferring 2 out of MT-SO3's real value of 6 leaves 4 and records -2.
		assertEquals(-2, v[0]);
		assertEquals(4, v[1]);
		for (int i = 0; i < 50 && standin.Mail.received().length == before; i++) {
			Thread.sleep(100);
		}
		assertTrue(standin.Mail.received().length > before);
	}

	@Test
	public void queryExportListsTheChangedRowsWithNames() throws Exception {
		// A July row keeps this export apart from the June rows the other tests use.
		mcs("insert into sgi_table_modifyvalue values ('MT-SO9', 'RDC01', '01.01.0010.0001', '2024-07-09', 'MT-ITEM9', -5, '1', 3)");
		admin.post(PATH, "action", "queryExecl", "startDate", "2024-07-01", "endDate", "2024-07-31");
		assertTrue(admin.contentType, admin.contentType.startsWith("application/vnd.ms-excel"));
		Sheet s = Workbook.getWorkbook(new ByteArrayInputStream(admin.body)).getSheet(0);
		assertEquals("MT-SO9", s.getCell(1, 1).getContents());
		assertEquals("华北RDC", s.getCell(2, 1).getContents());
		// The export adds names looked up from the warehouse and client codes.
		assertEquals("北京华联通讯器材有限公司", s.getCell(3, 1).getContents());
		assertEquals("-5", s.getCell(6, 1).getContents());
		assertEquals("修改单", s.getCell(7, 1).getContents());
	}
}

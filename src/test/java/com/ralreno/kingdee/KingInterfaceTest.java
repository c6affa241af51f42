/*
 * Drives the interface screen through one admin browser logged in once per class, and checks each
 * action by reading the databases afterwards. The actions covered are the run interval, imports of
 * workbook files dropped into DROP, copying the province table and sales rows out of databases
 * opened by K3StandInTest.k3, and the client list. Helpers build the workbook files, run seed
 * statements against a named database and fetch a first result row. Seeded rows are not removed,
 * and their codes carry a K3T prefix.
 */
package com.ralreno.kingdee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** K3 interface screen (KingInterfaceAction): interval, drop-folder imports, province lay-in, sell import, client list. */
public class KingInterfaceTest {

	static final String PATH = "/kingdee/kingInterface.do";
	/**
	 * The drop folder the import actions read; after processing, a file is expected under its bak
	 * subfolder.
	 */
	static final File DROP = new File("./target/kingdee-test/");
	private static Browser admin;

	@BeforeClass
	public static void login() throws Exception {
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Returns only the first row as column strings, or null on an empty result, so a caller that
	 * indexes it fails with a NullPointerException when the row is missing.
	 */
	static String[] row(String sql) {
		List rows = WebTestServer.query(sql);
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	/** a workbook of `sheets` sheets whose last one holds the rows */
	static void xls(File f, int sheets, String[][] rows) throws Exception {
		// Creates the drop folder if needed. s ends up as the last sheet created, which is why the
		// rows land there; sheets must be at least 1, or addCell is called on null.
		f.getParentFile().mkdirs();
		WritableWorkbook w = Workbook.createWorkbook(f);
		WritableSheet s = null;
		for (int i = 0; i < sheets; i++) {
			s = w.createSheet("S" + i, i);
		}
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length; c++) {
				s.addCell(new Label(c, r, rows[r][c]));
			}
		}
		w.write();
		w.close();
	}

	/**
	 * Opens the named database with the same driver and URL as K3StandInTest, runs each statement
	 * as an update in order, and closes; a failing statement throws before close.
	 */
	static void k3(String db, String... sql) throws Exception {
		Connection c = K3StandInTest.k3(db);
		Statement s = c.createStatement();
		for (int i = 0; i < sql.length; i++) {
			s.executeUpdate(sql[i]);
		}
		c.close();
	}

	@Test
	public void intervalIsShownAndSavedWithTheNextRunTime() throws Exception {
		String page = admin.get(PATH + "?action=show");
		assertTrue(page, page.contains("name=\"action\" value=\"add\""));
		// The form must prefill the interval currently stored in cprater_client_cfg.
		assertTrue(page, page.contains("name=\"time\" value=\"" + row("select value from cprater_client_cfg where name='interval'")[0] + "\""));
		String done = admin.post(PATH, "action", "add", "time", "7200");
		assertTrue(done, done.contains("设置成功"));
		// After saving, the row must hold the new value and a non-null fdate.
		String[] cfg = row("select value, fdate from cprater_client_cfg where name='interval'");
		assertEquals("7200", cfg[0]);
		assertNotNull("the schedulers need fdate", cfg[1]);
		assertTrue(admin.get(PATH + "?action=show").contains("value=\"7200\""));
	}

	@Test
	public void clientFileFromTheDropFolderIsImportedWithItsCity() throws Exception {
		File f = new File(DROP, "t1_cprater_client.xls");
		// Four sheets with the data on the last one, where a header row comes before the single
		// data row.
		xls(f, 4, new String[][] { { "code", "name", "addr", "att", "flag", "provcode", "prov", "citycode", "city" },
				{ "K3T.0577.0001", "温州测试通讯有限公司", "温州市鹿城区1号", "直供", "0", "01.04", "浙江", "01.04.577", "温州测试" } });
		String done = admin.post(PATH, "action", "import");
		assertTrue(done, done.contains("导入完成"));
		String[] c = row("select name, attribute, citycode, city from cprater_client where code='K3T.0577.0001'");
		assertEquals("温州测试通讯有限公司", c[0]);
		assertEquals("01.04.577", c[2]);
		String[] city = row("select prov_code, k3_city_code from city where city_name='温州测试'");
		// The import also adds the client's city to the city table, with the asserted prov_code
		// and the client's city code.
		assertEquals("571", city[0]);
		assertEquals("01.04.577", city[1]);
		// A successful import removes the file from the drop folder and leaves a copy under bak.
		assertFalse(f.exists());
		assertTrue(new File(DROP, "bak/t1_cprater_client.xls").exists());
		String list = admin.get(PATH + "?action=list");
		assertTrue(list, list.contains("<td>K3T.0577.0001</td><td>温州测试通讯有限公司</td>"));
	}

	@Test
	public void materialFileFromTheDropFolderIsImported() throws Exception {
		xls(new File(DROP, "t1_object_k3.xls"), 1, new String[][] { { "code", "name", "status" },
				{ "K3T.MAT.01", "测试物料一", "1" } });
		// importk3 reads the single-sheet t1_object_k3.xls into terminal_type_k3.
		assertTrue(admin.post(PATH, "action", "importk3").contains("导入完成"));
		String[] m = row("select name, status from terminal_type_k3 where code='K3T.MAT.01'");
		assertEquals("测试物料一", m[0]);
		assertEquals("1", m[1]);
	}

	@Test
	public void provinceLayInCopiesTheK3ProvinceTable() throws Exception {
		// The positional insert fills the province table's columns in order; layin then copies
		// them into kingdee_province.
		k3("kingdee", "insert into PYPO_SYS_Province values ('K3T-HN', '海南测试', '01.09', '海南K3', 'S', '华南区')");
		assertTrue(admin.post(PATH, "action", "layin").contains("导入完成"));
		String[] p = row("select samsung_prov_code, kingdee_prov_code, kingdee_prov_name, samsung_area_code from kingdee_province"
				+ " where samsung_prov_name='海南测试'");
		assertEquals("K3T-HN", p[0]);
		assertEquals("01.09", p[1]);
		assertEquals("海南K3", p[2]);
	}

	@Test
	public void sellImportCopiesTheReadyRowsAndBuildsTheWeeklyTable() throws Exception {
		// teminal_kind 9901 is the value daily_qudao_sellin must report as terminal_type_id for
		// this material code.
		WebTestServer.update("insert into terminal_type_k3 (code, name, status, teminal_kind) values ('K3T.SELL.M', '测试机', 1, 9901)");
		// Three rows for yesterday: only 880001 and 880002 have fread 1, and their fflag values
		// are 1 and 0.
		k3("kingdee", "insert into pypo_kd_sell (fid, fcusnumber, fdate, fmaternumber, fqty, fflag, fDeptNo, fread) values"
				+ " (880001, 'K3T.C1', CURRENT_DATE - 1, 'K3T.SELL.M', 5, 1, '1005', 1),"
				+ " (880002, 'K3T.C1', CURRENT_DATE - 1, 'K3T.SELL.M', 2, 0, '1005', 1),"
				+ " (880003, 'K3T.C1', CURRENT_DATE - 1, 'K3T.SELL.M', 7, 1, '1005', 0)");
		// Empty start and end times select the import of ready rows rather than a date range.
		String done = admin.post(PATH, "action", "sellImport", "startTime", "", "endTime", "");
		assertTrue(done, done.contains("导入完成"));
		String[] d = row("select count(*), sum(fqty), max(terminal_type_id), max(fweek) from daily_qudao_sellin where fcusnumber='K3T.C1'");
		// A count of 2 and a sum of 5 + 2 = 7 show that 880003, with fread 0, was skipped.
		assertEquals("2", d[0]);
		assertEquals("7", d[1]);
		assertEquals("9901", d[2]);
		String week = row("select weekdata from week where sysdate - 1 between startdate and enddate")[0];
		assertEquals(week, d[3]);
		// The weekly table splits the two rows by fflag: 5 from the fflag 1 row goes to xs_qty and
		// 2 from the fflag 0 row goes to ph_qty.
		String[] w = row("select weeknum, xs_qty, ph_qty from sell_in_weekly where customer_id='K3T.C1'");
		assertEquals(week, w[0]);
		assertEquals("5", w[1]);
		assertEquals("2", w[2]);
		Connection c = K3StandInTest.k3("kingdee");
		// Imported rows must be marked fread 2 in the source table, and the skipped row must stay
		// at 0.
		java.sql.ResultSet rs = c.createStatement().executeQuery("select fid, fread from pypo_kd_sell where fid between 880001 and 880003 order by fid");
		rs.next();
		assertEquals(2, rs.getInt(2));
		rs.next();
		assertEquals(2, rs.getInt(2));
		rs.next();
		assertEquals(0, rs.getInt(2));
		c.close();
	}

	@Test
	public void sellImportOfADateRangeReplacesThatRange() throws Exception {
		k3("kingdee", "insert into pypo_kd_sell (fid, fcusnumber, fdate, fmaternumber, fqty, fflag, fDeptNo, fread) values"
				+ " (880011, 'K3T.C2', '2024-03-05', 'K3T.SELL.M2', 4, 1, '1005', 2)");
		// A local row already inside the range, with quantity 99, must be dropped by the import.
		WebTestServer.update("insert into daily_qudao_sellin (fid, fcusnumber, fdate, fqty, fflag) values (1, 'K3T.C2', '2024-03-05', 99, 1)");
		// With a range given, the source row is taken even though its fread is already 2.
		String done = admin.post(PATH, "action", "sellImport", "startTime", "2024-03-04", "endTime", "2024-03-06");
		assertTrue(done, done.contains("导入完成"));
		String[] d = row("select count(*), sum(fqty) from daily_qudao_sellin where fcusnumber='K3T.C2'");
		// A single row of 4 shows the range was replaced, not added to.
		assertEquals("1", d[0]);
		assertEquals("4", d[1]);
	}
}

/*
 * Generates the national daily sales workbook once for the class, calling
 * DailySellBo.exportRetailToFile with today's date. The seeded province has a samsung code that
 * sorts first, plus two stores, one promoter, a plain model with tasks and a two-colour group.
 * Sales history sits in earlier months, with more sales today. The setup checks that exactly one
 * report_file row is registered for admin, then opens the workbook for the tests, which read
 * province row 3 of each 40-row block. Expected values depend on today's date: day columns follow
 * column 15, and averages divide by the lengths of earlier months.
 */
package com.ralreno.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jxl.Cell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.report.dailysell.DailySellBo;

/**
 * National daily sales report: the generator as the scheduler calls it, on a province of the test's own
 * (samsung code 00915, so the first row of each block) with a GES store with a promoter and another store,
 * one plain model (DSY, with tasks) and a colour group DSX (DSX-BK, DSX-WH); then the screens and the list of
 * generated files.
 */
public class DailySellTest {

	/**
	 * TODAY is yyyyMMdd, so MONTH is its first six characters and TODAY.substring(6) the day of
	 * month; both are fixed when the class loads.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());
	private static final String MONTH = TODAY.substring(0, 6);

	private static String file;
	private static Workbook book;

	/** days of the month <code>back</code> months ago */
	private static int days(int back) {
		// Moving to the 1st before stepping back makes the step land in the intended month
		// whatever today's day is. The result is that month's length, 28 to 31.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, -back);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	@BeforeClass
	public static void generate() throws Exception {
		WebTestServer.base();
		WebTestServer.update("merge into province key (prov_code) values ('9151', '日报省')");
		WebTestServer.update("merge into kingdee_province key (kingdee_prov_code) values ('9151', '91.51', '日报省', '00915', '日报省', '90', '日报区')");
		String store = "merge into retail (retail_no, retail_name, prov_code, city_code, retail_state, is_sanxing, service_principal, retail_qd_id) key (retail_no) values ";
		WebTestServer.update(store + "('DS_R1', '日报店一', '9151', '10', 1, '0', '代表一', 43)");
		WebTestServer.update(store + "('DS_R2', '日报店二', '9151', '10', 1, '1', '代表二', 2)");
		WebTestServer.update("merge into seller (seller_no, seller_name, seller_type, status, seller_attribute) key (seller_no) values ('DS_S1', '日报促销员', 0, 0, 1)");
		WebTestServer.update("insert into seller_vs_retail (seller_no, retail_no, status) values ('DS_S1', 'DS_R1', 1)");
		String type = "merge into terminal_type (id, name, status, qingku_flag, kind_id, parent_id, parent_name) key (id) values ";
		WebTestServer.update(type + "(941501, 'DSX-BK', 1, '1', 6, 941500, 'DSX')");
		WebTestServer.update(type + "(941502, 'DSX-WH', 1, '1', 6, 941500, 'DSX')");
		WebTestServer.update(type + "(941503, 'DSY', 1, '1', 6, 0, NULL)");
		String task = "insert into prov_month_task (prov_code, terminal_type_id, terminal_sum, task_sum_type, sell_month) values ('9151', 941503, ";
		WebTestServer.update(task + "30, 1, '" + MONTH + "')");
		WebTestServer.update(task + "20, 2, '" + MONTH + "')");
		WebTestServer.update(task + "10, 3, '" + MONTH + "')");
		String before = "insert into seller_month_detail_temp (seller_no, retail_no, prov_code, terminal_type_id, terminal_sum, sell_date) values (";
		// Last month holds 40 DSY through DS_S1, 20 DSY under DS_NONE, a seller code with no
		// seller row, and 4 DSX-BK. Two months back DS_S1 sold 30 DSY.
		WebTestServer.update(before + "'DS_S1', 'DS_R1', '9151', 941503, 40, '" + TaskearlywarningTest.month(1) + "')");
		WebTestServer.update(before + "'DS_NONE', 'DS_R2', '9151', 941503, 20, '" + TaskearlywarningTest.month(1) + "')");
		WebTestServer.update(before + "'DS_S1', 'DS_R1', '9151', 941503, 30, '" + TaskearlywarningTest.month(2) + "')");
		WebTestServer.update(before + "'DS_S1', 'DS_R1', '9151', 941501, 4, '" + TaskearlywarningTest.month(1) + "')");
		String day = "insert into retail_day_detail_" + MONTH + " (prov_code, retail_no, terminal_type_id, terminal_sum, sell_date) values ('9151', ";
		// Today the stores sold 7 and 3 of DSY and DS_R1 sold 2 of DSX-WH. The promoter table
		// repeats DS_R1's 7, and the province table holds 10.
		WebTestServer.update(day + "'DS_R1', 941503, 7, '" + TODAY + "')");
		WebTestServer.update(day + "'DS_R2', 941503, 3, '" + TODAY + "')");
		WebTestServer.update(day + "'DS_R1', 941502, 2, '" + TODAY + "')");
		WebTestServer.update("insert into seller_day_detail_" + MONTH + " (prov_code, seller_no, retail_no, terminal_type_id, terminal_sum, sell_date) values ('9151', 'DS_S1', 'DS_R1', 941503, 7, '" + TODAY + "')");
		WebTestServer.update("insert into prov_day_detail (prov_code, terminal_type_id, terminal_sum, sell_date) values ('9151', 941503, 10, '" + TODAY + "')");
		// Registers admin for report type 5, the type the generated file's report_file row is
		// asserted to carry.
		WebTestServer.update("insert into member_for_sendrep (login_no, report_type, flag) values ('admin', 5, 1)");

		ReturnInfo r = new DailySellBo().exportRetailToFile(TODAY);
		assertTrue(r.getInfo(), r.isFlag());
		List rows = WebTestServer.query("select file_name, report_type, send_flag from report_file where login_no = 'admin' and file_name like 'DailyReport_" + TODAY + "%'");
		assertEquals(1, rows.size());
		String[] row = (String[]) rows.get(0);
		assertEquals("5", row[1]);
		assertEquals("0", row[2]);
		file = row[0];
		assertTrue(r.getInfo().contains(file));
		book = Workbook.getWorkbook(new File("reports", file));
		// the mail sender (another test) is not to mail this row
		WebTestServer.update("update report_file set send_flag = 1 where file_name = '" + file + "'");
	}

	/**
	 * Fails, naming the sheet, cell and contents, unless the cell is numeric, so a blank or text
	 * cell never passes as 0.
	 */
	private static double num(Sheet s, int col, int row) {
		Cell c = s.getCell(col, row);
		assertTrue(s.getName() + " " + col + "," + row + ": " + c.getContents(), c instanceof NumberCell);
		return ((NumberCell) c).getValue();
	}

	@Test
	public void ourProvinceComesFirst() {
		// The seeded samsung code has to sort first, otherwise row 3 of each block would belong to
		// another province.
		String[] first = (String[]) WebTestServer.query("select samsung_prov_name from kingdee_province order by samsung_prov_code").get(0);
		assertEquals("日报省", first[0]);
	}

	@Test
	public void totalSheetHoldsCountsAveragesAndTheDaysSales() {
		Sheet s = book.getSheet("合计");
		assertNotNull(s);
		// Day d of the month is column 15 + d, e.g. column 27 on the 12th.
		int dayCol = 15 + Integer.parseInt(TODAY.substring(6));
		// all: 2 sales representatives, 1 promoter, 1 is_sanxing=0 store, 2 active stores
		assertEquals(2, num(s, 2, 3), 0);
		assertEquals(1, num(s, 3, 3), 0);
		assertEquals(1, num(s, 4, 3), 0);
		assertEquals(2, num(s, 5, 3), 0);
		// daily averages of the three months before (last month first), as fractions
		assertEquals(64.0 / days(1), num(s, 7, 3), 1e-9);
		assertEquals(30.0 / days(2), num(s, 8, 3), 1e-9);
		assertEquals(0, num(s, 9, 3), 0);
		// 12 = 7 + 3 + 2 from today's store rows.
		assertEquals(12, num(s, dayCol, 3), 0);
		// promoters: 1 promoter in 1 store; 44 and 30 sold through the promoter; 7 today
		assertEquals(1, num(s, 3, 43), 0);
		assertEquals(1, num(s, 5, 43), 0);
		// 44 = 40 + 4, last month's DS_S1 rows; the 20 under DS_NONE is excluded.
		assertEquals(44.0 / days(1), num(s, 7, 43), 1e-9);
		assertEquals(7, num(s, dayCol, 43), 0);
		// patrol staff = all - promoters
		assertEquals(20.0 / days(1), num(s, 7, 83), 1e-9);
		assertEquals(0, num(s, 8, 83), 0);
		// GES stores: DS_R1; other stores = all - GES
		assertEquals(1, num(s, 5, 123), 0);
		assertEquals(44.0 / days(1), num(s, 7, 123), 1e-9);
		// 9 = 7 + 2, both of DS_R1's store rows today.
		assertEquals(9, num(s, dayCol, 123), 0);
		// The other stores hold DS_R2's 20 from last month and nothing two months back.
		assertEquals(20.0 / days(1), num(s, 7, 163), 1e-9);
		assertEquals(0, num(s, 8, 163), 0);
	}

	@Test
	public void modelSheetHoldsItsTasksAndSales() {
		Sheet s = book.getSheet("DSY");
		assertNotNull(s);
		// Task types 1, 2 and 3 appear in column 13 of the all, promoter and GES blocks: 30, 20
		// and 10.
		assertEquals(30, num(s, 13, 3), 0);
		assertEquals(20, num(s, 13, 43), 0);
		assertEquals(10, num(s, 13, 123), 0);
		// 60 = 40 + 20 for DSY alone, without the 4 of DSX-BK.
		assertEquals(60.0 / days(1), num(s, 7, 3), 1e-9);
		// 10 = 7 + 3 sold today for DSY.
		assertEquals(10, num(s, 15 + Integer.parseInt(TODAY.substring(6)), 3), 0);
		assertNotNull(book.getSheet("合计（有任务的机型）"));
		assertNotNull(book.getSheet("DSX-BK"));
	}

	@Test
	public void colourGroupSheetRankingAndDataSheet() {
		// The colour-group sheet is named after the parent model DSX, with its first colour
		// heading column 16.
		Sheet c = book.getSheet("DSX合计");
		assertNotNull(c);
		assertTrue(c.getCell(16, 0).getContents().startsWith("DSX-BK"));
		// Only DSX-BK sold last month: 4 units.
		assertEquals(4.0 / days(1), num(c, 7, 3), 1e-9);
		// two colours: days start after column 21
		assertEquals(2, num(c, 21 + Integer.parseInt(TODAY.substring(6)), 3), 0);
		assertTrue(book.getSheet("2不同颜色合计") == null);

		Sheet rank = book.getSheet("各省排名");
		Cell prov = rank.findCell("日报省");
		assertNotNull(prov);
		assertEquals(30, num(rank, 3, prov.getRow()), 0);
		assertEquals(10, num(rank, 4, prov.getRow()), 0);

		Sheet data = book.getSheet("数据源");
		Cell d = data.findCell("日报省");
		assertNotNull(d);
		assertEquals("DSY", data.getCell(4, d.getRow()).getContents());
		// Following the template header, data column 7 holds the task (30, type 1) and column 8
		// today's sales (10).
		assertEquals(30, num(data, 7, d.getRow()), 0);
		assertEquals(10, num(data, 8, d.getRow()), 0);
	}

	@Test
	public void screensListTheGeneratedFile() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		String menu = b.get("/setupXTree.do");
		assertTrue(menu, menu.contains("/report/dailysell.do?action=initQuery"));
		String query = b.get("/report/dailysell.do?action=initQuery");
		// The year select preselects the current year.
		assertTrue(query, query.contains("<option value=\"" + TODAY.substring(0, 4) + "\" selected=\"selected\">"));
		// The month is sent without a leading zero, e.g. 3 rather than 03.
		String month = String.valueOf(Integer.parseInt(TODAY.substring(4, 6)));
		String files = b.post("/report/dailysell.do", "action", "export", "report_year", TODAY.substring(0, 4), "report_month", month);
		assertTrue(files, files.contains("<td>" + file + "</td>"));
		// The list page offers the export action that the files post above uses.
		assertTrue(b.post("/report/dailysell.do", "action", "querylist").contains("value=\"export\""));
	}
}

/*
 * Seeds anti-fake query counts for one province and two models in a single month, then drives the
 * report pages as the administrator and reads the exported workbooks. Setup runs once and in a
 * fixed order: base data, then province and models, then query rows, then login, so the province
 * and models are already in the administrator's rights when the session starts. All tests share
 * that one session. Workbook checks find a row by the text in one column and read the figure for
 * day d at column 2 + d.
 */
package com.ralreno.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Consumer anti-fake query report: queries per model and day of a month, for a province and nationwide. */
public class FwLogStatTest {

	/**
	 * The one logged-in session used by every test; data() sets it.
	 */
	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		WebTestServer.base();
		ReportData.province("8103", "查询省", "81031");
		ReportData.terminal(8131, "FW-T1", 6);
		ReportData.terminal(8132, "FW-T2", 6);
		// Model 8131 gets 4 queries on day 4 and 6 on day 10, so its month total is 10. Model 8132
		// gets 5 on day 4, which makes the day-4 total 4 + 5 = 9 and the grand total 15.
		query(8131, "20190304", 4);
		query(8131, "20190310", 6);
		query(8132, "20190304", 5);
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Inserts one daily query count of province 8103 for the model type on day (yyyyMMdd). The SQL
	 * is built by concatenation, so the arguments must not contain quotes.
	 */
	private static void query(int type, String day, int n) {
		WebTestServer.update("insert into fw_prov_day_detail (prov_code, terminal_type_id, query_sum, sell_date) values ('8103', " + type + ", " + n + ", '" + day + "')");
	}

	@Test
	public void showOffersMonthAndProvince() throws Exception {
		// The menu has to link to the page before the page itself is fetched.
		assertTrue(admin.get("/setupXTree.do").contains("/report/fwlogstat.do?type=show"));
		String page = admin.get("/report/fwlogstat.do?type=show");
		assertTrue(page, page.contains("value=\"8103\">查询省") && page.contains("name=\"statMonth\""));
	}

	@Test
	public void provinceWorkbookHasOneRowPerModelAndTheDayTotals() throws Exception {
		// Province code 8103 limits the export to the seeded province.
		admin.post("/report/fwlogstat.do", "type", "export", "statYear", "2019", "statMonth", "03", "provCode", "8103");
		assertTrue(admin.contentType, admin.contentType.startsWith("application/vnd.ms-excel"));
		Sheet s = ReportData.book(admin.body).getSheet("汇总-单省统计");
		String dump = ReportData.dump(s);
		// Column 1 holds the model name and column 2 the month total. Column 2 + d holds day d, so
		// 2 + 4 is day 4 and 2 + 10 is day 10.
		int r1 = ReportData.row(s, 1, "FW-T1");
		assertEquals(dump, "10", ReportData.cell(s, 2, r1));
		assertEquals(dump, "4", ReportData.cell(s, 2 + 4, r1));
		assertEquals(dump, "6", ReportData.cell(s, 2 + 10, r1));
		int r2 = ReportData.row(s, 1, "FW-T2");
		assertEquals(dump, "5", ReportData.cell(s, 2, r2));
		// The total row is labelled in column 0 and adds both models: 10 + 5 = 15 for the month
		// and 4 + 5 = 9 on day 4.
		int total = ReportData.row(s, 0, "合计");
		assertEquals(dump, "15", ReportData.cell(s, 2, total));
		assertEquals(dump, "9", ReportData.cell(s, 2 + 4, total));
	}

	@Test
	public void nationalWorkbookSumsTheProvinces() throws Exception {
		// Province code 0 asks for the nationwide workbook. Only province 8103 has rows for model
		// 8131 here, so its total stays 10.
		admin.post("/report/fwlogstat.do", "type", "export", "statYear", "2019", "statMonth", "03", "provCode", "0");
		Sheet s = ReportData.book(admin.body).getSheet("汇总-全国统计");
		int r1 = ReportData.row(s, 1, "FW-T1");
		assertEquals(ReportData.dump(s), "10", ReportData.cell(s, 2, r1));
	}
}

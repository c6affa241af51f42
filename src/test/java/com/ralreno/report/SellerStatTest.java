/*
 * Exports the monthly promoter and patroller workbook through the web app and checks its cells
 * against one month of seeded data. The data() method builds everything once: it creates the
 * 201905 tables, seeds two provinces, one model, one store and two sellers of types 0 and 1 linked
 * to it, adds two days of sales and a month task, and copies the tasks. Each test posts an export
 * to sellerstat.do, reads the sheet named after the model, and looks up a row by a key column
 * before checking cells by column index.
 */
package com.ralreno.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;
import com.ralreno.newreport.SellerVsRetailData;

/** Promoter / patroller monthly report: sheets of newreport.CreateSellerReportSheet for a past month. */
public class SellerStatTest {

	/**
	 * One logged-in admin session is shared by all tests; data() creates it after the seed rows
	 * exist.
	 */
	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		WebTestServer.base();
		// Must come before the sale() calls, which insert into seller_day_detail_201905.
		ReportData.monthTables("201905");
		ReportData.province("8105", "促销省", "81051");
		ReportData.province("8111", "零促省", "81111"); // no promoters; sorts after 促销省
		SellerVsRetailData.reSetProvMap();
		ReportData.terminal(8151, "SL-T1", 6);
		ReportData.retail("SLR1", "促销店一", "8105", "81051");
		// Seller type 0 (SLS1) is the promoter and type 1 (SLX1) the patroller, both on store
		// SLR1. The sellerType filter of the export decides which one gets a row.
		ReportData.seller("SLS1", "促销员甲", 0, "SLR1", "8105", "81051");
		ReportData.seller("SLX1", "巡店员乙", 1, "SLR1", "8105", "81051");
		// the links of that month, as the monthly history job keeps them
		WebTestServer.update("insert into seller_vs_retail_his (id, seller_no, retail_no, create_month, create_time) values (seq_svrhis.nextval, 'SLS1', 'SLR1', '201905', sysdate)");
		WebTestServer.update("insert into seller_vs_retail_his (id, seller_no, retail_no, create_month, create_time) values (seq_svrhis.nextval, 'SLX1', 'SLR1', '201905', sysdate)");
		sale("SLS1", "20190506", 2, 1);
		sale("SLS1", "20190507", 3, 0);
		WebTestServer.update("insert into retail_month_task (id, retail_no, seller_no, terminal_type_id, terminal_sum, sell_month) values (seq_retail_month_task_id.nextval, 'SLR1', 'SLS1', 8151, 10, '201905')");
		// the daily report job copies the month's tasks
		SellerVsRetailData.createTempRetailMonthTaskData("201905");
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Writes one day row for store SLR1 in province 8105, city 81051, model 8151: n units sold, of
	 * which ch go into ch_sum.
	 */
	private static void sale(String seller, String day, int n, int ch) {
		WebTestServer.update("insert into seller_day_detail_201905 (id, seller_no, retail_no, prov_code, city_code, terminal_type_id, terminal_sum, ch_sum, sell_date) values (seq_sdd_id.nextval, '"
				+ seller + "', 'SLR1', '8105', '81051', 8151, " + n + ", " + ch + ", '" + day + "')");
	}

	@Test
	public void showOffersSellerTypesAndKinds() throws Exception {
		assertTrue(admin.get("/setupXTree.do").contains("/report/sellerstat.do?type=show"));
		String page = admin.get("/report/sellerstat.do?type=show");
		assertTrue(page, page.contains("专职促销员") && page.contains("酷派手机") && page.contains("value=\"8105\">促销省"));
	}

	@Test
	public void promoterWorkbookHoldsTaskSalesAndDays() throws Exception {
		// The year and month parameters together select 201905. Province 8105 and model 8151 match
		// the seed rows, and the empty kind and attribute leave those filters open.
		admin.post("/report/sellerstat.do", "type", "export", "flag", "1", "statYear", "2019", "statMonth", "05", "provCode", "8105",
				"terminalType", "8151", "sellerType", "0", "terminal_kind", "", "seller_attribute_id", "");
		assertTrue(admin.contentType, admin.contentType.startsWith("application/vnd.ms-excel"));
		Sheet s = ReportData.book(admin.body).getSheet("SL-T1");
		String dump = ReportData.dump(s);
		int r = ReportData.row(s, 4, "SLS1");
		assertTrue(dump, r > 0);
		assertEquals(dump, "促销员甲", ReportData.cell(s, 3, r));
		assertEquals(dump, "正常", ReportData.cell(s, 5, r));
		// Worked numbers: the task is 10, ch_sum totals 1 + 0 = 1, units total 2 + 3 = 5, and 5 /
		// 10 gives the 50% rate.
		assertEquals(dump, "10", ReportData.cell(s, 8, r));
		assertEquals(dump, "1", ReportData.cell(s, 9, r));
		assertEquals(dump, "5", ReportData.cell(s, 10, r));
		assertEquals(dump, "50%", ReportData.cell(s, 11, r));
		// Day d sits in column 11 + d, so 6 May is column 17 with 2 units and 7 May is column 18
		// with 3.
		assertEquals(dump, "2", ReportData.cell(s, 12 + 5, r));
		assertEquals(dump, "3", ReportData.cell(s, 12 + 6, r));
		// The test expects -1 from row() when no row holds the key. The patroller SLX1 must not
		// appear when sellerType is 0.
		assertEquals(dump, -1, ReportData.row(s, 4, "SLX1"));
	}

	@Test
	public void countryWorkbookGivesAProvinceWithoutPromotersItsOwnCounts() throws Exception {
		admin.post("/report/sellerstat.do", "type", "export", "flag", "1", "statYear", "2019", "statMonth", "05", "provCode", "0",
				"terminalType", "8151", "sellerType", "0", "terminal_kind", "", "seller_attribute_id", "");
		Sheet s = ReportData.book(admin.body).getSheet("SL-T1");
		String dump = ReportData.dump(s);
		// With provCode 0 the sheet holds one row per province, keyed by name in column 1. 促销省 has
		// one type-0 seller whose task is 10.
		int r = ReportData.row(s, 1, "促销省");
		assertEquals(dump, "1", ReportData.cell(s, 2, r));
		assertEquals(dump, "10", ReportData.cell(s, 3, r));
		int none = ReportData.row(s, 1, "零促省");
		// 零促省 has no sellers, sales or tasks, so both of its columns must read 0.
		assertEquals(dump, "0", ReportData.cell(s, 2, none));
		assertEquals(dump, "0", ReportData.cell(s, 3, none));
	}

	@Test
	public void patrollerWorkbookListsThePatroller() throws Exception {
		admin.post("/report/sellerstat.do", "type", "export", "flag", "1", "statYear", "2019", "statMonth", "05", "provCode", "8105",
				"terminalType", "8151", "sellerType", "1", "terminal_kind", "", "seller_attribute_id", "");
		Sheet s = ReportData.book(admin.body).getSheet("SL-T1");
		int r = ReportData.row(s, 4, "SLX1");
		assertTrue(ReportData.dump(s), r > 0);
		assertEquals("巡店员乙", ReportData.cell(s, 3, r));
	}
}

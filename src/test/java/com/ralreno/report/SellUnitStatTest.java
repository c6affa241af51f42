/*
 * Seeds a province with two stores, their promoters, daily sales, a task and a handback, plus a
 * second province with no stores. It rebuilds the SellerVsRetailData helpers and exports the
 * retail-unit workbook as the administrator three ways: for one province, nationwide, and
 * nationwide filtered by store type. Province names are reset after both provinces exist, and the
 * temporary task data is built after the task row and before any export. The province sheet keys
 * stores by number in column 3 and puts day d at 15 + d - 1; the national sheet keys provinces by
 * name in column 1 and puts day d at 8 + d.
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

/** Retail-unit monthly report: sheets of newreport.CreateRetailReportSheet for a province and a past month. */
public class SellUnitStatTest {

	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		WebTestServer.base();
		// retail_day_detail_201906 has to exist before sale() writes to it.
		ReportData.monthTables("201906");
		ReportData.province("8106", "单位省", "81061");
		ReportData.province("8112", "零店省", "81121"); // no stores; sorts after 单位省
		// Called after both provinces are merged, so the names it resets include them.
		SellerVsRetailData.reSetProvNameMap();
		ReportData.terminal(8161, "SU-T1", 6);
		ReportData.retail("SUR1", "单位店一", "8106", "81061");
		ReportData.retail("SUR2", "单位店二", "8106", "81061");
		ReportData.seller("SUS1", "单位促销员", 0, "SUR1", "8106", "81061");
		ReportData.seller("SUS2", "单位促销员二", 0, "SUR2", "8106", "81061");
		// SUR1 sells 4 on day 3 (ch 1) and 2 on day 4, and SUR2 sells 5 on day 4. That gives month
		// sales of 6 for SUR1 and 11 in all.
		sale("SUR1", "20190603", 4, 1);
		sale("SUR1", "20190604", 2, 0);
		sale("SUR2", "20190604", 5, 0);
		// A task of 12 for SUR1 against sales of 6 gives the 50% rate.
		WebTestServer.update("insert into retail_month_task (id, retail_no, seller_no, terminal_type_id, terminal_sum, sell_month) values (seq_retail_month_task_id.nextval, 'SUR1', 'SUS1', 8161, 12, '201906')");
		// This one handback for SUR1 on day 4 feeds the 退机小计 row.
		WebTestServer.update("insert into terminal_handback (prov_code, city_code, imei, hb_type, hb_time, terminal_type_id, retail_no, status) values ('8106', '81061', 'SUIMEI1', 1, TIMESTAMP '2019-06-04 11:00:00', 8161, 'SUR1', 1)");
		// Built after the task row is inserted so that the temporary task data includes it.
		SellerVsRetailData.createTempRetailMonthTaskData("201906");
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Inserts one day row of model 8161 for a store of province 8106 into the month's detail
	 * table. ch fills ch_sum.
	 */
	private static void sale(String retail, String day, int n, int ch) {
		WebTestServer.update("insert into retail_day_detail_201906 (id, retail_no, prov_code, city_code, terminal_type_id, terminal_sum, ch_sum, sell_date) values (seq_sdd_id.nextval, '"
				+ retail + "', '8106', '81061', 8161, " + n + ", " + ch + ", '" + day + "')");
	}

	@Test
	public void showOffersTheFilters() throws Exception {
		assertTrue(admin.get("/setupXTree.do").contains("/report/sellunitstat.do?type=show"));
		String page = admin.get("/report/sellunitstat.do?type=show");
		assertTrue(page, page.contains("value=\"8106\">单位省") && page.contains("国包") && page.contains("手机卖场") && page.contains("name=\"client_code\""));
	}

	@Test
	public void provinceWorkbookHoldsEachStoreTheHandbacksAndTotals() throws Exception {
		admin.post("/report/sellunitstat.do", "type", "export", "statYear", "2019", "statMonth", "06", "provCode", "8106",
				"terminalType", "8161", "retailType", "all", "ytMode", "all", "operateMode", "all", "terminal_kind", "",
				"qudao_code", "", "client_code", "", "client_attr", "");
		assertTrue(admin.contentType, admin.contentType.startsWith("application/vnd.ms-excel"));
		Sheet s = ReportData.book(admin.body).getSheet("SU-T1");
		String dump = ReportData.dump(s);
		// Store columns: 2 is the name, 3 the number, 8 the promoters, 10 the task, 12 the month
		// sales and 13 the rate. Day 3 sits at 15 + 2.
		int r = ReportData.row(s, 3, "SUR1");
		assertTrue(dump, r > 0);
		assertEquals(dump, "单位店一", ReportData.cell(s, 2, r));
		assertEquals(dump, "12", ReportData.cell(s, 10, r));
		assertEquals(dump, "1", ReportData.cell(s, 11, r));
		assertEquals(dump, "6", ReportData.cell(s, 12, r));
		assertEquals(dump, "50%", ReportData.cell(s, 13, r));
		assertEquals(dump, "4", ReportData.cell(s, 15 + 2, r));
		assertTrue(dump, ReportData.cell(s, 8, r).contains("单位促销员"));
		// The handback row counts 1 in column 1 and again on day 4, at 15 + 3.
		int hb = ReportData.row(s, 0, "退机小计");
		assertEquals(dump, "1", ReportData.cell(s, 1, hb));
		assertEquals(dump, "1", ReportData.cell(s, 15 + 3, hb));
		// The total row has month sales 4 + 2 + 5 = 11, and day 4 is 2 + 5 = 7.
		int total = ReportData.row(s, 0, "合计");
		assertEquals(dump, "11", ReportData.cell(s, 12, total));
		assertEquals(dump, "7", ReportData.cell(s, 15 + 3, total));
	}

	@Test
	public void countryWorkbookNamesEachProvinceAndCountsYesterdaysHandback() throws Exception {
		// The day before now, as yyyyMMdd. Its month is the one exported, so that month's tables
		// are created here first.
		String day = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
		String ym = day.substring(0, 6);
		int d = Integer.parseInt(day.substring(6));
		ReportData.monthTables(ym);
		// A model of its own keeps this sale and handback out of the other tests' sheets.
		ReportData.terminal(8162, "SU-T2", 6);
		WebTestServer.update("insert into retail_day_detail_" + ym + " (id, retail_no, prov_code, city_code, terminal_type_id, terminal_sum, ch_sum, sell_date) values (seq_sdd_id.nextval, 'SUR1', '8106', '81061', 8162, 3, 0, '" + day + "')");
		WebTestServer.update("insert into terminal_handback (prov_code, city_code, imei, hb_type, hb_time, terminal_type_id, retail_no, status) values ('8106', '81061', 'SUIMEI2', 1, to_date('"
				+ day + "11', 'yyyymmddhh24'), 8162, 'SUR1', 1)");
		admin.post("/report/sellunitstat.do", "type", "export", "statYear", ym.substring(0, 4), "statMonth", ym.substring(4), "provCode", "0",
				"terminalType", "8162", "retailType", "all", "ytMode", "all", "operateMode", "all", "terminal_kind", "",
				"qudao_code", "", "client_code", "", "client_attr", "");
		Sheet s = ReportData.book(admin.body).getSheet("SU-T2");
		String dump = ReportData.dump(s);
		// 单位省's national row shows 2 stores, month sales of 3, and 3 on day d at column 8 + d.
		int r = ReportData.row(s, 1, "单位省");
		assertEquals(dump, "2", ReportData.cell(s, 2, r));
		assertEquals(dump, "3", ReportData.cell(s, 7, r));
		assertEquals(dump, "3", ReportData.cell(s, 8 + d, r));
		// 零店省 has no stores but still gets a row after 单位省, with an empty store cell and 0 sales.
		int none = ReportData.row(s, 1, "零店省");
		assertTrue(dump, none > r);
		assertEquals(dump, "", ReportData.cell(s, 2, none));
		assertEquals(dump, "0", ReportData.cell(s, 7, none));
		// The day's single handback is counted once, both in column 1 and on day d.
		int hb = ReportData.row(s, 0, "退机小计");
		assertEquals(dump, "1", ReportData.cell(s, 1, hb));
		assertEquals(dump, "1", ReportData.cell(s, 8 + d, hb));
	}

	@Test
	public void handbackOfAStoreOfTwoRetailTypesCountsOnce() throws Exception {
		ReportData.terminal(8163, "SU-T3", 6);
		ReportData.retail("SUR3", "单位店三", "8106", "81061"); // type 1 (note 01) and also type 2 (note 0101); national workbook
		WebTestServer.update("insert into retail_vs_retail_type (retail_no, retail_type_id, status) values ('SUR3', 2, 1)");
		WebTestServer.update("insert into retail_day_detail_201906 (id, retail_no, prov_code, city_code, terminal_type_id, terminal_sum, ch_sum, sell_date) values (seq_sdd_id.nextval, 'SUR3', '8106', '81061', 8163, 1, 0, '20190605')");
		WebTestServer.update("insert into terminal_handback (prov_code, city_code, imei, hb_type, hb_time, terminal_type_id, retail_no, status) values ('8106', '81061', 'SUIMEI3', 1, TIMESTAMP '2019-06-05 11:00:00', 8163, 'SUR3', 1)");
		// The filter is nationwide on type 1 while SUR3 also has type 2. Its one day-5 handback
		// must show as 1 at column 8 + 5, not once per type.
		admin.post("/report/sellunitstat.do", "type", "export", "statYear", "2019", "statMonth", "06", "provCode", "0",
				"terminalType", "8163", "retailType", "1", "ytMode", "all", "operateMode", "all", "terminal_kind", "",
				"qudao_code", "", "client_code", "", "client_attr", "");
		Sheet s = ReportData.book(admin.body).getSheet("SU-T3");
		String dump = ReportData.dump(s);
		int hb = ReportData.row(s, 0, "退机小计");
		assertEquals(dump, "1", ReportData.cell(s, 8 + 5, hb));
	}
}

/*
 * Exports the national retail-unit workbook for August 2019 and checks per-store sales, task rate,
 * handbacks and totals on the model's sheet. Setup seeds two stores in one province with sales on
 * 5 and 6 August, a task of 10 for the first store only, and one handback. The tests post
 * action=excel and read the sheet named after the model. The last test adds a second model, and
 * that model's data stays in the database for the rest of the class.
 */
package com.ralreno.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** National retail-unit report: one sheet per model plus 总计, every store with sales in the month. */
public class StatOfHomeRetailTest {

	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		WebTestServer.base();
		// Must run before sale(), which writes to retail_day_detail_201908.
		ReportData.monthTables("201908");
		ReportData.province("8108", "全国省", "81081");
		ReportData.terminal(8181, "QG-T1", 6);
		ReportData.retail("QGR1", "全国店一", "8108", "81081");
		ReportData.retail("QGR2", "全国店二", "8108", "81081");
		ReportData.seller("QGS1", "全国促销员", 0, "QGR1", "8108", "81081");
		sale("QGR1", "20190805", 3, 1);
		sale("QGR1", "20190806", 2, 0);
		sale("QGR2", "20190806", 4, 0);
		// Only QGR1 gets a task, so only its rate has a denominator.
		WebTestServer.update("insert into retail_month_task (id, retail_no, seller_no, terminal_type_id, terminal_sum, sell_month) values (seq_retail_month_task_id.nextval, 'QGR1', 'QGS1', 8181, 10, '201908')");
		// One handback of status 1 for QGR1 on 6 August, which the 退机小计 row is expected to count
		// as 1.
		WebTestServer.update("insert into terminal_handback (prov_code, city_code, imei, hb_type, hb_time, terminal_type_id, retail_no, status) values ('8108', '81081', 'QGIMEI1', 1, TIMESTAMP '2019-08-06 10:00:00', 8181, 'QGR1', 1)");
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Writes one day row for the given store in province 8108 and model 8181, with n units of
	 * which ch go into ch_sum.
	 */
	private static void sale(String retail, String day, int n, int ch) {
		WebTestServer.update("insert into retail_day_detail_201908 (id, retail_no, prov_code, city_code, terminal_type_id, terminal_sum, ch_sum, sell_date) values (seq_sdd_id.nextval, '"
				+ retail + "', '8108', '81081', 8181, " + n + ", " + ch + ", '" + day + "')");
	}

	@Test
	public void defaultActionOffersTheFiltersAndAsksForTheExport() throws Exception {
		assertTrue(admin.get("/setupXTree.do").contains("/report/statofhomeretail.do?action=default"));
		String page = admin.get("/report/statofhomeretail.do?action=default");
		assertTrue(page, page.contains("value=\"excel\"") && page.contains("value=\"8181\">QG-T1") && page.contains("专卖店"));
	}

	@Test
	public void workbookHoldsEveryStoreWithItsTaskRateAndTheHandbacks() throws Exception {
		admin.post("/report/statofhomeretail.do", "action", "excel", "statYear", "2019", "statMonth", "08", "terminalType", "8181",
				"retailType", "all", "ytMode", "all", "operateMode", "all", "terminal_kind", "", "qudao_id", "", "client_id", "", "client_att", "");
		assertTrue(admin.contentType, admin.contentType.startsWith("application/vnd.ms-excel"));
		Workbook wb = ReportData.book(admin.body);
		Sheet s = wb.getSheet("QG-T1");
		String dump = ReportData.dump(s);
		int r1 = ReportData.row(s, 4, "QGR1");
		assertTrue(dump, r1 > 0);
		assertEquals(dump, "全国省", ReportData.cell(s, 1, r1));
		// Worked numbers for QGR1: task 10, ch_sum 1 + 0 = 1, units 3 + 2 = 5, rate 5 / 10 = 50%.
		assertEquals(dump, "10", ReportData.cell(s, 11, r1));
		assertEquals(dump, "1", ReportData.cell(s, 12, r1));
		assertEquals(dump, "5", ReportData.cell(s, 13, r1));
		assertEquals(dump, "50%", ReportData.cell(s, 14, r1)); // the task is found for a store that is not the last one
		// Day d sits in column 15 + d, so 5 August (column 20) holds QGR1's 3 units.
		assertEquals(dump, "3", ReportData.cell(s, 15 + 5, r1));
		int r2 = ReportData.row(s, 4, "QGR2");
		assertEquals(dump, "4", ReportData.cell(s, 13, r2));
		int hb = ReportData.row(s, 0, "退机小计");
		assertEquals(dump, "1", ReportData.cell(s, 1, hb));
		int total = ReportData.row(s, 0, "合计");
		// The 合计 row sums the stores: 5 for QGR1 plus 4 for QGR2 gives 9.
		assertEquals(dump, "9", ReportData.cell(s, 13, total));
		// The workbook also holds sheets named 总计, 三星 and 酷派, none of which this setup creates.
		assertTrue(wb.getSheet("总计") != null && wb.getSheet("三星") != null && wb.getSheet("酷派") != null);
	}

	@Test
	public void oneModelOfOneRetailTypeLeavesOutTheOtherModels() throws Exception {
		// A second model with 7 units for QGR1 on 5 August. With retailType 1, QGR1 on the QG-T1
		// sheet must still show only its 5 units of model 8181.
		ReportData.terminal(8182, "QG-T2", 6);
		WebTestServer.update("insert into retail_day_detail_201908 (id, retail_no, prov_code, city_code, terminal_type_id, terminal_sum, ch_sum, sell_date) values (seq_sdd_id.nextval, 'QGR1', '8108', '81081', 8182, 7, 0, '20190805')");
		admin.post("/report/statofhomeretail.do", "action", "excel", "statYear", "2019", "statMonth", "08", "terminalType", "8181",
				"retailType", "1", "ytMode", "all", "operateMode", "all", "terminal_kind", "", "qudao_id", "", "client_id", "", "client_att", "");
		Sheet s = ReportData.book(admin.body).getSheet("QG-T1");
		String dump = ReportData.dump(s);
		assertEquals(dump, "5", ReportData.cell(s, 13, ReportData.row(s, 4, "QGR1")));
	}
}

package com.ralreno.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Flagship-store day report (job 4): sales of the stores of type 10 per model on one day. */
public class SanXingStatTest {

	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		WebTestServer.base();
		ReportData.monthTables("201904");
		ReportData.province("8104", "堡垒省", "81041");
		ReportData.terminal(8141, "SX-T1", 6);
		ReportData.terminal(8142, "SX-T2", 6);
		ReportData.retail("SXR1", "堡垒店一", "8104", "81041");
		ReportData.sql("update retail set baolei_no='BL-8141' where retail_no='SXR1'");
		ReportData.sql("insert into retail_vs_retail_type (retail_no, retail_type_id, status) values ('SXR1', 10, 1)");
		ReportData.retail("SXR2", "普通店", "8104", "81041");
		sale("SXR1", 8141, "20190415", 3);
		sale("SXR1", 8142, "20190415", 2);
		sale("SXR1", 8141, "20190416", 9);
		sale("SXR2", 8141, "20190415", 7);
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	private static void sale(String retail, int type, String day, int n) {
		ReportData.sql("insert into retail_day_detail_201904 (id, retail_no, prov_code, city_code, terminal_type_id, terminal_sum, ch_sum, sell_date) values (seq_sdd_id.nextval, '"
				+ retail + "', '8104', '81041', " + type + ", " + n + ", 0, '" + day + "')");
	}

	@Test
	public void showOffersTheDay() throws Exception {
		assertTrue(admin.get("/setupXTree.do").contains("/report/sanxingstat.do?type=show"));
		String page = admin.get("/report/sanxingstat.do?type=show");
		assertTrue(page, page.contains("name=\"statDay\"") && page.contains("name=\"statYear\""));
	}

	@Test
	public void workbookHasTheFlagshipStoreSalesOfTheDayPerModel() throws Exception {
		admin.post("/report/sanxingstat.do", "type", "export", "statYear", "2019", "statMonth", "04", "statDay", "15");
		assertTrue(admin.contentType, admin.contentType.startsWith("application/vnd.ms-excel"));
		Sheet s = ReportData.book(admin.body).getSheet("三星报表");
		String dump = ReportData.dump(s);
		int r = ReportData.row(s, 0, "BL-8141");
		assertTrue(dump, r > 0);
		int c1 = col(s, "SX-T1");
		int c2 = col(s, "SX-T2");
		assertEquals(dump, "3", ReportData.cell(s, c1, r));
		assertEquals(dump, "2", ReportData.cell(s, c2, r));
		assertEquals(dump, -1, ReportData.row(s, 0, "SXR2"));
	}

	private static int col(Sheet s, String head) {
		for (int c = 0; c < s.getColumns(); c++) {
			if (head.equals(s.getCell(c, 0).getContents())) {
				return c;
			}
		}
		return -1;
	}
}

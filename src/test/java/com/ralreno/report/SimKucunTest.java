/*
 * Exports the monthly retail stock workbook and checks that each reported day's stock lands in its
 * day column, with a subtotal row. Setup seeds one province, one model, one store with a client
 * code and one promoter, then two stock reports on 8 and 9 July 2019. The export test posts every
 * filter open or "all" for that province and model, and reads the sheet named after the model.
 */
package com.ralreno.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Retail stock report: the stock each store reported per day of a month (retail_store_data). */
public class SimKucunTest {

	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		WebTestServer.base();
		ReportData.province("8107", "库存省", "81071");
		ReportData.terminal(8171, "SK-T1", 6);
		ReportData.retail("SKR1", "库存店一", "8107", "81071");
		// retail() creates the store; its client_id is then set directly with SQL.
		WebTestServer.update("update retail set client_id='01.01.0010.0001' where retail_no='SKR1'");
		ReportData.seller("SKS1", "库存促销员", 0, "SKR1", "8107", "81071");
		stock("20190708", 6);
		stock("20190709", 4);
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Writes one retail_store_data row with status 1 for store SKR1, seller SKS1 and model 8171.
	 * The day string is parsed with TO_DATE in YYYYMMDD form into report_time.
	 */
	private static void stock(String day, int n) {
		WebTestServer.update("insert into retail_store_data (id, retail_no, seller_no, terminal_type_id, store_num, report_time, create_time, status) values (seq_retail_store_data.nextval, 'SKR1', 'SKS1', 8171, "
				+ n + ", TO_DATE('" + day + "', 'YYYYMMDD'), sysdate, 1)");
	}

	@Test
	public void showOffersTheFilters() throws Exception {
		assertTrue(admin.get("/setupXTree.do").contains("/report/simkucun.do?type=show"));
		String page = admin.get("/report/simkucun.do?type=show");
		assertTrue(page, page.contains("value=\"8107\">库存省") && page.contains("name=\"ytMode\""));
	}

	@Test
	public void workbookHoldsTheStockOfEachDay() throws Exception {
		// statYear 2019 and statMonth 07 cover both stock days. The client and channel filters are
		// left empty.
		admin.post("/report/simkucun.do", "type", "export", "statYear", "2019", "statMonth", "07", "provCode", "8107",
				"terminalType", "8171", "retailType", "all", "ytMode", "all", "operateMode", "all", "terminal_kind", "",
				"qudao_code", "", "client_code", "", "client_attr", "");
		assertTrue(admin.contentType, admin.contentType.startsWith("application/vnd.ms-excel"));
		Sheet s = ReportData.book(admin.body).getSheet("SK-T1");
		String dump = ReportData.dump(s);
		int r = ReportData.row(s, 3, "SKR1");
		assertTrue(dump, r > 0);
		assertEquals(dump, "库存店一", ReportData.cell(s, 2, r));
		assertEquals(dump, "激活", ReportData.cell(s, 7, r));
		assertTrue(dump, ReportData.cell(s, 8, r).contains("库存促销员"));
		// Day d sits in column 10 + d: the 8th (column 18) holds 6 and the 9th (column 19) holds
		// 4.
		assertEquals(dump, "6", ReportData.cell(s, 10 + 8, r));
		assertEquals(dump, "4", ReportData.cell(s, 10 + 9, r));
		// The 小计 row is found by its label in column 0. With a single store it repeats that
		// store's 6 for the 8th.
		int sub = ReportData.row(s, 0, "小计");
		assertEquals(dump, "6", ReportData.cell(s, 10 + 8, sub));
	}
}

/*
 * Seeds one province with two models, two type-1 stores, a promoter linked to one store and a
 * month task. It then writes purchase, sale and inventory rows for one month and exports the PSI
 * workbook for the province and nationwide. Each model gets its own sheet named after the model,
 * and the 合计 sheet adds the models together. Province and models are merged before login so the
 * administrator's rights include them.
 */
package com.ralreno.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** PSI report: the show page, then the workbook per province and nationwide, from retail_psi rows the test makes. */
public class PSIStatTest {

	/**
	 * The one logged-in session shared by all tests.
	 */
	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		WebTestServer.base();
		ReportData.province("8101", "PSI省", "81011");
		ReportData.terminal(8101, "PSI-T1", 6);
		ReportData.terminal(8102, "PSI-T2", 6);
		ReportData.retail("PSIR1", "PSI店一", "8101", "81011");
		ReportData.retail("PSIR2", "PSI店二", "8101", "81011");
		ReportData.seller("PSIS1", "PSI促销员", 0, "PSIR1", "8101", "81011");
		// 2019-01: R1 sells both models on day 1 with the same figures, model 1 again on day 2; R2 on day 3
		psi("PSIR1", 8101, "20190101", 5, 3, 2);
		psi("PSIR1", 8102, "20190101", 5, 3, 2);
		psi("PSIR1", 8101, "20190102", 1, 4, 0);
		psi("PSIR2", 8102, "20190103", 7, 6, 1);
		// A task of 10 for PSIR1 and model 8101 gives the 70% rate, because that model's sales at
		// PSIR1 are 3 + 4 = 7.
		WebTestServer.update("insert into retail_month_task (id, retail_no, seller_no, terminal_type_id, terminal_sum, sell_month) values (seq_retail_month_task_id.nextval, 'PSIR1', 'PSIS1', 8101, 10, '201901')");
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	private static void psi(String retail, int type, String day, int p, int s, int i) {
		WebTestServer.update("insert into retail_psi (retail_no, prov_code, city_code, terminal_type_id, psi_date, p_sum, s_sum, i_sum) values ('"
				+ retail + "', '8101', '81011', " + type + ", '" + day + "', " + p + ", " + s + ", " + i + ")");
	}

	@Test
	public void menuOpensTheFiltersOfTheUser() throws Exception {
		assertTrue(admin.get("/setupXTree.do").contains("/report/psistat.do?type=show"));
		String page = admin.get("/report/psistat.do?type=show");
		assertTrue(page, page.contains("value=\"8101\">PSI省") && page.contains("value=\"8102\">PSI-T2"));
		assertTrue(page, page.contains("name=\"statYear\"") && page.contains("name=\"retailType\"") && page.contains("国包")
				&& page.contains(">全国</option>") && page.contains(">全部机型</option>"));
	}

	@Test
	public void provinceWorkbookHoldsEachStoreAndTheTotals() throws Exception {
		// Every filter except province and month is set to all or left empty.
		admin.post("/report/psistat.do", "type", "export", "statYear", "2019", "statMonth", "01", "provCode", "8101",
				"terminalType", "all", "retailType", "all", "qudao_id", "", "client_id", "", "client_att", "");
		assertEquals(200, admin.status);
		assertTrue(admin.contentType, admin.contentType.startsWith("application/vnd.ms-excel"));
		Workbook wb = ReportData.book(admin.body);
		Sheet t1 = wb.getSheet("PSI-T1");
		assertNotNull(t1);
		// In a model sheet, column 3 is the store number, 2 the name, 4 the promoter, 7 the task,
		// 8 the month sales and 9 the rate. Days take 31 columns per figure from column 10, so P
		// of day d is at 10 + d - 1 and S of day d is at 10 + 31 + d - 1.
		int r = ReportData.row(t1, 3, "PSIR1");
		assertTrue(ReportData.dump(t1), r > 0);
		assertEquals("PSI店一", ReportData.cell(t1, 2, r));
		assertEquals("PSI促销员", ReportData.cell(t1, 4, r));
		assertEquals("10", ReportData.cell(t1, 7, r));
		assertEquals("7", ReportData.cell(t1, 8, r));
		assertEquals("70%", ReportData.cell(t1, 9, r));
		assertEquals("5", ReportData.cell(t1, 10, r)); // P of day 1
		assertEquals("4", ReportData.cell(t1, 10 + 31 + 1, r)); // S of day 2
		Sheet all = wb.getSheet("合计");
		int ra = ReportData.row(all, 3, "PSIR1");
		// The 合计 sheet adds the models: PSIR1's P on day 1 is 5 + 5 = 10 and its month sales are 3
		// + 3 + 4 = 10. PSIR2's sales are 6.
		assertEquals(ReportData.dump(all), "10", ReportData.cell(all, 10, ra)); // both models on day 1
		assertEquals("10", ReportData.cell(all, 8, ra));
		int r2 = ReportData.row(all, 3, "PSIR2");
		assertEquals("6", ReportData.cell(all, 8, r2));
		// The export writes a system_log row for admin with FUNC_CODE=0701. The ternary turns any
		// match into 1 so the assertion compares plain numbers.
		assertEquals(1, WebTestServer.query("select 1 from system_log where login_no='admin' and operate_pk_data='FUNC_CODE=0701'").size() > 0 ? 1 : 0);
	}

	@Test
	public void nationalWorkbookHasOneRowPerProvince() throws Exception {
		// Province 0 with model 8101 and store type 1 asks for one row per province.
		admin.post("/report/psistat.do", "type", "export", "statYear", "2019", "statMonth", "01", "provCode", "0",
				"terminalType", "8101", "retailType", "1", "qudao_id", "", "client_id", "", "client_att", "");
		Workbook wb = ReportData.book(admin.body);
		Sheet t1 = wb.getSheet("PSI-T1");
		// A province row has its name in column 1, then stores, promoters, task and sales in
		// columns 2 to 5, and P of day 1 in column 7. Here that is two type-1 stores, one
		// promoter, a task of 10 and sales of 3 + 4 = 7.
		int r = ReportData.row(t1, 1, "PSI省");
		assertTrue(ReportData.dump(t1), r > 0);
		assertEquals("2", ReportData.cell(t1, 2, r)); // stores
		assertEquals("1", ReportData.cell(t1, 3, r)); // promoters
		assertEquals("10", ReportData.cell(t1, 4, r)); // task
		assertEquals("7", ReportData.cell(t1, 5, r)); // sales
		assertEquals("5", ReportData.cell(t1, 7, r)); // P of day 1
	}
}

/*
 * Exercises the promoter and retail-store sales views as admin, using two of today's sales by
 * Q7S01 in Q7R01, at 09:30 and 22:15. Each list page carries its query in a hidden querySql field.
 * The tests read that field back and post it alone to get another page or an export, so the list
 * request has to come first. Further tests call the workbook-slot view and clear actions, and post
 * an unknown action to get the failure page.
 */
package com.ralreno.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Promoter and retail-store sales lists (DetailAction): query, paging round-trip, exports, workbook slots. */
public class DetailTest {

	private static final String PATH = "/query/detail.do";
	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		admin = QueryData.admin();
		QueryData.sale("357701000000011", "Q7Z0011", 7101, "09:30");
		// a sale late on the end day is listed
		QueryData.sale("357701000000012", "Q7Z0012", 7102, "22:15");
	}

	@Test
	public void sellerListAndExport() throws Exception {
		String form = admin.get(PATH + "?action=showQuerySeller");
		assertTrue(form, form.contains("<option value=\"7101\">Q7-A100</option>"));
		assertTrue(form, form.contains("专职促销员"));

		String list = admin.post(PATH, "action", "querySeller", "prov_code", "200", "seller_no", "Q7S01",
				"begin_time", QueryData.TODAY, "end_time", QueryData.TODAY, "mutilChecked", "1");
		assertTrue(list, list.contains("<td>357701000000011</td>"));
		assertTrue(list, list.contains("<td>357701000000012</td>"));
		assertTrue(list, list.contains("张七测(Q7S01)"));
		assertTrue(list, list.contains("七号测试店(Q7R01)"));
		assertTrue(list, list.contains("<td>Q7-B200</td>"));
		// querySql is read from the hidden input with its entities decoded. It has to contain the
		// seller code so that the resent query keeps the filter.
		String querySql = QueryData.hidden(list, "querySql");
		assertTrue(querySql, querySql.contains("Q7S01"));

		// Only querySql and a page number are sent. The seller and dates travel inside that
		// string, so the first sale still shows.
		String next = admin.post(PATH, "action", "querySeller", "querySql", querySql, "pageController.currentPage", "1");
		assertTrue(next, next.contains("<td>357701000000011</td>"));

		admin.post(PATH, "action", "saveExcelSeller", "querySql", querySql);
		Workbook wb = QueryData.workbook(admin);
		Sheet s = wb.getSheet(0);
		assertEquals("流水号", s.getCell(0, 0).getContents());
		String row = QueryData.rowWith(s, "357701000000011");
		assertNotNull(row);
		assertTrue(row, row.contains("张七测(Q7S01)|七号测试店(Q7R01)|357701000000011|Q7Z0011|Q7-A100|"));
		assertTrue(row, row.endsWith("|已查询|专职促销员|手机"));
	}

	@Test
	public void retailListAndExport() throws Exception {
		String form = admin.get(PATH + "?action=showQueryRetail");
		assertTrue(form, form.contains("广州天河通讯器材有限公司"));
		assertTrue(form, form.contains("专卖店"));

		String list = admin.post(PATH, "action", "queryRetail", "retail_no", "Q7R01", "client_attr", "代理",
				"begin_time", QueryData.TODAY, "end_time", QueryData.TODAY);
		assertTrue(list, list.contains("<td>357701000000012</td>"));
		assertTrue(list, list.contains("<td>广州</td>"));
		assertTrue(list, list.contains("<td>广州天河通讯器材有限公司</td>"));
		assertTrue(list, list.contains("<td>代理</td>"));
		// The retail query is expected to log at least one system_log row for admin. The ternary
		// turns the row count into 1 or 0 so that assertEquals can compare it.
		assertEquals(1, WebTestServer.query("select 1 from system_log where operate_pk_data='零售店销售清单查询' and login_no='admin'").size() > 0 ? 1 : 0);

		admin.post(PATH, "action", "saveExcelRetail", "querySql", QueryData.hidden(list, "querySql"));
		Sheet s = QueryData.workbook(admin).getSheet(0);
		String row = QueryData.rowWith(s, "357701000000012");
		assertNotNull(row);
		assertTrue(row, row.contains("|广州|七号测试店(Q7R01)|Q7-B200|357701000000012|Q7Z0012|"));
		assertTrue(row, row.endsWith("|广州天河通讯器材有限公司|代理"));
	}

	@Test
	public void workbookSlotsViewAndClear() throws Exception {
		String view = admin.post(PATH, "action", "viewWwbMap");
		// Slot 1 may or may not be filled, depending on which exports ran before this test, so
		// either text is accepted.
		assertTrue(view, view.contains("1 is null") || view.contains("1 not null"));
		String clear = admin.post(PATH, "action", "clearWwbMap");
		// After clearing, the page has to include the entry for slot 299.
		assertTrue(clear, clear.contains("299 is"));
	}

	@Test
	public void unknownActionGivesTheFailurePage() throws Exception {
		String page = admin.post(PATH, "action", "nosuch");
		assertTrue(page, page.contains("查询失败"));
	}
}

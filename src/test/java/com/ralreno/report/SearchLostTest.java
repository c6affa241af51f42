/*
 * Seeds three cards of a test province, each with a logistics row and a message row; two have sell
 * status 1 and one has 0. It then drives the lost-sales search as the administrator: the filtered
 * list first, then the next page rebuilt from the where clause the page hands back, then the Excel
 * export of that same clause. Province, city and model exist before the cards refer to them.
 */
package com.ralreno.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Lost sales search: paged list and its export, on cards and messages of the test's own province. */
public class SearchLostTest {

	private static final String PATH = "/lostdata/searchlost.do";

	private Browser b;

	private static void card(String no, int sellStatus, String time) {
		WebTestServer.update("insert into zq_card_logistics (imei, zq_card_no, assign_city_code, sell_status, query_flag, card_status) values ('I"
				+ no + "', '" + no + "', '9161', " + sellStatus + ", 1, 1)");
		WebTestServer.update("insert into fw_detail_sms (prov_code, terminal_type_id, mobile_no, imei, zq_card_no, create_time) values ('9161', 941601, '1390000"
				+ no.substring(3) + "', 'I" + no + "', '" + no + "', TIMESTAMP '" + time + "')");
	}

	@BeforeClass
	public static void rows() throws Exception {
		WebTestServer.base();
		WebTestServer.update("merge into province key (prov_code) values ('9161', '失销省')");
		// The city code equals the province code because the logistics row stores the assigned
		// city as 9161, and the list shows 失销市 for it.
		WebTestServer.update("merge into city (city_code, city_name, prov_code) key (city_code) values ('9161', '失销市', '9161')");
		WebTestServer.update("merge into terminal_type (id, name, status, qingku_flag, kind_id) key (id) values (941601, 'LS-1', 1, '1', 6)");
		// All three message times fall inside the searched range. LSC0003 has sell status 0 and is
		// not expected in the list.
		card("LSC0001", 1, "2025-01-05 10:00:00");
		card("LSC0002", 1, "2025-01-06 11:30:00");
		card("LSC0003", 0, "2025-01-07 12:00:00");
	}

	@Before
	public void login() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	@Test
	public void searchListsTheLostCardsAndExportsThem() throws Exception {
		String menu = b.get("/setupXTree.do");
		assertTrue(menu, menu.contains("/lostdata/searchlost.do?action=initSearchLost"));
		String query = b.get(PATH + "?action=initSearchLost");
		assertTrue(query, query.contains("<option value=\"100\">北京</option>") && query.contains("LS-1"));

		String list = b.post(PATH, "action", "searchLost", "prov_code", "9161", "terminal_kind", "6", "terminal_type_id", "941601",
				"lost_begin_time", "2025-01-01 00:00:00", "lost_end_time", "2025-01-31 23:59:59");
		// Cell order in a row: model, imei, card, city, mobile, province, message time.
		assertTrue(list, list.contains("<td>LS-1</td><td>ILSC0001</td>\n    <td>LSC0001</td><td>失销市</td>\n    <td>13900000001</td><td>失销省</td>\n    <td>2025-01-05 10:00:00</td>"));
		assertTrue(list, list.contains("<td>LSC0002</td>"));
		assertFalse(list, list.contains("LSC0003"));
		assertTrue(list, list.contains("(2 条)"));

		// the next page request posts back the where-clause and the page
		String where = list.replaceAll("(?s).*name=\"querySql\" value=\"([^\"]*)\".*", "$1").replace("&#39;", "'")
				.replace("&gt;", ">").replace("&lt;", "<").replace("&quot;", "\"").replace("&amp;", "&");
		// The hidden querySql field is HTML-escaped, so its entities are undone to post the clause
		// back as plain text. The clause must still name province 9161.
		assertTrue(where, where.contains("9161"));
		// Page 1 with the posted-back clause still shows LSC0002.
		assertTrue(b.post(PATH, "action", "searchLost", "querySql", where, "pageController.currentPage", "1").contains("<td>LSC0002</td>"));

		// The export reuses the clause, so the sheet has a header row and the two sold-status
		// cards.
		b.post(PATH, "action", "saveExcel", "querySql", where);
		assertTrue(b.contentType, b.contentType.startsWith("application/vnd.ms-excel"));
		Sheet s = ReportData.book(b.body).getSheet(0);
		assertEquals(3, s.getRows());
		assertEquals("型号", s.getCell(0, 0).getContents());
		assertEquals("LS-1", s.getCell(0, 1).getContents());
		assertEquals("ILSC0001", s.getCell(1, 1).getContents());
		assertEquals("LSC0001", s.getCell(2, 1).getContents());
		assertEquals("失销市", s.getCell(3, 1).getContents());
		assertEquals("13900000001", s.getCell(4, 1).getContents());
		assertEquals("失销省", s.getCell(5, 1).getContents());
		assertEquals("2025-01-05 10:00:00", s.getCell(6, 1).getContents());
		assertEquals("LSC0002", s.getCell(2, 2).getContents());
	}

	@Test
	public void aPostWithoutActionIsNotAnError() throws Exception {
		// A post without an action parameter still gets status 200.
		b.post(PATH, "prov_code", "9161");
		assertEquals(200, b.status);
	}
}

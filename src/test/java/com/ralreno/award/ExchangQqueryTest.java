/*
 * Seeds five fresh cards of one model and no sales. Three terminal_handback rows are inserted with
 * hb_type 1, 0 and 2; the last uses a province code that per the note is unknown. One
 * terminal_exchange row pairs an old card and a new card at a fixture store. The search helper
 * posts searchBackEx with a search_type and a wide date window. Types 0, 1 and 2 pick returns by
 * hb_type, 4 lists all three, and 3 looks up exchanges by IMEI. The test also reposts the kept
 * querySql for paging and exports both an exchange result and a return result.
 */
package com.ralreno.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Return and exchange query with its exports. */
public class ExchangQqueryTest {

	/**
	 * One action URL, and each call chooses its operation by the action parameter.
	 */
	private static final String PATH = "/exchangequery/exchangequery.do";

	private Browser b;

	@Before
	public void login() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * prov_code 0 leaves the province open, since rows with 200 and 999 both come back. The
	 * zq_card_no is always empty. For the exchange searches the model is passed as "0" and the
	 * imei narrows the match.
	 */
	private String search(String type, String model, String imei) throws Exception {
		return b.post(PATH, "action", "searchBackEx", "search_type", type, "prov_code", "0", "search_begin_time",
				"2000-01-01 00:00:00", "search_end_time", "2099-12-31 23:59:59", "terminal_kind", "", "terminal_type_id", model,
				"imei", imei, "zq_card_no", "");
	}

	@Test
	public void returnsAndExchanges() throws Exception {
		String model = Fixture.model();
		String[] store = Fixture.store("200", "20");
		// All five cards are unsold, and the return and exchange rows are inserted directly, so
		// only these tables feed the query.
		String[] quality = Fixture.card(model, "20", 1);
		String[] other = Fixture.card(model, "20", 1);
		String[] orphan = Fixture.card(model, "20", 1);
		String[] old = Fixture.card(model, "20", 1);
		String[] neu = Fixture.card(model, "20", 1);
		// Only the quality return carries a store and promoter, which the type 1 listing shows by
		// store name.
		WebTestServer.update("insert into terminal_handback (prov_code, imei, zq_card_no, hb_type, terminal_type_id, retail_no, seller_no, create_time) "
				+ "values ('200', '" + quality[0] + "', '" + quality[1] + "', 1, " + model + ", '" + store[0] + "', '" + store[1] + "', sysdate)");
		WebTestServer.update("insert into terminal_handback (prov_code, imei, zq_card_no, hb_type, terminal_type_id, create_time) "
				+ "values ('200', '" + other[0] + "', '" + other[1] + "', 0, " + model + ", sysdate)");
		// a return whose province is not known any more still shows (the LEFT JOIN of province)
		WebTestServer.update("insert into terminal_handback (prov_code, imei, zq_card_no, hb_type, terminal_type_id, create_time) "
				+ "values ('999', '" + orphan[0] + "', '" + orphan[1] + "', 2, " + model + ", sysdate)");
		WebTestServer.update("insert into terminal_exchange (prov_code, back_imei, back_zq_card_no, out_imei, out_zq_card_no, exchange_type, "
				+ "back_terminal_type_id, out_terminal_type_id, retail_no, seller_no, create_time) values ('200', '" + old[0] + "', '" + old[1]
				+ "', '" + neu[0] + "', '" + neu[1] + "', 0, " + model + ", " + model + ", '" + store[0] + "', '" + store[1] + "', sysdate)");

		String init = b.get(PATH + "?action=initBackEx&funcCode=0611");
		assertTrue(init, init.contains("T-" + model) && init.contains("广东"));
		String q = search("1", model, "");
		assertTrue(q, q.contains("<td>" + quality[0] + "</td>") && q.contains("<td>门店" + store[0] + "</td>") && !q.contains(other[0]));
		// Type 4 spans every hb_type. The count of 3 proves that the row whose province is 999 is
		// still joined in.
		String all = search("4", model, "");
		assertTrue(all, all.contains(quality[0]) && all.contains("<td>" + other[0] + "</td>") && all.contains("<td>" + orphan[0] + "</td>")
				&& all.contains("共 3 条"));
		// Type 2 matches only the row with hb_type 2.
		String special = search("2", model, "");
		assertTrue(special, special.contains("<td>" + orphan[0] + "</td>") && special.contains("共 1 条"));
		// Type 0 shows the row with hb_type 0 and leaves out the quality return.
		String an = search("0", model, "");
		assertTrue(an, an.contains(other[0]) && !an.contains(quality[0]));

		// the exchange query by IMEI (back or out IMEI of terminal_exchange)
		String ex = search("3", "0", neu[0]);
		assertTrue(ex, ex.contains("<td>" + old[0] + "</td>") && ex.contains("<td>" + neu[0] + "</td>") && ex.contains("<td>促销员" + store[1] + "</td>"));
		// Searching by the old IMEI finds the same exchange, so both back_imei and out_imei are
		// matched.
		assertTrue(search("3", "0", old[0]).contains("<td>" + neu[0] + "</td>"));

		// the paging form posts the kept condition back
		String page = b.post(PATH, "action", "searchBackEx", "search_type", "4", "prov_code", "0", "querySql", Fixture.querySql(all),
				"pageController.currentPage", "1");
		// Only search_type, prov_code, the kept querySql and page 1 are posted, yet the same three
		// rows return. So the condition travels in querySql, not in the date and model fields.
		assertTrue(page, page.contains(orphan[0]) && page.contains("共 3 条"));

		// Each export is posted with the search_type of the listing it came from, along with that
		// listing's querySql.
		b.post(PATH, "action", "saveExcel", "search_type", "3", "querySql", Fixture.querySql(ex));
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(b.body)).getSheet(0);
		assertEquals(2, sheet.getRows());
		boolean found = false;
		for (int c = 0; c < sheet.getColumns(); c++) {
			found |= neu[0].equals(sheet.getCell(c, 1).getContents());
		}
		assertTrue(found);
		b.post(PATH, "action", "saveExcel", "search_type", "1", "querySql", Fixture.querySql(q));
		sheet = Workbook.getWorkbook(new ByteArrayInputStream(b.body)).getSheet(0);
		assertEquals(2, sheet.getRows());
		// In the return export the IMEI sits in column 1 of the data row.
		assertEquals(quality[0], sheet.getCell(1, 1).getContents());
	}
}

/*
 * Drives the cross-region sales pages with a logged-in admin browser against one fixture sale. A
 * card assigned to one city is sold with ch 1 by a store in another city, and a matching ch_detail
 * row is inserted by hand. The test then checks the search filter on assigned province and exports
 * the listed rows to an xls. Last it deletes the record, which must make the card unsold again,
 * cancel the sell_data row and bring ch_sum back to 0. The steps run in order because a second
 * delete of the same id must report the record missing.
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

/** Cross-region sales: query, export, and delete (card active again, sale cancelled, counter back). */
public class CHSellTest {

	/**
	 * All requests go to this one action, and the action parameter picks the operation.
	 */
	private static final String PATH = "/chsell/chsell.do";

	private Browser b;

	@Before
	public void login() throws Exception {
		// A new browser and login before each test, so no session is shared between tests.
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	@Test
	public void queryExportDelete() throws Exception {
		String model = Fixture.model();
		String[] card = Fixture.card(model, "571", 1);
		String[] store = Fixture.store("200", "20");
		Fixture.sale(card, model, store, "200", "20", 1);
		// The ch_detail row is written directly because Fixture.sale writes only sell_data and the
		// counters. Its imei, card, model and store come from the fixtures, so the search and the
		// delete find exactly this row.
		WebTestServer.update("insert into ch_detail (id, imei, zq_card_no, terminal_type_id, retail_no, assign_city_code, sell_city_code, "
				+ "seller_no, sell_time, create_time) values (seq_ch_detail_id.nextval, '" + card[0] + "', '" + card[1] + "', " + model
				+ ", '" + store[0] + "', '571', '20', '" + store[1] + "', sysdate, sysdate)");
		String id = WebTestServer.one("select id from ch_detail where imei = '" + card[0] + "'");
		// Index 1 of counters is ch_sum. The ch 1 sale counted once here, and the delete must undo
		// it.
		assertEquals("1", Fixture.counters(store, model)[1]);

		String init = b.get(PATH + "?action=initCHSell&funcCode=0612");
		assertTrue(init, init.contains("全国") && init.contains("T-" + model));
		String list = b.post(PATH, "action", "searchCHSell", "assign_prov_code", "571", "sell_prov_code", "200", "sell_begin_time",
				"2000-01-01 00:00:00", "sell_end_time", "2099-12-31 23:59:59", "terminal_kind", "", "terminal_type_id", model);
		assertTrue(list, list.contains("<td>" + card[0] + "</td>") && list.contains("<td>杭州</td>") && list.contains("<td>广州</td>")
				&& list.contains("value=\"" + id + "\""));
		// The same query with another assigned province must not list the card, which shows that
		// assign_prov_code filters.
		String wrongProv = b.post(PATH, "action", "searchCHSell", "assign_prov_code", "250", "sell_prov_code", "200", "sell_begin_time",
				"2000-01-01 00:00:00", "sell_end_time", "2099-12-31 23:59:59", "terminal_kind", "", "terminal_type_id", model);
		assertTrue(!wrongProv.contains(card[0]));

		// The export reposts the unescaped querySql hidden field of the list page, so it covers
		// exactly the listed rows. Two sheet rows means the header plus this one record.
		b.post(PATH, "action", "saveExcel", "querySql", Fixture.querySql(list));
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(b.body)).getSheet(0);
		assertEquals(2, sheet.getRows());
		boolean found = false;
		// The IMEI's column is not fixed by the test, so a match in any cell of the data row
		// counts.
		for (int c = 0; c < sheet.getColumns(); c++) {
			found |= card[0].equals(sheet.getCell(c, 1).getContents());
		}
		assertTrue(found);

		String deleted = b.post(PATH, "action", "deleteCHSell", "selectChecked", id);
		assertTrue(deleted, deleted.contains("删除串货操作成功"));
		// WebTestServer.one gives null when no row matches, so null proves the ch_detail row is
		// gone.
		assertEquals(null, WebTestServer.one("select id from ch_detail where id = " + id));
		assertEquals("1", WebTestServer.one("select sell_status from zq_card_logistics where imei = '" + card[0] + "'"));
		assertEquals("0", WebTestServer.one("select status from sell_data where imei = '" + card[0] + "'"));
		assertEquals("0", Fixture.counters(store, model)[1]);
		// The row is already deleted, so the same id must now be reported as a missing record.
		String again = b.post(PATH, "action", "deleteCHSell", "selectChecked", id);
		assertTrue(again, again.contains("串货记录不存在"));
	}
}

/*
 * Builds one local sale of model 1, plus an fw_detail_sms row that ties a phone number to the
 * card. It then looks the sale up at the base-number action by each search_type: 1 by IMEI, 2 by
 * card in the simple lookup, 3 by promoter, 4 by store and 5 by consumer phone. An unmatched
 * number must give a count of zero. Both the full result and the simple result are exported by
 * reposting their querySql.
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

/** Base-number lookup: IMEI, card, promoter, store and consumer number; the simple lookup; the export. */
public class SearchBaseNoTest {

	private static final String PATH = "/baseno/searchbaseno.do";

	private Browser b;

	@Before
	public void login() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	@Test
	public void lookups() throws Exception {
		// Model id 1 is used instead of a fresh one, so the simple lookup shows that model's
		// existing name rather than a T- name.
		String[] card = Fixture.card("1", "20", 1);
		String[] store = Fixture.store("200", "20");
		Fixture.sale(card, "1", store, "200", "20", 0);
		String phone = "138" + Fixture.uniq(8);
		WebTestServer.update("insert into fw_detail_sms (id, prov_code, terminal_type_id, mobile_no, imei, zq_card_no, create_time) "
				+ "values (1, '200', 1, '" + phone + "', '" + card[0] + "', '" + card[1] + "', sysdate)");

		assertTrue(b.get("/setupXTree.do").contains("/baseno/searchbaseno.do?action=initBaseNo&funcCode=0606"));
		String init = b.get(PATH + "?action=initBaseNo&funcCode=0606");
		assertTrue(init, init.contains("value=\"searchBaseNo\"") && init.contains("name=\"base_no\""));
		String imei = b.post(PATH, "action", "searchBaseNo", "search_type", "1", "base_no", card[0]);
		// The count of 1 shows that the IMEI lookup returns only this sale, with its card, store,
		// city name and phone.
		assertTrue(imei, imei.contains("<td>" + card[1] + "</td>") && imei.contains("<td>门店" + store[0] + "</td>")
				&& imei.contains("<td>广州</td>") && imei.contains("<td>" + phone + "</td>") && imei.contains("共 1 条"));

		String simple = b.get(PATH + "?action=initsimpleBaseNo&funcCode=0607");
		assertTrue(simple, simple.contains("value=\"searchsimpleBaseNo\""));
		// The simple lookup has its own action, and here search_type 2 searches by card number.
		String byCard = b.post(PATH, "action", "searchsimpleBaseNo", "search_type", "2", "base_no", card[1]);
		assertTrue(byCard, byCard.contains("<td>" + card[0] + "</td>") && byCard.contains("<td>SGH-E258</td>"));
		String seller = b.post(PATH, "action", "searchBaseNo", "search_type", "3", "base_no", store[1]);
		// The promoter lookup shows the promoter's name and its store's number.
		assertTrue(seller, seller.contains("<td>促销员" + store[1] + "</td>") && seller.contains("<td>" + store[0] + "</td>"));
		String retail = b.post(PATH, "action", "searchBaseNo", "search_type", "4", "base_no", store[0]);
		assertTrue(retail, retail.contains("<td>门店" + store[0] + "</td>") && retail.contains("<td>广东</td>"));
		String custer = b.post(PATH, "action", "searchBaseNo", "search_type", "5", "base_no", phone);
		assertTrue(custer, custer.contains("<td>" + phone + "</td>"));
		// "000" matches no IMEI, so the count is 0.
		String nothing = b.post(PATH, "action", "searchBaseNo", "search_type", "1", "base_no", "000");
		assertTrue(nothing, nothing.contains("共 0 条"));

		b.post(PATH, "action", "saveExcel", "search_type", "1", "querySql", Fixture.querySql(imei));
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(b.body)).getSheet(0);
		assertEquals(2, sheet.getRows());
		// The full export puts the IMEI in column 0 and the store name in column 8.
		assertEquals(card[0], sheet.getCell(0, 1).getContents());
		assertEquals("门店" + store[0], sheet.getCell(8, 1).getContents());
		// The simple result is exported through its own savesimpleExcel action, with the card
		// number in column 1.
		b.post(PATH, "action", "savesimpleExcel", "search_type", "2", "querySql", Fixture.querySql(byCard));
		sheet = Workbook.getWorkbook(new ByteArrayInputStream(b.body)).getSheet(0);
		assertEquals(card[1], sheet.getCell(1, 1).getContents());
	}
}

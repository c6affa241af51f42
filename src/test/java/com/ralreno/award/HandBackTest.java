/*
 * Covers the return action with three independent sales. A local sale is returned by typed IMEI.
 * The return row takes the sale's store, promoter and card, the card becomes unsold, the sale is
 * cancelled and terminal_sum drops to 0. Then a reused token, a second return, an unknown IMEI and
 * an unsold phone are each refused. A cross-region sale is returned as a quality return from an
 * uploaded xls and clears ch_sum. A virtual sale is returned into the virtual tables and leaves no
 * counter row.
 */
package com.ralreno.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.struts.taglib.html.Constants;
import org.junit.Before;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Handset returns: typed IMEIs and an uploaded xls, real and virtual sales, the sale counters, the refusals. */
public class HandBackTest {

	private static final String PATH = "/handback/handback.do";

	private Browser b;

	@Before
	public void login() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	@Test
	public void returnOfASaleThenRefusals() throws Exception {
		String type = Fixture.model();
		String[] card = Fixture.card(type, "20", 1);
		String[] store = Fixture.store("200", "20");
		Fixture.sale(card, type, store, "200", "20", 0);
		// terminal_sum starts at 1 from Fixture.sale, so the later 0 proves the return decremented
		// it.
		assertEquals("1", Fixture.counters(store, type)[0]);

		// The menu tree must link this function code, so the form can be reached from navigation.
		assertTrue(b.get("/setupXTree.do").contains("/handback/handback.do?action=initHandback&funcCode=0608"));
		String form = b.get(PATH + "?action=initHandback&funcCode=0608");
		assertTrue(form, form.contains("name=\"imei\"") && form.contains("广东"));
		// The token is kept so the same one can be resent below.
		String token = WebTestServer.token(form);
		String done = b.post(PATH, "action", "addHandBack", "hb_type", "0", "prov_code", "200", "imei", card[0], Constants.TOKEN_KEY, token);
		// The result page sums up the IMEIs: 1 submitted, 1 succeeded, 0 failed.
		assertTrue(done, done.contains("共 1 个IMEI，成功 1 个，失败 0 个"));
		// Columns are read in select order. Index 3, prov_code, is selected but not checked.
		String[] back = (String[]) WebTestServer.query("select hb_type, retail_no, seller_no, prov_code, zq_card_no from terminal_handback where imei = '"
				+ card[0] + "'").get(0);
		assertEquals("0", back[0]);
		assertEquals(store[0], back[1]);
		assertEquals(store[1], back[2]);
		assertEquals(card[1], back[4]);
		assertEquals("1", WebTestServer.one("select sell_status from zq_card_logistics where imei = '" + card[0] + "'"));
		assertEquals("0", WebTestServer.one("select status from sell_data where imei = '" + card[0] + "'"));
		assertEquals("0", Fixture.counters(store, type)[0]);

		// the same token again is a repeated submit
		String repeated = b.post(PATH, "action", "addHandBack", "hb_type", "0", "prov_code", "200", "imei", card[0], Constants.TOKEN_KEY, token);
		// The consumed token is refused before any IMEI is handled.
		assertTrue(repeated, repeated.contains("请不要重复提交"));

		// already returned, and unknown: both refused with the procedure's reason
		token = WebTestServer.token(b.get(PATH + "?action=initHandback"));
		String unknown = "35" + Fixture.uniq(13);
		// Two IMEIs joined by CRLF go in one post and are judged one by one, so the result has 0
		// successes and 2 failures, each with its own reason.
		String refused = b.post(PATH, "action", "addHandBack", "hb_type", "0", "prov_code", "200", "imei", card[0] + "\r\n" + unknown,
				Constants.TOKEN_KEY, token);
		assertTrue(refused, refused.contains("成功 0 个，失败 2 个") && refused.contains("<td>该IMEI号已经退机</td>")
				&& refused.contains("<td>IMEI号不存在</td>"));
		// There is still one return row and the counter is still 0, so the refused returns changed
		// neither.
		assertEquals("1", WebTestServer.one("select count(*) from terminal_handback where imei = '" + card[0] + "'"));
		assertEquals("0", Fixture.counters(store, type)[0]);

		// a phone not sold cannot be returned as a non-quality return
		String[] unsold = Fixture.card(type, "20", 1);
		// Each later post first fetches a form for a token, since the previous one is already
		// used.
		token = WebTestServer.token(b.get(PATH + "?action=initHandback"));
		String notSold = b.post(PATH, "action", "addHandBack", "hb_type", "0", "prov_code", "200", "imei", unsold[0], Constants.TOKEN_KEY, token);
		// A card still at sellStatus 1 has no sale, so a return with hb_type 0 is refused.
		assertTrue(notSold, notSold.contains("该IMEI号没有销售记录，不能退机"));
	}

	@Test
	public void qualityReturnOfACrossRegionSaleFromAnXls() throws Exception {
		String type = Fixture.model();
		// The card's assigned city differs from the store's city and the sale is made with ch 1,
		// so ch_sum, index 1, is the counter this test follows.
		String[] card = Fixture.card(type, "571", 1);
		String[] store = Fixture.store("200", "20");
		Fixture.sale(card, type, store, "200", "20", 1);
		assertEquals("1", Fixture.counters(store, type)[1]);
		String form = b.get(PATH + "?action=initQback&funcCode=0609");
		// The quality-return form fixes hb_type to 1 in a hidden field.
		assertTrue(form, form.contains("质量退机<input type=\"hidden\" name=\"hb_type\" value=\"1\">"));
		// The IMEI comes from the uploaded one-column xls, while the imei text field is left
		// empty.
		String done = b.upload(PATH, "excelFile", "back.xls", Fixture.xls(card[0]), "action", "addHandBack", "hb_type", "1",
				"prov_code", "200", "imei", "", Constants.TOKEN_KEY, WebTestServer.token(form));
		assertTrue(done, done.contains("成功 1 个"));
		assertEquals("1", WebTestServer.one("select hb_type from terminal_handback where imei = '" + card[0] + "'"));
		assertEquals("0", Fixture.counters(store, type)[1]);
		assertEquals("1", WebTestServer.one("select sell_status from zq_card_logistics where imei = '" + card[0] + "'"));
	}

	@Test
	public void returnOfAVirtualSale() throws Exception {
		String type = Fixture.model();
		// sellStatus 0 with no sell_data row: the sale exists only in sell_data_virtual.
		String[] card = Fixture.card(type, "20", 0);
		String[] store = Fixture.store("200", "20");
		WebTestServer.update("insert into sell_data_virtual (id, imei, zq_card_no, retail_no, prov_code, city_code, seller_no, sell_time, "
				+ "ch_status, status, create_time) values (seq_sell_data_virtual_id.nextval, '" + card[0] + "', '" + card[1] + "', '"
				+ store[0] + "', '200', '20', '" + store[1] + "', sysdate, 0, 1, sysdate)");
		String form = b.get(PATH + "?action=initHandback");
		String done = b.post(PATH, "action", "addHandBack", "hb_type", "0", "prov_code", "200", "imei", card[0], Constants.TOKEN_KEY,
				WebTestServer.token(form));
		assertTrue(done, done.contains("成功 1 个"));
		// The return goes to terminal_handback_virtual and takes the virtual sale's store.
		assertEquals(store[0], WebTestServer.one("select retail_no from terminal_handback_virtual where imei = '" + card[0] + "'"));
		assertEquals("0", WebTestServer.one("select status from sell_data_virtual where imei = '" + card[0] + "'"));
		// counters gives null because no counter row exists for this promoter and model; neither
		// the virtual sale nor its return touched the counters.
		assertEquals(null, Fixture.counters(store, type));
	}
}

/*
 * Exercises the exchange action. The exchange helper fetches a new form for its token and posts
 * addExchange1 in province 200. In the first test addExchange1 completes at once. The exchange row
 * records both cards, both models and the old sale's store, the old card becomes unsold and its
 * sale is cancelled, the new phone gets a sale by the same promoter, and terminal_sum moves from
 * the old model to the new one. Refusals follow for a reused token and for bad IMEIs. In the
 * second test the new card's city leads to a confirmation page, whose hidden fields are posted
 * back as addExchange2.
 */
package com.ralreno.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.struts.taglib.html.Constants;
import org.junit.Before;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Handset exchanges: straight on, after the cross-region confirmation, the sale counters, the refusals. */
public class ExchangeTest {

	private static final String PATH = "/exchange/exchange.do";

	private Browser b;

	@Before
	public void login() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	private String exchange(String oldImei, String newImei) throws Exception {
		// The form is fetched only for its token, because a token once used is refused as a
		// repeated submit.
		String form = b.get(PATH + "?action=initExchange&funcCode=0610");
		return b.post(PATH, "action", "addExchange1", "prov_code", "200", "exchange_type", "0", "back_imei", oldImei,
				"out_imei", newImei, "exchange_time", "2024-01-01", Constants.TOKEN_KEY, WebTestServer.token(form));
	}

	@Test
	public void exchangeInTheProvince() throws Exception {
		String oldType = Fixture.model(), newType = Fixture.model();
		String[] old = Fixture.card(oldType, "20", 1);
		// The new card is assigned to a city code other than the old one's, yet this exchange
		// still completes without the confirmation step.
		String[] neu = Fixture.card(newType, "755", 1);
		String[] store = Fixture.store("200", "20");
		// With ch 0 the sale is local: sell_status 0, and terminal_sum is 1 for the old model.
		Fixture.sale(old, oldType, store, "200", "20", 0);

		String form = b.get(PATH + "?action=initExchange&funcCode=0610");
		assertTrue(form, form.contains("name=\"back_imei\"") && form.contains("广东"));
		String token = WebTestServer.token(form);
		String done = b.post(PATH, "action", "addExchange1", "prov_code", "200", "exchange_type", "0", "back_imei", old[0],
				"out_imei", neu[0], "exchange_time", "2024-01-01", Constants.TOKEN_KEY, token);
		assertTrue(done, done.contains("换机操作成功"));
		// Values are read in select order, so ex[0] to ex[6] map to the listed columns.
		String[] ex = (String[]) WebTestServer.query("select out_imei, back_zq_card_no, out_zq_card_no, back_terminal_type_id, "
				+ "out_terminal_type_id, retail_no, seller_no from terminal_exchange where back_imei = '" + old[0] + "'").get(0);
		assertEquals(neu[0], ex[0]);
		assertEquals(old[1], ex[1]);
		assertEquals(neu[1], ex[2]);
		assertEquals(oldType, ex[3]);
		assertEquals(newType, ex[4]);
		assertEquals(store[0], ex[5]);
		assertEquals("1", WebTestServer.one("select sell_status from zq_card_logistics where imei = '" + old[0] + "'"));
		assertEquals("0", WebTestServer.one("select sell_status from zq_card_logistics where imei = '" + neu[0] + "'"));
		assertEquals("0", WebTestServer.one("select status from sell_data where imei = '" + old[0] + "'"));
		assertEquals(store[1], WebTestServer.one("select seller_no from sell_data where status = 1 and imei = '" + neu[0] + "'"));
		// Index 0 is terminal_sum. Both models are fresh, so each counter row holds only this
		// test's sale, which moved from the old model to the new one.
		assertEquals("0", Fixture.counters(store, oldType)[0]);
		assertEquals("1", Fixture.counters(store, newType)[0]);

		// the same token again is refused as a repeated submit
		String again = b.post(PATH, "action", "addExchange1", "prov_code", "200", "exchange_type", "0", "back_imei", old[0],
				"out_imei", neu[0], "exchange_time", "2024-01-01", Constants.TOKEN_KEY, token);
		assertTrue(again, again.contains("请不要重复提交"));
		// There is still exactly one exchange row, so the refused repeat added none.
		assertEquals("1", WebTestServer.one("select count(*) from terminal_exchange where back_imei = '" + old[0] + "'"));

		// refusals: the old phone now unsold, an unknown new IMEI, a new phone already sold
		String[] other = Fixture.card(newType, "20", 1);
		// After the first exchange the old phone has no live sale, so it is refused even with an
		// unsold new phone.
		assertTrue(exchange(old[0], other[0]).contains("返机IMEI号没有销售记录，不能换机"));
		// This IMEI comes from uniq and no card row carries it.
		assertTrue(exchange(neu[0], "35" + Fixture.uniq(13)).contains("新机IMEI号不存在或已注销"));
		String[] sold = Fixture.card(newType, "20", 0);
		// A card made with sellStatus 0 counts as already sold.
		assertTrue(exchange(neu[0], sold[0]).contains("新机IMEI号已经销售，不能换机"));
		// Here the unknown IMEI is the returned phone, which gives the back-IMEI message instead.
		assertTrue(exchange("35" + Fixture.uniq(13), other[0]).contains("返机IMEI号不存在或已注销"));
	}

	@Test
	public void crossRegionExchangeIsConfirmed() throws Exception {
		String type = Fixture.model();
		String[] old = Fixture.card(type, "20", 1);
		String[] neu = Fixture.card(type, "571", 1);
		String[] store = Fixture.store("200", "20");
		Fixture.sale(old, type, store, "200", "20", 0);

		// First step only: the page asks to confirm cross-region counting and offers addExchange2,
		// and no exchange row is written yet.
		String confirm = exchange(old[0], neu[0]);
		assertTrue(confirm, confirm.contains("换机后按串货统计") && confirm.contains("value=\"addExchange2\""));
		assertEquals("0", WebTestServer.one("select count(*) from terminal_exchange where back_imei = '" + old[0] + "'"));
		String[] names = { "prov_code", "exchange_type", "exchange_time", "back_imei", "out_imei", "back_zq_card_no",
				"out_zq_card_no", "back_terminal_type_id", "out_terminal_type_id", "assign_city_code" };
		// Holds the action pair plus one name/value pair per hidden field. With 10 names that is
		// 22 entries, and field i lands at 2+2i and 3+2i, so field 0 takes slots 2 and 3.
		String[] post = new String[names.length * 2 + 2];
		post[0] = "action";
		post[1] = "addExchange2";
		for (int i = 0; i < names.length; i++) {
			post[2 + 2 * i] = names[i];
			post[3 + 2 * i] = Fixture.field(confirm, names[i]);
		}
		// The hidden assign_city_code carries the new card's assigned city, which later appears in
		// ch_detail.
		assertEquals("571", Fixture.field(confirm, "assign_city_code"));
		String done = b.post(PATH, post);
		assertTrue(done, done.contains("换机操作成功"));
		// After confirming, the new card has sell_status 2, the value Fixture.sale sets for a ch 1
		// sale, and its live sale has ch_status 1.
		assertEquals("2", WebTestServer.one("select sell_status from zq_card_logistics where imei = '" + neu[0] + "'"));
		assertEquals("1", WebTestServer.one("select ch_status from sell_data where status = 1 and imei = '" + neu[0] + "'"));
		assertEquals("571", WebTestServer.one("select assign_city_code from ch_detail where imei = '" + neu[0] + "'"));
		// Both phones share one model, so a single counter row shows terminal_sum back to 0 and
		// ch_sum at 1: the sale now counts only as cross-region.
		String[] counters = Fixture.counters(store, type);
		assertEquals("0", counters[0]);
		assertEquals("1", counters[1]);
	}
}

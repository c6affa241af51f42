/*
 * Walks one award encashment from set-up to Excel export. It inserts an award for a model from
 * Fixture.model() and links to it a card from Fixture.card, whose array holds the IMEI, card
 * number and card key at indexes 0, 1 and 2, as the posts use them. It then tries a wrong key, a
 * correct one and a repeat. Finally it checks the award_encash row, the search page, the pager
 * round-trip and the sheet.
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
import com.ralreno.query.QueryData;

/** Encashing an award (procedure encashaward) and the encash query with its export. */
public class EncashAwardTest {

	private Browser b;

	@Before
	public void login() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	@Test
	public void encashThenQueryAndExport() throws Exception {
		String type = Fixture.model();
		String name = "兑奖奖项" + Fixture.uniq(6);
		WebTestServer.update("insert into award (id, award_name, create_time, terminal_type) values (seq_award_id.nextval, '"
				+ name + "', sysdate, " + type + ")");
		String awardId = WebTestServer.one("select id from award where award_name = '" + name + "'");
		String[] card = Fixture.card(type, "755", 0);
		WebTestServer.update("insert into award_vs_zq_card (id, award_id, zq_card_no, query_flag, create_time) values "
				+ "(seq_avszc_id.nextval, " + awardId + ", '" + card[1] + "', 0, sysdate)");
		String phone = "139" + Fixture.uniq(8);

		String form = b.get("/award/encashaward.do?action=list&funcCode=0604");
		assertTrue(form, form.contains(name) && form.contains("name=\"zq_card_key\""));
		// Key 000 is expected not to match the card's key.
		String wrong = b.post("/award/encashaward.do", "action", "encash", "award_id", awardId, "phone_no", phone,
				"zq_card_no", card[1], "zq_card_key", "000", "imei", card[0]);
		assertTrue(wrong, wrong.contains("真情卡号或密码错误"));
		String ok = b.post("/award/encashaward.do", "action", "encash", "award_id", awardId, "phone_no", phone,
				"zq_card_no", card[1], "zq_card_key", card[2], "imei", card[0]);
		assertTrue(ok, ok.contains("兑奖成功") && ok.contains("<td>广东</td>") && ok.contains(phone));
		String[] row = (String[]) WebTestServer.query("select putout_flag, prov_code, phone_no from award_encash where zq_card_no = '"
				+ card[1] + "'").get(0);
		// putout_flag 1 marks the encashed row. The search below lists it as 已兑奖 with putout_flag
		// 2 and leaves it out with putout_flag 0.
		assertEquals("1", row[0]);
		assertEquals("200", row[1]);
		String again = b.post("/award/encashaward.do", "action", "encash", "award_id", awardId, "phone_no", phone,
				"zq_card_no", card[1], "zq_card_key", card[2], "imei", card[0]);
		assertTrue(again, again.contains("该真情卡的奖项已经兑奖"));

		// the encash query lists it with the model's name and the encash flag as text
		String init = b.get("/award/awardsearch.do?action=initSearchAward&funcCode=0605");
		// The search form is expected to name the model as T- plus its type id.
		assertTrue(init, init.contains(name) && init.contains("T-" + type) && init.contains("广东"));
		String list = b.post("/award/awardsearch.do", "action", "searchAward", "prov_code", "200", "lost_begin_time",
				"2000-01-01", "lost_end_time", "2099-12-31", "terminal_type_id", type, "award_id", awardId, "putout_flag", "2");
		assertTrue(list, list.contains("<td>" + card[1] + "</td>") && list.contains("<td>T-" + type + "</td>")
				&& list.contains("<td>已兑奖</td>") && list.contains("<td>" + phone + "</td>"));
		String none = b.post("/award/awardsearch.do", "action", "searchAward", "prov_code", "200", "lost_begin_time",
				"2000-01-01", "lost_end_time", "2099-12-31", "terminal_type_id", type, "award_id", awardId, "putout_flag", "0");
		assertTrue(none, !none.contains(card[1]));
		// the pager posts the query back with the fields that it carries
		String next = b.post("/award/awardsearch.do", "action", "searchAward", "award_id", QueryData.hidden(list, "award_id"),
				"putout_flag", QueryData.hidden(list, "putout_flag"), "querySql", Fixture.querySql(list),
				"pageController.currentPage", "1");
		// The hidden award_id and putout_flag fields travel with the issued querySql, and the next
		// page must still show the card.
		assertTrue(next, next.contains("<td>" + card[1] + "</td>"));

		// The same issued condition drives the export, which yields one header row plus the single
		// encashed card, hence two rows.
		String where = Fixture.querySql(list);
		b.post("/award/awardsearch.do", "action", "saveExcel", "querySql", where);
		assertTrue(b.contentType, b.contentType.startsWith("application/vnd.ms-excel"));
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(b.body)).getSheet(0);
		// Counted from zero, column 6 holds the card number and column 3 the phone number.
		assertEquals("真情卡号", sheet.getCell(6, 0).getContents());
		assertEquals(2, sheet.getRows());
		assertEquals(card[1], sheet.getCell(6, 1).getContents());
		assertEquals(phone, sheet.getCell(3, 1).getContents());
	}
}

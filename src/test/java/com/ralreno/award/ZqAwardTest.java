/*
 * Drives the award page at PATH through a logged-in browser and checks the results in the
 * award_vs_zq_card table. Cards get attached in two ways: from an uploaded workbook (status 0),
 * and by the server-side procedure for a model (status 1). The @Before method logs in fresh for
 * each test. Each test creates its own award row with a unique name, so tests never share an
 * award.
 */
package com.ralreno.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Awards given to warranty cards: from an uploaded xls of card numbers, and by the procedure zqaward. */
public class ZqAwardTest {

	private static final String PATH = "/award/zqaward.do";

	private Browser b;

	@Before
	public void login() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Inserts an award whose name gets a unique suffix, then reads its id back by that name. type
	 * is spliced unquoted into the SQL, so it must be a numeric literal such as "1" or a model id.
	 */
	private String award(String type) {
		String name = "中奖" + Fixture.uniq(6);
		WebTestServer.update("insert into award (id, award_name, return_msg, create_time, terminal_type) values (seq_award_id.nextval, '"
				+ name + "', '恭喜', sysdate, " + type + ")");
		return WebTestServer.one("select id from award where award_name = '" + name + "'");
	}

	@Test
	public void uploadCardNumbers() throws Exception {
		String id = award("1");
		String page = b.get(PATH + "?action=list&funcCode=0603");
		// The list page must offer the new award as an option and carry the file input; otherwise
		// the upload below has no form to match.
		assertTrue(page, page.contains("value=\"" + id + "\"") && page.contains("name=\"file\""));
		String c1 = "Z" + Fixture.uniq(9), c2 = "Z" + Fixture.uniq(9);
		String done = b.upload(PATH, "file", "cards.xls", Fixture.xls(c1, c2), "action", "input", "status", "0", "id", id);
		assertTrue(done, done.contains("<td>" + c1 + "</td>") && done.contains("<td>" + c2 + "</td>"));
		assertEquals("2", WebTestServer.one("select count(*) from award_vs_zq_card where award_id = " + id));

		// a card that already holds an award, and a number of the wrong length, are refused with their rows
		String other = award("1");
		// The refusal covers the whole workbook: the other award ends with no rows, even though
		// the workbook held two numbers.
		String refused = b.upload(PATH, "file", "cards.xls", Fixture.xls(c1, "123"), "action", "input", "status", "0", "id", other);
		assertTrue(refused, refused.contains(c1 + "真情卡号已经设置为") && refused.contains("真情卡号应为10位后11位"));
		assertEquals("0", WebTestServer.one("select count(*) from award_vs_zq_card where award_id = " + other));
	}

	@Test
	public void procedureGivesTheAwardToTheModelsSoldCards() throws Exception {
		String type = Fixture.model();
		String id = award(type);
		String[] sold1 = Fixture.card(type, "20", 0);
		// The variable names mark which cards the procedure should pick. The cards built with 0
		// and 2 must appear, and the one built with 1 must not.
		String[] sold2 = Fixture.card(type, "755", 2);
		String[] unsold = Fixture.card(type, "20", 1);
		String done = b.post(PATH, "action", "input", "status", "1", "id", id);
		assertTrue(done, done.contains("<td>" + sold1[1] + "</td>") && done.contains("<td>" + sold2[1] + "</td>"));
		assertTrue(!done.contains(unsold[1]));
		assertEquals("2", WebTestServer.one("select count(*) from award_vs_zq_card where award_id = " + id));

		// Running the procedure a second time finds the sold cards already awarded, so it reports
		// the import failure instead of adding rows.
		String again = b.post(PATH, "action", "input", "status", "1", "id", id);
		assertTrue(again, again.contains("真情卡导入失败：没有可以中奖的真情卡"));
	}
}

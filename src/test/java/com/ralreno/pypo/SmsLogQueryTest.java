/*
 * Checks the SMS log query page. Setup writes one incoming and one outgoing log row that share a
 * phone number and link id, and each test logs in as admin and lists them with different filters.
 * The page is expected to label the rows 上行 and 下行 and show a total count.
 */
package com.ralreno.pypo;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** SMS log query (menu 0704): SmsLogQueryAction over sms_mo_log and sms_mt_log. */
public class SmsLogQueryTest {

	@BeforeClass
	public static void rows() throws Exception {
		WebTestServer.base();
		WebTestServer.update("insert into sms_mo_log (id, phone_no, dest_id, msg_content, linkid, create_time)"
				+ " values (seq_sms_mo_log_id.nextval, '13974000001', '106575008151', 'XS 740001 740000000000001', 'L740', sysdate)");
		WebTestServer.update("insert into sms_mt_log (id, phone_no, dest_id, msg_content, linkid, create_time)"
				+ " values (seq_sms_mt_log_id.nextval, '13974000001', '106575008151', '日志回复740', 'L740', sysdate)");
	}

	@Test
	public void listByPhone() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		String page = b.get("/pypo/smslogquery.do?action=input");
		assertTrue(page, page.contains("name=\"phoneNo\"") && page.contains("value=\"list\""));
		// The time range is wide enough to include the sysdate the setup rows were written with,
		// so both rows are counted.
		page = b.post("/pypo/smslogquery.do", "action", "list", "phoneNo", "13974000001", "startTime", "2020-01-01 00:00:00",
				"endTime", "2099-01-01 00:00:00");
		assertTrue(page, page.contains("共 2 条"));
		assertTrue(page, page.contains("<td>上行</td>") && page.contains("<td>XS 740001 740000000000001</td>"));
		assertTrue(page, page.contains("<td>下行</td>") && page.contains("<td>日志回复740</td>"));
	}

	@Test
	public void listWithoutAnyFilter() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		// With every filter empty, rows from other tests may also be listed, so only the presence
		// of a count and of the setup reply is checked.
		String page = b.post("/pypo/smslogquery.do", "action", "list", "phoneNo", "", "startTime", "", "endTime", "");
		assertTrue(page, page.contains("<td>日志回复740</td>") && page.contains("共 "));
	}

	@Test
	public void listByDateWithoutTime() throws Exception {
		// The day is read from the database so it matches the clock the rows were stamped with.
		// Using it as both start and end, without a time, must still cover the whole day.
		String day = WebTestServer.one("select to_char(max(create_time),'yyyy-mm-dd') from sms_mo_log where linkid='L740'");
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		String page = b.post("/pypo/smslogquery.do", "action", "list", "phoneNo", "13974000001", "startTime", day, "endTime", day);
		assertTrue(page, page.contains("共 2 条") && page.contains("<td>日志回复740</td>"));
	}
}

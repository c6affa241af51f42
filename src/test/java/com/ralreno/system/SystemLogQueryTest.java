/*
 * Tests the operation-log query screen against 25 log rows written for operator slq01, one per day
 * from 2021-03-01 to 2021-03-25. Every fifth row has result flag 1, which gives the flag filter a
 * known answer. Rows on a result page are counted by the table cell that holds the login number.
 */
package com.ralreno.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Browse the operation log (menu 0109): filters, paging, no filter at all. */
public class SystemLogQueryTest {

	@BeforeClass
	public static void rows() throws Exception {
		WebTestServer.base();
		for (int i = 1; i <= 25; i++) {
			// Row i gets the key text pk=i and the message 日志测试i. Its flag is 1 when i is
			// divisible by 5 (5, 10, 15, 20, 25) and 0 otherwise. Its timestamp falls on day i,
			// zero-padded below 10, so i=7 gives 2021-03-07 10:00:00.
			WebTestServer.update("insert into system_log values (seq_system_log_id.nextval,'slq01','pk=" + i
					+ "','日志测试" + i + "'," + (i % 5 == 0 ? 1 : 0) + ",TIMESTAMP '2021-03-" + (i < 10 ? "0" : "")
					+ i + " 10:00:00')");
		}
	}

	/**
	 * Counts occurrences of s, restarting the search one character past each match, so overlapping
	 * matches count too. Returns 0 when there are none.
	 */
	private static int count(String page, String s) {
		int n = 0;
		for (int i = page.indexOf(s); i >= 0; i = page.indexOf(s, i + 1)) {
			n++;
		}
		return n;
	}

	@Test
	public void filterAndPage() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		String page = b.get("/system/systemlog.do?action=input&funcCode=0109");
		assertTrue(page, page.contains("主菜单>>系统管理>>操作日志查询") && page.contains("onclick=\"do_search()\""));
		assertTrue(page, page.contains("value=\"list\"") && page.contains("全部") && page.contains("失败"));

		page = b.post("/system/systemlog.do", "action", "list", "loginNo", "slq01", "startTime", "2021-03-01",
				"endTime", "2021-03-31", "resultFlag", "-1");
		// Flag -1 takes all 25 rows. The first page holds 20 of them, shows the total, includes
		// day 25 but not day 5, and links to page 2.
		assertEquals(20, count(page, "<td>slq01</td>"));
		assertTrue(page, page.contains("共 25 条") && page.contains("日志测试25") && !page.contains("日志测试5<"));
		assertTrue(page, page.contains("pageController.currentPage=2"));

		page = b.get("/system/systemlog.do?action=list&loginNo=slq01&startTime=2021-03-01&endTime=2021-03-31&resultFlag=-1&pageController.currentPage=2");
		// Page 2 holds the other 5 rows, days 1 to 5. The trailing < keeps 日志测试1 from also
		// matching 日志测试10 and above.
		assertEquals(5, count(page, "<td>slq01</td>"));
		assertTrue(page, page.contains("日志测试1<") && page.contains("日志测试5<"));

		page = b.post("/system/systemlog.do", "action", "list", "loginNo", "slq01", "startTime", "2021-03-10",
				"endTime", "2021-03-20", "resultFlag", "1");
		// Days 10 to 20 with flag 1 leave three rows: 10, 15 and 20.
		assertEquals(3, count(page, "<td>slq01</td>"));
		assertTrue(page, page.contains("日志测试10<") && page.contains("日志测试15<") && page.contains("日志测试20<"));
	}

	@Test
	public void noFilterAtAll() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		// With every filter empty, the reply is still 200 and lists rows of other operators, such
		// as admin.
		String page = b.post("/system/systemlog.do", "action", "list", "loginNo", "", "startTime", "", "endTime", "",
				"resultFlag", "-1");
		assertEquals(200, b.status);
		// the newest rows of all operators
		assertTrue(page, page.contains("<td>admin</td>"));
	}

	@Test
	public void withoutSessionGoesHome() throws Exception {
		// A fresh browser with no login is sent to the frameset home page.
		String page = new Browser().get("/system/systemlog.do?action=list");
		assertTrue(page, page.contains("<frameset"));
	}
}

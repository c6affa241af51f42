/*
 * Tests the screen that grants terminal models to an operator, kept as one terminal_right row per
 * model. Setup adds four models. Only the two with status 1 and qingku_flag 1 should be offered:
 * the third has the flag 0 and the fourth has status 0. Each save replaces the operator's whole
 * set with the checked ids, down to none.
 */
package com.ralreno.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Operator -> terminal types (menu 0108): list the valid models, give some, take them all away. */
public class TermRightTest {

	@BeforeClass
	public static void rows() throws Exception {
		WebTestServer.base();
		WebTestServer.update("insert into terminal_type (id, name, status, remark, qingku_flag) values (9801,'TR机型甲',1,'甲备注','1')");
		WebTestServer.update("insert into terminal_type (id, name, status, remark, qingku_flag) values (9802,'TR机型乙',1,NULL,'1')");
		WebTestServer.update("insert into terminal_type (id, name, status, remark, qingku_flag) values (9803,'TR机型丙',1,NULL,'0')");
		WebTestServer.update("insert into terminal_type (id, name, status, remark, qingku_flag) values (9804,'TR机型丁',0,NULL,'1')");
	}

	/**
	 * Returns the terminal ids granted to loginNo in ascending order, one String array per row.
	 */
	private static List rights(String loginNo) {
		return WebTestServer.query("select terminal from terminal_right where login_no='" + loginNo + "' order by terminal");
	}

	@Test
	public void giveModelsThenTakeThemAllAway() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		// The list page takes the login number from the query string, and no model is ticked for
		// trt01 at first.
		String page = b.get("/system/termright.do?action=list&funcCode=0108&login_no=trt01");
		assertTrue(page, page.contains("主菜单>>系统管理>>工号机型权限"));
		assertTrue(page, page.contains("TR机型甲") && page.contains("甲备注") && page.contains("TR机型乙"));
		assertFalse(page.contains("TR机型丙") || page.contains("TR机型丁"));
		assertFalse(page.contains("value=\"9801\" checked"));
		// The expected total is counted in SQL with the same filter as the page, so the check
		// holds whatever other models the table contains.
		String total = ((String[]) WebTestServer
				.query("select count(*) from terminal_type where status='1' and qingku_flag='1'").get(0))[0];
		assertTrue(page, page.contains("共 " + total + " 种机型"));

		page = b.post("/system/termright.do", "action", "saveright", "login_no", "trt01", "multiChecked", "9801",
				"multiChecked", "9802");
		// After 9801 and 9802 are saved, the reply page redraws the list with both ticked.
		assertTrue(page, page.contains("已保存"));
		assertEquals(2, rights("trt01").size());
		assertTrue(page, page.contains("value=\"9801\" checked") && page.contains("value=\"9802\" checked"));

		// Posting only 9802 drops 9801.
		b.post("/system/termright.do", "action", "saveright", "login_no", "trt01", "multiChecked", "9802");
		List rows = rights("trt01");
		assertEquals(1, rows.size());
		assertEquals("9802", ((String[]) rows.get(0))[0]);

		// nothing checked: the last model goes too
		page = b.post("/system/termright.do", "action", "saveright", "login_no", "trt01");
		assertEquals(0, rights("trt01").size());
		// After the empty save, no model stays ticked on the page.
		assertFalse(page.contains("checked"));
	}

	@Test
	public void saveWithoutOperatorChangesNothing() throws Exception {
		// trt02 holds one model before the save that has an empty login number.
		WebTestServer.update("insert into terminal_right values (seq_terminal_right.nextval,'trt02','9801')");
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		b.post("/system/termright.do", "action", "saveright", "login_no", "", "multiChecked", "9802");
		assertEquals(200, b.status);
		// No row is stored under an empty or null login number, and trt02's model is left in
		// place.
		assertEquals(0, WebTestServer.query("select 1 from terminal_right where login_no is null or login_no=''").size());
		assertEquals(1, rights("trt02").size());
	}
}

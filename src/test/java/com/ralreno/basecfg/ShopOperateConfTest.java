/*
 * Drives the operate_mode maintenance pages (list, create, update, delete) through the web app as
 * the admin user. It checks both the pages and the table rows behind them. Rows for list, update
 * and delete are inserted directly with fixed ids in the 9001–9006 range. The create test looks
 * its row up by a Chinese name, which also checks that the text survives the round trip unchanged.
 * A single logged-in browser is shared by all tests in the class.
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** 运营模式 (operate_mode) through the web app: list, create, update, delete. */
public class ShopOperateConfTest {

	/**
	 * Held without ".do", so the same prefix fits the menu link, which ends in ".do?action=..."
	 * with a funcCode, and every request built below.
	 */
	private static final String PATH = "/basecfg/shopoperateconf";

	private static Browser admin;

	@BeforeClass
	public static void login() throws Exception {
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Returns {name, status, remark} for the id, or null when the row is gone. The delete test
	 * relies on that null.
	 */
	private static String[] row(String id) {
		List rows = WebTestServer.query("select name, status, remark from operate_mode where id = " + id);
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	@Test
	public void menuOpensTheListWithRowsTheTestMade() throws Exception {
		// One row with status 1 and one with status 0, so the list must show both status labels.
		// The second row's NULL remark must not break the page.
		WebTestServer.update("insert into operate_mode (id, name, status, remark) values (9001, 'list-operate_mode-a', 1, 'rem-a')");
		WebTestServer.update("insert into operate_mode (id, name, status, remark) values (9002, 'list-operate_mode-b', 0, NULL)");
		String menu = admin.get("/setupXTree.do");
		assertTrue(menu, menu.contains(PATH + ".do?action=queryconf&funcCode=0210"));
		String page = admin.get(PATH + ".do?action=queryconf");
		assertTrue(page, page.contains("list-operate_mode-a") && page.contains("rem-a") && page.contains("list-operate_mode-b"));
		assertTrue(page, page.contains("有效") && page.contains("无效"));
	}

	@Test
	public void createWithChineseTextComesBackUnchanged() throws Exception {
		assertTrue(admin.get(PATH + ".do?action=showcreate").contains("value=\"createconf\""));
		String page = admin.post(PATH + ".do", "action", "createconf", "name", "测试运营模式甲", "status", "1", "remark", "备注：新建");
		assertTrue(page, page.contains("保存零售店运营模式成功"));
		// Exactly one row must carry the new name, so the create may not insert twice.
		List rows = WebTestServer.query("select status, remark from operate_mode where name = '测试运营模式甲'");
		assertEquals(1, rows.size());
		assertEquals("1", ((String[]) rows.get(0))[0]);
		assertEquals("备注：新建", ((String[]) rows.get(0))[1]);
		String list = admin.get(PATH + ".do?action=queryconf");
		assertTrue(list, list.contains("测试运营模式甲") && list.contains("备注：新建"));
	}

	@Test
	public void updateChangesTheRow() throws Exception {
		WebTestServer.update("insert into operate_mode (id, name, status, remark) values (9003, 'upd-operate_mode', 1, 'old')");
		// The edit form is opened with the id in mutilChecked, the same field the list's
		// checkboxes use.
		String form = admin.post(PATH + ".do", "action", "showupdate", "mutilChecked", "9003");
		assertTrue(form, form.contains("value=\"upd-operate_mode\"") && form.contains("value=\"old\"") && form.contains("value=\"update\""));
		String page = admin.post(PATH + ".do", "action", "update", "id", "9003", "name", "改名运营模式", "status", "0", "remark", "新备注");
		assertTrue(page, page.contains("更新零售店运营模式成功"));
		String[] r = row("9003");
		assertEquals("改名运营模式", r[0]);
		assertEquals("0", r[1]);
		assertEquals("新备注", r[2]);
	}

	@Test
	public void deleteRemovesTheCheckedRows() throws Exception {
		WebTestServer.update("insert into operate_mode (id, name, status, remark) values (9004, 'del-operate_mode-a', 1, NULL)");
		WebTestServer.update("insert into operate_mode (id, name, status, remark) values (9005, 'del-operate_mode-b', 1, NULL)");
		WebTestServer.update("insert into operate_mode (id, name, status, remark) values (9006, 'del-operate_mode-keep', 1, NULL)");
		// mutilChecked is posted twice: both checked rows must be deleted, while 9006, not posted,
		// must stay.
		String page = admin.post(PATH + ".do", "action", "delete", "mutilChecked", "9004", "mutilChecked", "9005");
		assertTrue(page, page.contains("删除零售店运营模式信息成功"));
		assertEquals(null, row("9004"));
		assertEquals(null, row("9005"));
		assertEquals("del-operate_mode-keep", row("9006")[0]);
	}
}

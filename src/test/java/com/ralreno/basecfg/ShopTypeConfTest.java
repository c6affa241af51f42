/*
 * Drives the yt_mode pages in shoptypeconf.do (list, create, update, delete) through the web app
 * as the admin user. It checks the replies and the yt_mode rows they change. The list, update and
 * delete tests seed rows directly with fixed ids 9101–9106, so they do not collide with each
 * other. The create test finds its row by a Chinese name, so it also checks that the text is
 * stored and shown unchanged. All tests share one browser, logged in once for the class.
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** 业态 (yt_mode) through the web app: list, create, update, delete. */
public class ShopTypeConfTest {

	/**
	 * The prefix has no ".do" because both the menu link check and each request add it, the link
	 * also with its funcCode.
	 */
	private static final String PATH = "/basecfg/shoptypeconf";

	private static Browser admin;

	@BeforeClass
	public static void login() throws Exception {
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Gives {name, status, remark} for the id, or null once the row no longer exists.
	 */
	private static String[] row(String id) {
		List rows = WebTestServer.query("select name, status, remark from yt_mode where id = " + id);
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	@Test
	public void menuOpensTheListWithRowsTheTestMade() throws Exception {
		// The two seeded rows differ in status, 1 and 0, so both the valid and the invalid label
		// must appear on the list. The NULL remark of the second row must render too.
		WebTestServer.update("insert into yt_mode (id, name, status, remark) values (9101, 'list-yt_mode-a', 1, 'rem-a')");
		WebTestServer.update("insert into yt_mode (id, name, status, remark) values (9102, 'list-yt_mode-b', 0, NULL)");
		String menu = admin.get("/setupXTree.do");
		assertTrue(menu, menu.contains(PATH + ".do?action=queryconf&funcCode=0211"));
		String page = admin.get(PATH + ".do?action=queryconf");
		assertTrue(page, page.contains("list-yt_mode-a") && page.contains("rem-a") && page.contains("list-yt_mode-b"));
		assertTrue(page, page.contains("有效") && page.contains("无效"));
	}

	@Test
	public void createWithChineseTextComesBackUnchanged() throws Exception {
		assertTrue(admin.get(PATH + ".do?action=showcreate").contains("value=\"createconf\""));
		String page = admin.post(PATH + ".do", "action", "createconf", "name", "测试业态甲", "status", "1", "remark", "备注：新建");
		assertTrue(page, page.contains("保存零售店业态模式成功"));
		// The lookup is by the Chinese name and must find exactly one row, so a doubled insert
		// would fail here.
		List rows = WebTestServer.query("select status, remark from yt_mode where name = '测试业态甲'");
		assertEquals(1, rows.size());
		assertEquals("1", ((String[]) rows.get(0))[0]);
		assertEquals("备注：新建", ((String[]) rows.get(0))[1]);
		String list = admin.get(PATH + ".do?action=queryconf");
		assertTrue(list, list.contains("测试业态甲") && list.contains("备注：新建"));
	}

	@Test
	public void updateChangesTheRow() throws Exception {
		WebTestServer.update("insert into yt_mode (id, name, status, remark) values (9103, 'upd-yt_mode', 1, 'old')");
		// The edit form is requested with the row id in mutilChecked, as a checked box on the list
		// would send it.
		String form = admin.post(PATH + ".do", "action", "showupdate", "mutilChecked", "9103");
		assertTrue(form, form.contains("value=\"upd-yt_mode\"") && form.contains("value=\"old\"") && form.contains("value=\"update\""));
		String page = admin.post(PATH + ".do", "action", "update", "id", "9103", "name", "改名业态", "status", "0", "remark", "新备注");
		assertTrue(page, page.contains("更新零售店业态模式成功"));
		String[] r = row("9103");
		assertEquals("改名业态", r[0]);
		assertEquals("0", r[1]);
		assertEquals("新备注", r[2]);
	}

	@Test
	public void deleteRemovesTheCheckedRows() throws Exception {
		WebTestServer.update("insert into yt_mode (id, name, status, remark) values (9104, 'del-yt_mode-a', 1, NULL)");
		WebTestServer.update("insert into yt_mode (id, name, status, remark) values (9105, 'del-yt_mode-b', 1, NULL)");
		WebTestServer.update("insert into yt_mode (id, name, status, remark) values (9106, 'del-yt_mode-keep', 1, NULL)");
		// Two mutilChecked values delete both rows in one request. Row 9106 is not sent and must
		// remain.
		String page = admin.post(PATH + ".do", "action", "delete", "mutilChecked", "9104", "mutilChecked", "9105");
		assertTrue(page, page.contains("删除零售店业态模式信息成功"));
		assertEquals(null, row("9104"));
		assertEquals(null, row("9105"));
		assertEquals("del-yt_mode-keep", row("9106")[0]);
	}
}

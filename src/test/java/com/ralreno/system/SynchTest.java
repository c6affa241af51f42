/*
 * Tests the screen that stores one synchronisation URL and its on/off status in synchonized_url.
 * It runs first as the administrator, then as an operator who holds only some of that screen's
 * functions. Setup gives operator syn01 a directory entry, an operator row and the rights 01, 0110
 * and 011001, which the toolbar test relies on. A last test fetches the toolbar images without
 * logging in.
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

import standin.Directory;

/** Third-party sync URL (menu 0110), and the toolbar of an operator who holds only some of its buttons. */
public class SynchTest {

	@BeforeClass
	public static void rows() throws Exception {
		WebTestServer.base();
		Directory.start().add("dn: cn=syn01,ou=users,dc=corp.example", "objectClass: user", "cn: syn01", "sn: syn01",
				"userPrincipalName: syn01@corp.example", "userPassword: pw-syn01");
		WebTestServer.update("insert into operator_rec (login_no,login_name,operator_type,effect_begin_time,effect_end_time,status,prov_code,send_mail_flag) values ('syn01','同步工号',0,DATE '2020-01-01',DATE '2099-12-31',1,NULL,'0')");
		// Only these three codes are granted. With them, the toolbar test expects the save button
		// but not the update button.
		for (String code : new String[] { "01", "0110", "011001" }) {
			WebTestServer.update("insert into operator_right_rec values ('syn01','" + code + "')");
		}
	}

	@Test
	public void setUrlAndStatus() throws Exception {
		// Empties the table so the page starts with no address and the row counts below see only
		// what this test writes.
		WebTestServer.update("delete from synchonized_url");
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		String page = b.get("/synch/synch.do?action=view&funcCode=0110");
		// With no row, the page shows the 未指定地址 text and, for the administrator, both the save and
		// update buttons.
		assertTrue(page, page.contains("主菜单>>系统管理>>同步地址配置") && page.contains("未指定地址"));
		assertTrue(page, page.contains("onclick=\"do_save()\"") && page.contains("onclick=\"do_update()\""));

		// The first URL saved appears on the page and creates exactly one row with status 0.
		page = b.post("/synch/synch.do", "action", "updateurl", "url", "http://127.0.0.1:18080/third?mobile=");
		assertTrue(page, page.contains("http://127.0.0.1:18080/third?mobile="));
		List rows = WebTestServer.query("select url, status from synchonized_url");
		assertEquals(1, rows.size());
		assertEquals("0", ((String[]) rows.get(0))[1]);

		// A second URL replaces the first instead of adding a row. The status is then switched to
		// 1, and the page reads 状态：启用.
		b.post("/synch/synch.do", "action", "updateurl", "url", "http://127.0.0.1:18081/sync?m=");
		page = b.post("/synch/synch.do", "action", "updatestatus", "status", "1");
		assertTrue(page, page.contains("状态：启用"));
		rows = WebTestServer.query("select url, status from synchonized_url");
		assertEquals(1, rows.size());
		assertEquals("http://127.0.0.1:18081/sync?m=", ((String[]) rows.get(0))[0]);
		assertEquals("1", ((String[]) rows.get(0))[1]);
	}

	@Test
	public void toolbarShowsOnlyTheButtonsTheOperatorHolds() throws Exception {
		Browser b = new Browser();
		b.login("syn01", "pw-syn01");
		assertTrue(b.get("/setupXTree.do").contains("同步地址配置"));
		String page = b.get("/synch/synch.do?action=view");
		assertTrue(page, page.contains("主菜单>>系统管理>>同步地址配置"));
		assertTrue(page, page.contains("onclick=\"do_save()\"") && page.contains("保存地址"));
		// The update button's onclick text followed by the closing bracket is absent, so the
		// button is not drawn.
		assertFalse(page, page.contains("do_update()\">"));
		// a screen outside the operator's rights is refused
		assertTrue(b.get("/system/systemlog.do?action=input").contains("<frameset"));
		assertTrue(b.get("/system/workandrole.do?action=showQUery").contains("没有相关的功能权限"));
	}

	@Test
	public void toolbarIconsAreServed() throws Exception {
		Browser b = new Browser();
		for (String icon : new String[] { "spacer", "ico_new", "ico_edit", "ico_delete", "ico_print", "ico_search" }) {
			String gif = b.get("/images/" + icon + ".gif");
			// The icon name serves as the assertion message, so a failure names the file. Each
			// body must begin with the GIF89a header.
			assertEquals(icon, 200, b.status);
			assertTrue(icon, gif.startsWith("GIF89a"));
		}
	}
}

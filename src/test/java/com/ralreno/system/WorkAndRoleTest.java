/*
 * Tests the operator-to-roles page (menu 0106) with a fresh admin login for each test. The fixture
 * operator wrole01 starts with no roles, and three roles are set up: 9601 and 9602 are active and
 * 9603 is inactive. The main test reads the query form and the role list, then saves two roles,
 * then one, then none. After each save it counts operator_vs_role rows directly. The rows are
 * removed after the class runs.
 */
package com.ralreno.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Operator -> roles (menu 0106): query an operator's roles, replace them, remove the last one. */
public class WorkAndRoleTest {

	/**
	 * The fixture roles carry status 1 for 9601 and 9602 and status 0 for 9603; the third value is
	 * what decides whether a role is listed.
	 */
	@BeforeClass
	public static void rows() throws Exception {
		WebTestServer.base();
		WebTestServer.update("insert into operator_rec (login_no,login_name,operator_type,effect_begin_time,effect_end_time,status,prov_code,send_mail_flag) values ('wrole01','角色工号',0,DATE '2020-01-01',DATE '2099-12-31',1,NULL,'0')");
		WebTestServer.update("insert into role values ('9601','WR角色甲',1)");
		WebTestServer.update("insert into role values ('9602','WR角色乙',1)");
		WebTestServer.update("insert into role values ('9603','WR角色丙',0)");
	}

	@AfterClass
	public static void dropRoles() {
		// The links are deleted before the roles they point to. The pattern '960%' matches all
		// three fixture role codes.
		WebTestServer.update("delete from operator_vs_role where role_code like '960%'");
		WebTestServer.update("delete from role where role_code like '960%'");
	}

	/**
	 * Each test logs in with its own Browser, so session state from one test cannot leak into the
	 * other.
	 */
	private static Browser admin() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		return b;
	}

	/**
	 * Counts the role links of an operator. The login number is pasted into the SQL, so callers
	 * pass only fixed literals.
	 */
	private static int roles(String loginNo) {
		return WebTestServer.query("select role_code from operator_vs_role where login_no='" + loginNo + "'").size();
	}

	@Test
	public void giveRolesThenTakeThemAllAway() throws Exception {
		Browser b = admin();
		// funcCode=0106 picks the menu entry whose breadcrumb is checked on the next line.
		String page = b.get("/system/workandrole.do?action=showQUery&funcCode=0106");
		assertTrue(page, page.contains("主菜单>>系统管理>>工号角色管理"));
		assertTrue(page, page.contains("onclick=\"do_search()\"") && page.contains("onclick=\"do_save()\""));
		assertTrue(page, page.contains("/images/ico_search.gif") && page.contains("/images/spacer.gif"));

		page = b.post("/system/workandrole.do", "action", "queryWorkAndRole", "login_no", "wrole01");
		assertTrue(page, page.contains("WR角色甲") && page.contains("WR角色乙"));
		// Role 9603 has status 0, so it must not be offered even though it exists.
		assertFalse("inactive role listed", page.contains("WR角色丙"));
		// Before any save, role 9601 is listed but not checked.
		assertFalse(page.contains("checked onClick=javascript:checkAllSon() name=\\'mutilChecked\\'  value=\\'9601\\'"));

		// Saving 9601 and 9602 should give exactly two operator_vs_role rows.
		page = b.post("/system/workandrole.do", "action", "updateWork", "login_no", "wrole01", "mutilChecked", "9601",
				"mutilChecked", "9602");
		assertTrue(page, page.contains("增加或修改工号对应角色信息成功"));
		assertEquals(2, roles("wrole01"));
		page = b.post("/system/workandrole.do", "action", "queryWorkAndRole", "login_no", "wrole01");
		assertTrue(page, page.contains("checked onClick=javascript:checkAllSon() name=\\'mutilChecked\\'  value=\\'9601\\'"));

		// A save replaces the operator's role set rather than adding to it. After posting only
		// 9602, one row remains.
		page = b.post("/system/workandrole.do", "action", "updateWork", "login_no", "wrole01", "mutilChecked", "9602");
		assertTrue(page, page.contains("增加或修改工号对应角色信息成功"));
		List rows = WebTestServer.query("select role_code from operator_vs_role where login_no='wrole01'");
		assertEquals(1, rows.size());
		// Each row comes back as a String array; element 0 is role_code.
		assertEquals("9602", ((String[]) rows.get(0))[0]);

		// nothing checked: the last role goes too
		page = b.post("/system/workandrole.do", "action", "updateWork", "login_no", "wrole01");
		assertTrue(page, page.contains("增加或修改工号对应角色信息成功"));
		assertEquals(0, roles("wrole01"));
	}

	@Test
	public void unknownOperatorUnknownActionAndNoSession() throws Exception {
		Browser b = admin();
		String page = b.post("/system/workandrole.do", "action", "queryWorkAndRole", "login_no", "no-such-op");
		assertTrue(page, page.contains("你输入的工号不存在，请重新输入！"));
		// An unknown action still answers with status 200 and falls back to the query form.
		page = b.post("/system/workandrole.do", "action", "whatever");
		assertEquals(200, b.status);
		assertTrue(page, page.contains("name=\"login_no\""));
		// A Browser that never logged in gets a page with a loginNo field instead of the login_no
		// query field.
		assertTrue(new Browser().get("/system/workandrole.do?action=showQUery").contains("name=\"loginNo\""));
	}
}

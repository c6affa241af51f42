/*
 * Tests the role maintenance screen from an administrator session, checking each action both in
 * the reply text and in the role table. createRole is also called by the other tests in the
 * package. It posts the create form, asserts success and looks up the generated code by name. Each
 * test creates a role under a distinct name, which keeps that lookup to one row.
 */
package com.ralreno.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Maintain roles (system/role.do): list, input, create, view, update, delete. */
public class RoleTest {

	/**
	 * Shared administrator session for the tests here; createRole takes its browser as an argument
	 * instead.
	 */
	private static Browser admin;

	@BeforeClass
	public static void login() throws Exception {
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/** Creates a role through the screen and gives back its code. */
	static String createRole(Browser b, String name) throws Exception {
		String msg = b.post("/system/role.do", "action", "create", "roleName", name, "status", "1");
		assertTrue(msg, msg.contains("操作成功"));
		// The code is assigned by the server, so it is found by name. The size check fails the
		// caller if more than one role carries that name.
		List rows = WebTestServer.query("select role_code from role where role_name='" + name + "'");
		assertEquals(1, rows.size());
		return ((String[]) rows.get(0))[0];
	}

	/**
	 * Returns the name and status of the role, or null once the role is gone.
	 */
	private static String[] row(String code) {
		List rows = WebTestServer.query("select role_name, status from role where role_code='" + code + "'");
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	@Test
	public void inputCreateAndList() throws Exception {
		String input = admin.get("/system/role.do?action=input");
		assertTrue(input, input.contains("name=\"action\" value=\"create\"") && input.contains("name=\"roleName\""));
		String code = createRole(admin, "角色测试甲");
		assertEquals("角色测试甲|1", String.join("|", row(code)));
		String list = admin.get("/system/role.do?action=list");
		// The list links each role to its view page by roleCode.
		assertTrue(list, list.contains("角色测试甲") && list.contains("action=view&roleCode=" + code));
	}

	@Test
	public void viewThenUpdate() throws Exception {
		String code = createRole(admin, "角色测试乙");
		String view = admin.get("/system/role.do?action=view&roleCode=" + code);
		assertTrue(view, view.contains("name=\"action\" value=\"update\"") && view.contains("value=\"角色测试乙\""));
		// The role code is carried in the form, so the update post names the role to change.
		assertTrue(view, view.contains("name=\"roleCode\" value=\"" + code + "\""));

		String msg = admin.post("/system/role.do", "action", "update", "roleCode", code, "roleName", "角色测试丙", "status", "0");
		assertTrue(msg, msg.contains("操作成功"));
		assertEquals("角色测试丙|0", String.join("|", row(code)));
	}

	@Test
	public void updateOfARoleDeletedMeanwhileFails() throws Exception {
		String code = createRole(admin, "角色测试戊");
		// The row is removed directly in the database, so the later update finds no role. The
		// reply must show failure and must not also show success.
		WebTestServer.update("delete from role where role_code='" + code + "'");
		String msg = admin.post("/system/role.do", "action", "update", "roleCode", code, "roleName", "角色测试己", "status", "1");
		assertTrue(msg, msg.contains("操作失败") && !msg.contains("操作成功"));
	}

	@Test
	public void deleteRemovesTheRoleAndItsRights() throws Exception {
		String code = createRole(admin, "角色测试丁");
		// A function right is attached so the test can show that delete also clears role_right for
		// the code.
		WebTestServer.update("insert into role_right values ('" + code + "','0101')");
		String msg = admin.post("/system/role.do", "action", "delete", "checkedSelections", code);
		assertTrue(msg, msg.contains("操作成功"));
		assertEquals(null, row(code));
		assertTrue(WebTestServer.query("select 1 from role_right where role_code='" + code + "'").isEmpty());
	}
}

/*
 * Checks the screen that sets which functions a role holds, from an administrator session. The
 * tree is queried, a checked set is saved and then cleared, and each save is verified in
 * role_right. The tree page writes its checkboxes inside script strings, so assertions look for
 * backslash-escaped quotes. They also look for the word checked before the onClick handler to tell
 * which nodes are selected.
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

/** Role -> functions (system/roleandright.do): query the tree of a role, save the checked functions, clear them all. */
public class RoleAndRightTest {

	private static Browser admin;

	@BeforeClass
	public static void login() throws Exception {
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Returns the func_code values of every row whose key column equals key, sorted and
	 * comma-joined (for example 01,0102), or an empty string when there are none. It is
	 * package-visible and takes the table and key column as arguments.
	 */
	static String rights(String table, String keyColumn, String key) {
		List rows = WebTestServer.query("select func_code from " + table + " where " + keyColumn + "='" + key + "' order by func_code");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < rows.size(); i++) {
			// The first code gets no leading comma.
			sb.append(i > 0 ? "," : "").append(((String[]) rows.get(i))[0]);
		}
		return sb.toString();
	}

	@Test
	public void saveThenClearTheFunctionsOfARole() throws Exception {
		String role = RoleTest.createRole(admin, "权限测试角色甲");
		assertTrue(admin.get("/system/roleandright.do?action=showQUery").contains("name=\"role_code\""));

		String tree = admin.post("/system/roleandright.do", "action", "queryRoleAndRight", "role_code", role);
		assertTrue(tree, tree.contains("name=\"role_code\" value=\"" + role + "\"") && tree.contains("value=\"updateRole\""));
		// A fresh role shows function 0101 in the tree, and no node is marked checked yet.
		assertTrue(tree, tree.contains("name=\\'mutilChecked\\'  value=\\'0101\\'>工号管理')"));
		assertFalse(tree, tree.contains("checked onClick"));

		String msg = admin.post("/system/roleandright.do", "action", "updateRole", "role_code", role,
				"mutilChecked", "01", "mutilChecked", "0102");
		assertTrue(msg, msg.contains("增加或修改角色权限信息成功"));
		assertEquals("01,0102", rights("role_right", "role_code", role));

		tree = admin.post("/system/roleandright.do", "action", "queryRoleAndRight", "role_code", role);
		// After 01 and 0102 are saved, node 01 renders checked. 0101 was not saved, so it stays
		// unchecked even though its parent is checked.
		assertTrue(tree, tree.contains("checked onClick=\\'javascript:checkAllSon(0,\"01\")\\'"));
		assertTrue(tree, tree.contains("name=\\'mutilChecked\\'  value=\\'0102\\'"));
		assertFalse(tree, tree.contains("checked onClick=\\'javascript:checkAllSon(1,\"0101\")\\'"));

		// nothing checked: the role loses all its functions
		msg = admin.post("/system/roleandright.do", "action", "updateRole", "role_code", role);
		assertTrue(msg, msg.contains("增加或修改角色权限信息成功"));
		assertEquals("", rights("role_right", "role_code", role));
	}

	@Test
	public void unknownRoleIsReported() throws Exception {
		// The query for role ZZ is answered with the role-not-found message rather than a tree.
		String page = admin.post("/system/roleandright.do", "action", "queryRoleAndRight", "role_code", "ZZ");
		assertTrue(page, page.contains("你输入的角色不存在"));
	}
}

/*
 * Runs the whole rights chain in one test. The administrator creates an operator and a role,
 * grants functions to the role, links the operator to the role and saves the operator's own
 * functions. The operator then logs in, and its menu, one allowed screen and two refused ones are
 * checked. Both the menu and the rights tree are parsed into sorted sets of function codes, so the
 * comparisons ignore order and duplicates.
 */
package com.ralreno.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

import standin.Directory;

/**
 * The rights screens end to end: the administrator makes an operator and a role with some functions, gives the
 * operator that role and its functions; the operator logs in through the directory stand-in, sees exactly those
 * menu entries, reaches one of them, and is refused a path outside them.
 */
public class RightsEndToEndTest {

	/**
	 * Text of the login form field; a refused request answers with a page containing it.
	 */
	private static final String LOGIN_PAGE = "name=\"loginNo\"";

	/**
	 * Collects codes from the script lines that declare one tree node per menu entry. The TreeSet
	 * sorts them, so toString gives a stable list such as [01, 0102, 0104].
	 */
	private static Set<String> menuCodes(String menu) {
		Set<String> codes = new TreeSet<String>();
		Matcher m = Pattern.compile("var treenode(\\w+) = new WebFXTreeItem").matcher(menu);
		while (m.find()) {
			codes.add(m.group(1));
		}
		return codes;
	}

	@Test
	public void operatorSeesExactlyTheFunctionsGivenThroughItsRole() throws Exception {
		WebTestServer.base();
		// Adds a directory entry whose cn and userPassword match the credentials the operator
		// browser logs in with further down.
		Directory.start().add("dn: cn=e2e_op,ou=users,dc=corp.example", "objectClass: user", "cn: e2e_op",
				"sn: e2e_op", "userPrincipalName: e2e_op@corp.example", "userPassword: pw-e2e");

		Browser admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		assertTrue(admin.post("/system/operator.do", "action", "create", "loginNo", "e2e_op", "loginName", "权限演示",
				"operatorType", "0", "provCode", "", "strEffectBeginTime", "2020-01-01", "strEffectEndTime", "2099-12-31",
				"status", "1", "sendMailFlag", "0").contains("操作成功"));
		// The helper asserts the create succeeded and returns the new role code read from the role
		// table.
		String role = RoleTest.createRole(admin, "演示角色");
		// Grants the role function 01 and two codes under it, 0102 and 0104. The repeated
		// mutilChecked fields form the checked list.
		assertTrue(admin.post("/system/roleandright.do", "action", "updateRole", "role_code", role,
				"mutilChecked", "01", "mutilChecked", "0102", "mutilChecked", "0104").contains("成功"));
		// operator -> roles is another screen (system/workandrole); its row is written here directly
		WebTestServer.update("insert into operator_vs_role values ('e2e_op','" + role + "')");
		// The operator's rights tree offers exactly the role's three codes once the role link
		// exists.
		String offered = admin.post("/system/workandright.do", "action", "queryWorkAndRight", "login_no", "e2e_op");
		assertEquals("[01, 0102, 0104]", menuCodesOfRightsTree(offered).toString());
		// The same three codes are then saved as the operator's own functions.
		assertTrue(admin.post("/system/workandright.do", "action", "updatework", "login_no", "e2e_op",
				"mutilChecked", "01", "mutilChecked", "0102", "mutilChecked", "0104").contains("成功"));

		Browser op = new Browser();
		String home = op.login("e2e_op", "pw-e2e");
		// A successful login page refers to the menu tree, which is fetched next.
		assertTrue(home, home.contains("setupXTree.do"));
		String menu = op.get("/setupXTree.do");
		assertEquals("[01, 0102, 0104]", menuCodes(menu).toString());
		assertTrue(menu, menu.contains("角色管理") && menu.contains("角色权限"));

		// The role list falls within the given codes and opens. The operator list and module
		// screens come back on the login page, and the first also carries the no-rights message.
		String roles = op.get("/system/role.do?action=list");
		assertTrue(roles, roles.contains("演示角色"));
		String refused = op.get("/system/operator.do?action=list");
		assertTrue(refused, refused.contains(LOGIN_PAGE) && refused.contains("没有相关的功能权限"));
		assertTrue(op.get("/system/modulemanager.do?action=querymodule").contains(LOGIN_PAGE));
	}

	/**
	 * Works like menuCodes, but on the rights tree page, where the checkbox markup sits inside a
	 * script string with escaped quotes. In the Java pattern, \\\\' matches a literal backslash
	 * followed by a quote, and two spaces separate the name and value attributes.
	 */
	private static Set<String> menuCodesOfRightsTree(String page) {
		Set<String> codes = new TreeSet<String>();
		Matcher m = Pattern.compile("name=\\\\'mutilChecked\\\\'  value=\\\\'(\\w+)\\\\'").matcher(page);
		while (m.find()) {
			codes.add(m.group(1));
		}
		return codes;
	}
}

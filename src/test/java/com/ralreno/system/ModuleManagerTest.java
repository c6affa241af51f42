/*
 * Exercises the function-module maintenance pages: the module tree, adding a top-level module and
 * a child, adding under a seeded folder, and updating. Every test module's name starts with 模块测试,
 * and removeTheTestModules deletes them by that prefix after the class. row() and codeOf() read
 * func_rec directly, so each add can be checked column by column. One test holds every pooled
 * connection while it adds, so the system log write must open a new one.
 */
package com.ralreno.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

import ralreno.www.frame.util.DataSourceUtils;

/** Maintain function modules (system/modulemanager.do): tree, add a top-level and a child module, update. */
public class ModuleManagerTest {

	private static Browser admin;

	@BeforeClass
	public static void login() throws Exception {
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	@AfterClass
	public static void removeTheTestModules() {
		WebTestServer.update("delete from func_rec where func_name like '模块测试%'");
	}

	/**
	 * Returns func_name, src_file, desc_info, func_type, node_id, status and func_alias of one
	 * code, or null when no row has it.
	 */
	private static String[] row(String code) {
		List rows = WebTestServer.query("select func_name, src_file, desc_info, func_type, node_id, status, func_alias"
				+ " from func_rec where func_code='" + code + "'");
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	/**
	 * Fails unless exactly one module has the name. The AfterClass delete keeps these names unique
	 * across runs.
	 */
	private static String codeOf(String name) {
		List rows = WebTestServer.query("select func_code from func_rec where func_name='" + name + "'");
		assertEquals(1, rows.size());
		return ((String[]) rows.get(0))[0];
	}

	/**
	 * Posts addmodule with type 0, status 1 and an empty alias. A parent of " " makes the module
	 * top-level.
	 */
	private static String add(String parent, String name, String src) throws Exception {
		return admin.post("/system/modulemanager.do", "action", "addmodule", "parent_code", parent, "func_name", name,
				"src_file", src, "desc_info", "说明", "func_type", "0", "func_alias", "", "status", "1");
	}

	@Test
	public void treeShowsTheModulesWithCheckBoxes() throws Exception {
		String tree = admin.get("/system/modulemanager.do?action=querymodule");
		assertTrue(tree, tree.contains("var treenode0 = new WebFXTree("));
		// The quotes are escaped as \' because the checkbox HTML sits inside a JavaScript string
		// of the tree script.
		assertTrue(tree, tree.contains("name=\\'moduleCodeCheck\\'  value=\\'0101\\'>工号管理')"));
		assertTrue(tree, tree.contains("treenode1.add(treenode2)"));
	}

	@Test
	public void addTopLevelThenChildModule() throws Exception {
		// nothing checked: the add page carries the parent code " " of a top-level module
		String addView = admin.post("/system/modulemanager.do", "action", "showaddview");
		assertTrue(addView, addView.contains("name=\"parent_code\" value=\" \""));
		List max = WebTestServer.query("select max(func_code) from func_rec where length(func_code) = 2");
		// The new top-level code is the largest two-digit code plus one, padded to two digits: for
		// example, a largest code of 09 gives 10.
		int next = Integer.parseInt(((String[]) max.get(0))[0]) + 1;

		String msg = add(" ", "模块测试顶层", "#");
		assertTrue(msg, msg.contains("操作成功"));
		String top = codeOf("模块测试顶层");
		assertEquals(String.format("%02d", next), top);
		// A new module with no children has node_id 1, and the empty alias comes back as null.
		assertEquals("模块测试顶层|#|说明|0|1|1|null", String.join("|", row(top)));

		addView = admin.post("/system/modulemanager.do", "action", "showaddview", "moduleCodeCheck", top);
		assertTrue(addView, addView.contains("name=\"parent_code\" value=\"" + top + "\""));
		msg = add(top, "模块测试子项", "/system/test.do?action=list");
		assertTrue(msg, msg.contains("操作成功"));
		assertEquals(top + "01", codeOf("模块测试子项"));
		// After the child 01 is added, the parent's node_id changes from 1 to 2.
		assertEquals("2", row(top)[4]);
		assertTrue(admin.get("/system/modulemanager.do?action=querymodule").contains("模块测试子项"));
	}

	@Test
	public void childUnderASeededFolderGetsTheCodeAfterItsSeededChildren() throws Exception {
		// no idle pooled connection is left: the add's system log opens a new one while the add locks the folder's row
		int sessions = Integer.parseInt(WebTestServer.one("select count(*) from information_schema.sessions"));
		List held = new ArrayList();
		String msg;
		try {
			// Takes as many connections as there are database sessions, and the finally block
			// closes each one even when the add fails.
			for (int i = 0; i < sessions; i++) {
				held.add(DataSourceUtils.getConnection());
			}
			msg = add("05", "模块测试盘库子项", "/pk/test.do");
		} finally {
			for (Object conn : held) {
				DataSourceUtils.closeConnection((Connection) conn);
			}
		}
		assertTrue(msg, msg.contains("操作成功"));
		// Folder 05 already has seeded children, so the new child gets 0513.
		assertEquals("0513", codeOf("模块测试盘库子项"));
		// The add must leave exactly one system_log row by admin for FUNC_CODE=0513.
		assertEquals("1", WebTestServer.one("select count(*) from system_log where operate_desc='添加系统模块'"
				+ " and operate_pk_data='FUNC_CODE=0513' and login_no='" + WebTestServer.ADMIN + "'"));
	}

	@Test
	public void showUpdateThenUpdate() throws Exception {
		String msg = add(" ", "模块测试改前", "/system/before.do");
		assertTrue(msg, msg.contains("操作成功"));
		String code = codeOf("模块测试改前");
		String view = admin.post("/system/modulemanager.do", "action", "showupdate", "moduleCodeCheck", code);
		assertTrue(view, view.contains("name=\"func_code\" value=\"" + code + "\"") && view.contains("value=\"模块测试改前\""));
		assertTrue(view, view.contains("value=\"doupdate\""));

		msg = admin.post("/system/modulemanager.do", "action", "doupdate", "func_code", code, "func_name", "模块测试改后",
				"src_file", "/system/after.do", "desc_info", "新说明", "func_type", "1", "func_alias", "add");
		assertTrue(msg, msg.contains("操作成功"));
		// The update changes name, file, description, type and alias, while node_id and status
		// stay 1.
		assertEquals("模块测试改后|/system/after.do|新说明|1|1|1|add", String.join("|", row(code)));
	}
}

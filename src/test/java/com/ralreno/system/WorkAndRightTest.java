/*
 * Tests the operator-to-functions page through an admin browser that logs in once and is shared by
 * both tests. The setup creates a role granting functions 01, 0102 and 0104 through the role page.
 * It then inserts operator wr_op1 and links it to that role directly in the database. The test
 * checks that the tree offers the role's functions unchecked, saves a subset and reads
 * operator_right_rec, then saves with nothing checked and expects no rows.
 */
package com.ralreno.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Operator -> functions (system/workandright.do): the functions of the operator's roles, checked if granted. */
public class WorkAndRightTest {

	/**
	 * Logged in once in login() before any test runs; both tests post through this same session.
	 */
	private static Browser admin;

	@BeforeClass
	public static void login() throws Exception {
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	@Test
	public void saveThenClearTheFunctionsOfAnOperator() throws Exception {
		String role = RoleTest.createRole(admin, "权限测试角色乙");
		// These three codes are the only functions the operator can get through its role, so the
		// tree built for wr_op1 should list just them.
		admin.post("/system/roleandright.do", "action", "updateRole", "role_code", role,
				"mutilChecked", "01", "mutilChecked", "0102", "mutilChecked", "0104");
		WebTestServer.update("insert into operator_rec (login_no,login_name,operator_type,effect_begin_time,effect_end_time,status,prov_code,send_mail_flag) values ('wr_op1','权限工号',0,DATE '2020-01-01',DATE '2099-12-31',1,NULL,'0')");
		WebTestServer.update("insert into operator_vs_role values ('wr_op1','" + role + "')");
		assertTrue(admin.get("/system/workandright.do?action=showQUery").contains("name=\"login_no\""));

		String tree = admin.post("/system/workandright.do", "action", "queryWorkAndRight", "login_no", "wr_op1");
		assertTrue(tree, tree.contains("name=\"login_no\" value=\"wr_op1\"") && tree.contains("value=\"updatework\""));
		// The tree text carries backslash-escaped single quotes, so the expected fragments keep
		// the backslashes.
		assertTrue(tree, tree.contains("value=\\'0102\\'>角色管理')") && tree.contains("value=\\'0104\\'>角色权限')"));
		// 工号管理 is not among the role's functions, so a function outside the operator's roles must
		// not be offered.
		assertFalse(tree, tree.contains("工号管理"));
		// Nothing has been saved for wr_op1 yet, so no box may be checked.
		assertFalse(tree, tree.contains("checked onClick"));

		String msg = admin.post("/system/workandright.do", "action", "updatework", "login_no", "wr_op1",
				"mutilChecked", "01", "mutilChecked", "0102");
		assertTrue(msg, msg.contains("增加或修改工号权限信息成功"));
		// Only the two checked codes are stored; 0104 is granted by the role but was left
		// unchecked, so it gets no row.
		assertEquals("01,0102", RoleAndRightTest.rights("operator_right_rec", "login_no", "wr_op1"));
		tree = admin.post("/system/workandright.do", "action", "queryWorkAndRight", "login_no", "wr_op1");
		assertTrue(tree, tree.contains("checked onClick=\\'javascript:checkAllSon(1,\"0102\")\\'"));
		// 0104 is still offered but stays unchecked after the save.
		assertFalse(tree, tree.contains("checked onClick=\\'javascript:checkAllSon(2,\"0104\")\\'"));

		// nothing checked: the operator loses all its functions
		msg = admin.post("/system/workandright.do", "action", "updatework", "login_no", "wr_op1");
		assertTrue(msg, msg.contains("增加或修改工号权限信息成功"));
		// The empty string means wr_op1 has no operator_right_rec rows left, even though it still
		// has the role.
		assertEquals("", RoleAndRightTest.rights("operator_right_rec", "login_no", "wr_op1"));
	}

	@Test
	public void unknownOperatorIsReported() throws Exception {
		String page = admin.post("/system/workandright.do", "action", "queryWorkAndRight", "login_no", "no_such_op");
		assertTrue(page, page.contains("你输入的工号不存在"));
	}
}

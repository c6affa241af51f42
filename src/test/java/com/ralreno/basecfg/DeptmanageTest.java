/*
 * Tests the branch office screen with one admin session and two seeded rows: 901 to edit and 902
 * to delete, both in province 250 with status 1. Adding a branch with full-width brackets in its
 * name checks that the name is stored and listed unchanged. Both add and update are checked to
 * refuse a name already in use.
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Branch offices (DeptmanageAction): list, add, duplicate name refused, update, delete. */
public class DeptmanageTest {

	private static final String PATH = "/basecfg/deptmanage.do";
	private static Browser admin;

	@BeforeClass
	public static void login() throws Exception {
		WebTestServer.update("insert into deptmanage values (901,'T901','测试旧机构','250',sysdate,1)");
		WebTestServer.update("insert into deptmanage values (902,'T902','测试待删机构','250',sysdate,1)");
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	private static String[] row(String sql) {
		List rows = WebTestServer.query(sql);
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	@Test
	public void addWithChineseNameComesBackUnchangedOnTheList() throws Exception {
		String form = admin.get(PATH + "?action=showadd");
		assertTrue(form, form.contains("<option value=\"200\">广东</option>"));
		assertTrue(form.contains("name=\"action\" value=\"add\""));

		// dept_no is sent empty, so the server assigns the number, and the test reads it back by
		// name.
		String done = admin.post(PATH, "action", "add", "dept_no", "", "dept_name", "中山分公司（测试）", "prov_code", "200",
				"status", "1");
		assertTrue(done, done.contains("增加成功"));
		String[] d = row("select dept_no, prov_code, status from deptmanage where dept_name='中山分公司（测试）'");
		assertEquals("200", d[1]);
		assertEquals("1", d[2]);
		String list = admin.get(PATH + "?action=list");
		// The list row shows the number, a region for province 200, the province name and the
		// branch name, in that order.
		assertTrue(list, list.contains("<td>" + d[0] + "</td>\n    <td>华南区</td>\n    <td>广东</td>\n    <td>中山分公司（测试）</td>"));

		// A different province does not make the same name acceptable: the count stays at 1.
		String again = admin.post(PATH, "action", "add", "dept_no", "", "dept_name", "中山分公司（测试）", "prov_code", "250",
				"status", "1");
		assertTrue(again, again.contains("系统中已经存在该类型"));
		assertEquals("1", row("select count(*) from deptmanage where dept_name='中山分公司（测试）'")[0]);
	}

	@Test
	public void updateRenamesAndMovesTheBranch() throws Exception {
		String form = admin.post(PATH, "action", "showupdate", "checkbox", "901");
		assertTrue(form, form.contains("value=\"测试旧机构\""));
		// The seeded row's province 250 comes preselected in the edit form.
		assertTrue(form.contains("<option value=\"250\" selected=\"selected\">江苏</option>"));

		String done = admin.post(PATH, "action", "update", "dept_no", "901", "dept_name", "测试新机构", "prov_code", "571");
		assertTrue(done, done.contains("修改成功"));
		String[] d = row("select dept_name, prov_code from deptmanage where dept_no=901");
		assertEquals("测试新机构", d[0]);
		assertEquals("571", d[1]);

		// The target name is not seeded here, so it must already exist in the database; the
		// refusal keeps the earlier rename.
		String dup = admin.post(PATH, "action", "update", "dept_no", "901", "dept_name", "北京分公司", "prov_code", "571");
		assertTrue(dup, dup.contains("系统中已经存在该类型"));
		assertEquals("测试新机构", row("select dept_name from deptmanage where dept_no=901")[0]);
	}

	@Test
	public void deleteMarksTheBranchInvalid() throws Exception {
		String done = admin.post(PATH, "action", "delete", "checkbox", "902");
		assertTrue(done, done.contains("编号为902的分支机构删除成功"));
		// Delete sets status 0 rather than removing the row, and the list then hides the branch.
		assertEquals("0", row("select status from deptmanage where dept_no=902")[0]);
		assertTrue(!admin.get(PATH + "?action=list").contains("测试待删机构"));
	}
}

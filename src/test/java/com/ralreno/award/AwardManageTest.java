/*
 * Exercises the award screens end to end through a logged-in browser and checks each step against
 * the award and award_message tables. Each test gets a fresh login and creates awards whose names
 * are made unique by a nanoTime suffix. Rows are read back with award(), whose columns are id,
 * name, reply message and terminal type, in that order.
 */
package com.ralreno.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Awards: list with paging round-trip, add, duplicate name refused, update, delete; from the menu. */
public class AwardManageTest {

	private static final String PATH = "/award/awardmanage.do";

	private Browser b;

	@Before
	public void login() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * The name is spliced into the SQL text, so it must not contain a quote. Returns the first
	 * matching row, or null when there is none.
	 */
	static String[] award(String name) {
		List rows = WebTestServer.query("select id, award_name, return_msg, terminal_type from award where award_name = '" + name + "'");
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	@Test
	public void addListUpdateDelete() throws Exception {
		String tree = b.get("/setupXTree.do");
		assertTrue(tree, tree.contains("/award/awardmanage.do?action=list&funcCode=0601"));
		String add = b.post(PATH, "action", "showadd");
		assertTrue(add, add.contains("name=\"award_name\"") && add.contains("SGH-E258"));

		// The suffix runs from 0 to 99999, which keeps names from repeated runs apart in most
		// cases.
		String name = "手机大奖" + System.nanoTime() % 100000;
		String saved = b.post(PATH, "action", "add", "award_name", name, "terminal_type_id", "2", "return_msg", "恭喜中奖");
		assertTrue(saved, saved.contains("增加成功"));
		String[] r = award(name);
		assertEquals("恭喜中奖", r[2]);
		assertEquals("2", r[3]);

		// Listing with funcCode 0601 records the page's condition as issued, ready for the
		// post-back below.
		String list = b.get(PATH + "?action=list&funcCode=0601");
		String[] r0 = award(name);
		assertTrue(list, list.contains("<td>" + name + "</td>") && list.contains("SCH-W599"));
		// the paging form posts back the WHERE fragment the page was given; one the page was not given is not run
		String page = b.post(PATH, "action", "list", "querySql", Fixture.querySql(list), "pageController.currentPage", "1");
		assertTrue(page, page.contains("<td>" + name + "</td>"));
		// This condition would exclude the award, but it was never issued. It is emptied before
		// the action runs, so the award still shows.
		page = b.post(PATH, "action", "list", "querySql", "a.id <> " + r0[0], "pageController.currentPage", "1");
		assertTrue(page, page.contains("<td>" + name + "</td>"));

		String edit = b.post(PATH, "action", "showupdateawardinfo", "mutilChecked", r[0]);
		assertTrue(edit, edit.contains("value=\"" + name + "\"") && edit.contains("value=\"update\""));
		String renamed = name + "改";
		// update identifies the row by id; terminal_type_id is not sent here.
		String updated = b.post(PATH, "action", "update", "id", r[0], "award_name", renamed, "return_msg", "新的回复");
		assertTrue(updated, updated.contains("修改成功"));
		assertEquals("新的回复", award(renamed)[2]);

		String deleted = b.post(PATH, "action", "delete", "mutilChecked", r[0]);
		assertTrue(deleted, deleted.contains("删除成功"));
		assertEquals(null, award(renamed));
	}

	@Test
	public void duplicateNameIsRefused() throws Exception {
		String name = "重名奖" + System.nanoTime() % 100000;
		assertTrue(b.post(PATH, "action", "add", "award_name", name, "terminal_type_id", "1", "return_msg", "x").contains("增加成功"));
		String again = b.post(PATH, "action", "add", "award_name", name, "terminal_type_id", "1", "return_msg", "y");
		assertTrue(again, again.contains("系统中已有此奖项名称"));
		String other = "另一奖" + System.nanoTime() % 100000;
		b.post(PATH, "action", "add", "award_name", other, "terminal_type_id", "1", "return_msg", "z");
		// Renaming the second award to the first one's name is refused. The final count proves
		// that no second row with that name was stored.
		String clash = b.post(PATH, "action", "update", "id", award(other)[0], "award_name", name, "return_msg", "z");
		assertTrue(clash, clash.contains("系统中有相同的奖项名称"));
		assertEquals(1, WebTestServer.query("select id from award where award_name = '" + name + "'").size());
	}

	@Test
	public void repliesPerModel() throws Exception {
		String name = "回复奖" + System.nanoTime() % 100000;
		b.post(PATH, "action", "add", "award_name", name, "terminal_type_id", "1", "return_msg", "r");
		String id = award(name)[0];
		String msgPath = "/award/awardmessage.do";
		String list = b.get(msgPath + "?action=list&award_id=" + id);
		assertTrue(list, list.contains(name));
		String add = b.post(msgPath, "action", "showadd", "award_id", id, "award_name", name);
		assertTrue(add, add.contains("name=\"terminal_type_id\"") && add.contains("EC169"));
		String saved = b.post(msgPath, "action", "add", "award_id", id, "award_name", name, "terminal_type_id", "4",
				"return_msg", "EC169用户请到营业厅领奖");
		assertTrue(saved, saved.contains("奖项回复信息增加成功"));
		// Replies are kept per award and terminal type. A second reply for type 4 on the same
		// award is refused and leaves exactly one award_message row.
		String again = b.post(msgPath, "action", "add", "award_id", id, "award_name", name, "terminal_type_id", "4",
				"return_msg", "再来");
		assertTrue(again, again.contains("已经存在该奖项回复信息"));
		List rows = WebTestServer.query("select id, return_msg from award_message where award_id = " + id);
		assertEquals(1, rows.size());
		// This row's id feeds the edit, update and delete posts below.
		String msgId = ((String[]) rows.get(0))[0];
		assertEquals("EC169用户请到营业厅领奖", ((String[]) rows.get(0))[1]);

		list = b.get(msgPath + "?action=list&award_id=" + id);
		assertTrue(list, list.contains("<td>EC169</td>") && list.contains("EC169用户请到营业厅领奖"));
		String edit = b.post(msgPath, "action", "showupdate", "award_id", id, "award_name", name, "mutilChecked", msgId);
		assertTrue(edit, edit.contains("EC169用户请到营业厅领奖") && edit.contains("value=\"update\""));
		assertTrue(b.post(msgPath, "action", "update", "id", msgId, "award_id", id, "award_name", name, "return_msg", "改为门店领奖")
				.contains("修改成功"));
		assertEquals("改为门店领奖", ((String[]) WebTestServer.query("select return_msg from award_message where id = " + msgId).get(0))[0]);
		assertTrue(b.post(msgPath, "action", "delete", "award_id", id, "award_name", name, "mutilChecked", msgId).contains("删除成功"));
		assertEquals(0, WebTestServer.query("select id from award_message where award_id = " + id).size());

		// without a login the screen sends to the login page
		String anonymous = new Browser().get(msgPath + "?action=list&award_id=" + id);
		assertTrue(anonymous, anonymous.contains("name=\"password\""));
	}
}

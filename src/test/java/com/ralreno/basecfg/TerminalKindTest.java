/*
 * Checks the terminal_kind pages in terminalkind.do: the menu link, the list, add, rename and
 * delete. Delete only marks a kind invalid (status 0) rather than removing it. Adds and renames
 * that would give two kinds the same name are refused, and so is a delete while a valid
 * terminal_type still points at the kind. The list is paged, so after each change the test
 * computes which page shows the kind before looking for it. Names carry a time-based suffix, so
 * each run works on fresh kinds.
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Terminal kinds: list, add, rename, delete, and the refusals (duplicate name, kind still used by a model). */
public class TerminalKindTest {

	private static final String PATH = "/basecfg/terminalkind.do";

	private Browser b;

	@Before
	public void login() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Returns {id, name, status} of the first kind with that name, or null when none exists.
	 */
	private static String[] row(String name) {
		List rows = WebTestServer.query("select id, name, status from terminal_kind where name = '" + name + "'");
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	/** the list page that holds the valid kind with this id (20 a page, by id) */
	private String listPageOf(String id) throws Exception {
		// Counts the valid kinds with a smaller id, that is, those listed before this one when
		// pages hold 20 kinds ordered by id.
		String before = ((String[]) WebTestServer.query("select count(*) from terminal_kind where status=1 and id < " + id)
				.get(0))[0];
		// Turns that count into a 1-based page number. For example, 45 earlier kinds give 45 / 20
		// + 1 = 3, so the kind is on page 3. Integer division keeps counts 0–19 on page 1.
		return b.post(PATH, "action", "list", "pageController.currentPage", String.valueOf(Integer.parseInt(before) / 20 + 1));
	}

	@Test
	public void addListRenameDelete() throws Exception {
		String name = "智能手表" + System.nanoTime() % 100000;
		String menu = b.get("/setupXTree.do");
		assertTrue(menu, menu.contains("<a href='/basecfg/terminalkind.do?action=list&funcCode=0207'"));
		assertTrue(b.get("/basecfg/terminalkind.do?action=list&funcCode=0207").contains("<td>手机</td>"));
		assertTrue(b.post(PATH, "action", "showadd").contains("value=\"add\""));
		String added = b.post(PATH, "action", "add", "name", name);
		assertTrue(added, added.contains("增加成功"));
		String[] r = row(name);
		assertEquals("1", r[2]);
		// A new kind is stored with status 1, which is the status the page count above filters on.
		assertTrue(listPageOf(r[0]).contains("<td>" + name + "</td>"));

		// The edit form and the delete take the kind's id in a field named checkbox, not
		// mutilChecked as on the other basecfg pages.
		String edit = b.post(PATH, "action", "showupdate", "checkbox", r[0]);
		assertTrue(edit, edit.contains("value=\"" + name + "\"") && edit.contains("value=\"update\""));
		String renamed = name + "二代";
		String updated = b.post(PATH, "action", "update", "id", r[0], "name", renamed);
		assertTrue(updated, updated.contains("修改成功"));
		// A rename keeps the same id and only changes the name.
		assertEquals(r[0], row(renamed)[0]);
		assertTrue(listPageOf(r[0]).contains("<td>" + renamed + "</td>"));

		String deleted = b.post(PATH, "action", "delete", "checkbox", r[0]);
		// The delete reply names the kind's id, and the row stays in the table with status 0.
		assertTrue(deleted, deleted.contains("编号为" + r[0] + "的物品类型删除成功"));
		assertEquals("0", row(renamed)[2]);
	}

	@Test
	public void duplicateNameIsRefused() throws Exception {
		String name = "对讲机" + System.nanoTime() % 100000;
		assertTrue(b.post(PATH, "action", "add", "name", name).contains("增加成功"));
		// Adding the same name again is refused with the already-exists message.
		assertTrue(b.post(PATH, "action", "add", "name", name).contains("系统中已经存在该类型"));
		String other = name + "B";
		assertTrue(b.post(PATH, "action", "add", "name", other).contains("增加成功"));
		// Renaming another kind to a name already in use is refused the same way. The count below
		// then confirms that only one kind carries that name.
		String clash = b.post(PATH, "action", "update", "id", row(other)[0], "name", name);
		assertTrue(clash, clash.contains("系统中已经存在该类型"));
		assertEquals(1, WebTestServer.query("select id from terminal_kind where name = '" + name + "'").size());
		// an action value the Action does not know ends on findForward(""), mapped to the message page
		assertTrue(b.post(PATH, "action", "bogus").contains("返回种类列表"));
	}

	@Test
	public void deleteRefusedWhileAModelUsesTheKind() throws Exception {
		String name = "车载终端" + System.nanoTime() % 100000;
		b.post(PATH, "action", "add", "name", name);
		String id = row(name)[0];
		// Inserts a valid model (status 1) whose kind_id points at the new kind, so the kind is in
		// use.
		WebTestServer.update("insert into terminal_type (id, name, status, qingku_flag, kind_id) values ("
				+ "seq_terminal_type_id.nextval, 'CAR-" + id + "', 1, '1', " + id + ")");

		String refused = b.post(PATH, "action", "delete", "checkbox", id);
		assertTrue(refused, refused.contains("编号为" + id + "的物品类型下有所属的物品型号"));
		// The refused delete leaves the kind at status 1.
		assertEquals("1", row(name)[2]);

		// Once the model is set to status 0, the same delete succeeds. Only valid models hold a
		// kind back from deletion.
		WebTestServer.update("update terminal_type set status = 0 where kind_id = " + id);
		assertTrue(b.post(PATH, "action", "delete", "checkbox", id).contains("删除成功"));
		assertEquals("0", row(name)[2]);
	}
}

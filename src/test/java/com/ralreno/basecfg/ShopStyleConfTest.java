/*
 * Checks the retail_type tree in shopstyleconf.do. It adds a top-level type and one child under
 * it, and finds both in the xtree JavaScript that the list page emits. An update to the parent
 * must carry its status down to the child. A delete must mark both rows rather than remove them.
 * Node codes (note_id) are built from the parent's code, and the parent's max_note_id changes when
 * a child is added. The names carry a time-based suffix, so row() can find them by name.
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Retail-type tree: add a top type and a child, the xtree list, edit (status to the subtree), delete. */
public class ShopStyleConfTest {

	private static final String PATH = "/basecfg/shopstyleconf.do";

	private Browser b;

	@Before
	public void login() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Returns {id, note_id, status, remark, max_note_id} of the first type with that name, or
	 * null.
	 */
	private static String[] row(String name) {
		List rows = WebTestServer.query("select id, note_id, status, remark, max_note_id from retail_type where name = '"
				+ name + "'");
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	/**
	 * Builds the JavaScript fragment that the page must contain for one tree node: a checkbox
	 * named mutilChecked whose value is the note id, followed by the label. The Java "\\'" becomes
	 * the \' escape in the page's single-quoted string.
	 */
	private static String item(String noteId, String text) {
		return "= new WebFXTreeItem('<input type=\\'checkbox\\'  name=\\'mutilChecked\\'  value=\\'" + noteId + "\\'>" + text
				+ "')";
	}

	@Test
	public void treeAddChildEditDelete() throws Exception {
		String top = "社区店" + System.nanoTime() % 100000;
		String child = top + "便利";
		String form = b.post(PATH, "action", "showcreate");
		assertTrue(form, form.contains("name=\"parent_code\" value=\"\""));
		String saved = b.post(PATH, "action", "createconf", "parent_code", "", "name", top, "status", "1", "remark", "新渠道");
		assertTrue(saved, saved.contains("添加零售店类型成功"));
		String[] t = row(top);
		// An empty parent_code makes a top-level type whose note code is two characters long.
		assertEquals(2, t[1].length());
		assertEquals("新渠道", t[3]);

		form = b.post(PATH, "action", "showcreate", "mutilChecked", t[1]);
		assertTrue(form, form.contains("name=\"parent_code\" value=\"" + t[1] + "\""));
		saved = b.post(PATH, "action", "createconf", "parent_code", t[1], "name", child, "status", "1", "remark", "");
		assertTrue(saved, saved.contains("添加零售店类型成功"));
		String[] c = row(child);
		// The first child's code is the parent's code plus "01". For example, under "07" the child
		// gets "0701", and the parent's max_note_id reads "2" afterwards.
		assertEquals(t[1] + "01", c[1]);
		assertEquals("2", row(top)[4]);

		assertTrue(b.get("/setupXTree.do").contains("<a href='/basecfg/shopstyleconf.do?action=queryconf&funcCode=0209'"));
		String tree = b.get("/basecfg/shopstyleconf.do?action=queryconf&funcCode=0209");
		assertTrue(tree, tree.contains("/js/xtree.js") && tree.contains("var treenode0 = new WebFXTree("));
		// The node declaration must be followed directly by a newline and the add() to its parent:
		// treenode1 under the root, then treenode2 under treenode1.
		assertTrue(tree, tree.contains("var treenode1" + item(t[1], top) + "\ntreenode0.add(treenode1)"));
		assertTrue(tree, tree.contains("var treenode2" + item(c[1], child) + "\ntreenode1.add(treenode2)"));
		assertTrue(tree.contains(item("0101", "品牌专卖店")));

		String edit = b.post(PATH, "action", "showupdate", "mutilChecked", t[1]);
		assertTrue(edit, edit.contains("value=\"" + top + "\"") && edit.contains("value=\"update\""));
		String renamed = top + "改";
		// The update names the node by its note code in node_id, not by the row id.
		String updated = b.post(PATH, "action", "update", "node_id", t[1], "name", renamed, "status", "0", "remark", "停用");
		assertTrue(updated, updated.contains("更新零售店类型成功"));
		assertEquals("0", row(renamed)[2]);
		assertEquals("停用", row(renamed)[3]);
		// Setting the parent to status 0 also sets the child to 0.
		assertEquals("0", row(child)[2]);
		tree = b.get(PATH + "?action=queryconf");
		// A node with status 0 still appears in the tree, with its label wrapped in a red font
		// tag.
		assertTrue(tree, tree.contains(item(t[1], "<font color=\"red\">" + renamed + "</font>")));

		String deleted = b.post(PATH, "action", "delete", "mutilChecked", t[1]);
		assertTrue(deleted, deleted.contains("删除零售店类型信息成功"));
		// The delete leaves both rows in the table with status 2. The tree no longer shows either
		// of them.
		assertEquals("2", row(renamed)[2]);
		assertEquals("2", row(child)[2]);
		tree = b.get(PATH + "?action=queryconf");
		assertFalse(tree.contains(renamed));
		assertFalse(tree.contains(child));
	}
}

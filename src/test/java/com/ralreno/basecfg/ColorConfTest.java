/*
 * Drives the colour screen at PATH with a freshly logged-in browser per test and checks each step
 * against the color_conf table. Names carry a suffix of System.nanoTime() modulo 100000, so
 * repeated runs against one database rarely collide. The main test follows one colour through
 * create, list, update and delete, reusing the color_id read after create.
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

/** Colours: list, create, update, soft delete and the duplicate-name refusal, through the web app. */
public class ColorConfTest {

	private static final String PATH = "/basecfg/colorconf.do";

	private Browser b;

	@Before
	public void login() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Looks a colour up by exact name and returns color_id, name, status and remark, or null if no
	 * row has that name.
	 */
	private static String[] row(String name) {
		List rows = WebTestServer.query("select color_id, name, status, remark from color_conf where name = '" + name + "'");
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	@Test
	public void createListUpdateDelete() throws Exception {
		String name = "湖蓝" + System.nanoTime() % 100000;
		assertTrue(b.post(PATH, "action", "showcreate").contains("name=\"name\""));
		String saved = b.post(PATH, "action", "createconf", "name", name, "status", "1", "remark", "春季新色");
		assertTrue(saved, saved.contains("保存颜色信息成功"));
		String[] r = row(name);
		assertEquals("1", r[2]);
		assertEquals("春季新色", r[3]);

		// The menu tree must link to the list with function code 0206.
		assertTrue(b.get("/setupXTree.do").contains("<a href='/basecfg/colorconf.do?action=queryconf&funcCode=0206'"));
		String list = b.get("/basecfg/colorconf.do?action=queryconf&funcCode=0206");
		assertTrue(list, list.contains("<td>" + name + "</td>"));
		assertTrue(list.contains("<td>春季新色</td>"));

		String edit = b.post(PATH, "action", "showupdate", "mutilChecked", r[0]);
		assertTrue(edit, edit.contains("value=\"" + name + "\"") && edit.contains("value=\"update\""));
		String renamed = name + "深";
		// color_id picks the row, so the rename moves the record to the new name; row() must be
		// called with renamed from here on.
		String updated = b.post(PATH, "action", "update", "color_id", r[0], "name", renamed, "status", "0",
				"remark", "停用");
		assertTrue(updated, updated.contains("更新颜色配置信息成功"));
		r = row(renamed);
		assertEquals("0", r[2]);
		assertEquals("停用", r[3]);
		list = b.get(PATH + "?action=queryconf");
		assertTrue(list.contains("<td>" + renamed + "</td>"));

		String deleted = b.post(PATH, "action", "delete", "mutilChecked", r[0]);
		assertTrue(deleted, deleted.contains("删除颜色配置信息信息成功"));
		// Delete keeps the row and sets its status to 2, and the list then leaves it out.
		assertEquals("2", row(renamed)[2]);
		assertFalse(b.get(PATH + "?action=queryconf").contains(renamed));
	}

	@Test
	public void duplicateNameIsRefused() throws Exception {
		String name = "橙" + System.nanoTime() % 100000;
		assertTrue(b.post(PATH, "action", "createconf", "name", name, "status", "1", "remark", "").contains("保存颜色信息成功"));
		String again = b.post(PATH, "action", "createconf", "name", name, "status", "1", "remark", "");
		assertTrue(again, again.contains("该颜色信息已经存在"));
		// Exactly one row with that name proves the second create wrote nothing.
		assertEquals(1, WebTestServer.query("select color_id from color_conf where name = '" + name + "'").size());
	}

	@Test
	public void seededColoursAreListed() throws Exception {
		String list = b.get(PATH + "?action=queryconf");
		// These colours are not created by any test here, so they must already be in the database.
		assertTrue(list, list.contains("<td>黑色</td>") && list.contains("<td>银色</td>"));
	}
}

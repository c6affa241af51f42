/*
 * Tests the terminal model screen, where create and update each take two posts: the model fields
 * first, then a page of K3 codes to tick. Before each test, two K3 rows are inserted whose names
 * start with the model name. A K3 row counts as linked to a model when its teminal_kind holds that
 * model's id. create() runs the two-step add with only code1 ticked; the tests then read the model
 * with row() and the links with mappedTo().
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.common.util.StringUtil;
import com.ralreno.WebTestServer.Browser;

/**
 * Terminal models and their K3 material codes: the two-step create and update (model, then the K3 codes),
 * the list, the K3 code view, delete and the duplicate-name refusal, through the web app.
 */
public class GoodsConfTest {

	private static final String PATH = "/basecfg/goodsconf.do";

	private Browser b;
	private String model;
	private String code1;
	private String code2;

	@Before
	public void loginAndK3Codes() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		// One short unique number is shared by the model name and both K3 codes, so each test's
		// rows stand apart from earlier runs.
		String n = "F" + System.nanoTime() % 100000;
		model = "酷派" + n; // not ASCII: the K3 mapping must see the GBK name (K3 codes are ASCII)
		code1 = "01.TESTBR.TJ." + n + ".BK";
		code2 = "01.TESTBR.TJ." + n + ".WH";
		// teminal_kind starts NULL, so neither code is linked to a model yet.
		WebTestServer.update("insert into terminal_type_k3 (code,name,status,teminal_kind) values ('" + code1 + "', '" + model + " 黑色', 0, NULL)");
		WebTestServer.update("insert into terminal_type_k3 (code,name,status,teminal_kind) values ('" + code2 + "', '" + model + " 白色', 0, NULL)");
	}

	/**
	 * Returns id, name, status, remark, qingku_flag and kind_id of the test's model, or null if it
	 * has no row.
	 */
	private String[] row() {
		List rows = WebTestServer.query("select id, name, status, remark, qingku_flag, kind_id from terminal_type where name = '"
				+ model + "'");
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	/**
	 * Returns the model id a K3 code is linked to, or null when it is unlinked; the code's row
	 * must exist, or get(0) throws.
	 */
	private String mappedTo(String code) {
		return ((String[]) WebTestServer.query("select teminal_kind from terminal_type_k3 where code = '" + code + "'").get(0))[0];
	}

	private String create() throws Exception {
		String step1 = b.post(PATH, "action", "showcreate", "page", "1");
		assertTrue(step1, step1.contains("<option value=\"6\">手机</option>") && step1.contains("清库"));
		String step2 = b.post(PATH, "action", "creategoodsconf", "page", "1", "name", model, "kind", "6",
				"qingkuFlag", "1", "status", "1", "remark", "双卡双待");
		// Step two must list code1, whose K3 name starts with the model name, and must post on to
		// creategoodsconf2.
		assertTrue(step2, step2.contains("value=\"" + code1 + "\"") && step2.contains("value=\"creategoodsconf2\""));
		return b.post(PATH, "action", "creategoodsconf2", "page", "2", "mutilChecked", code1);
	}

	@Test
	public void createWithK3CodeListAndView() throws Exception {
		String saved = create();
		assertTrue(saved, saved.contains("增加终端类型和物料成功"));
		String[] r = row();
		assertEquals("1", r[2]);
		assertEquals("双卡双待", r[3]);
		assertEquals("6", r[5]);
		assertEquals(r[0], mappedTo(code1));
		assertNull(mappedTo(code2));

		assertTrue(b.get("/setupXTree.do").contains("<a href='/basecfg/goodsconf.do?action=querygoodsconf&funcCode=0208'"));
		String list = b.get("/basecfg/goodsconf.do?action=querygoodsconf&funcCode=0208");
		assertTrue(list, list.contains("<td>" + model + "</td>") && list.contains("<td>双卡双待</td>"));
		// Scans the list's showk3 links for the one whose URL ends with the model name passed
		// through gbk2Iso and then URL-encoded as UTF-8. The loop stops at the first match; href
		// stays null if nothing matches.
		Matcher link = Pattern.compile("href=\"(/basecfg/goodsconf.do\\?action=showk3[^\"]*)\">").matcher(list);
		String href = null;
		while (link.find() && href == null) {
			href = link.group(1).endsWith(URLEncoder.encode(StringUtil.gbk2Iso(model), "UTF-8")) ? link.group(1) : null;
		}
		String view = b.get(href);
		assertTrue(view, view.contains("<td>" + code1 + "</td>") && view.contains(model + " 黑色"));
		assertTrue(!view.contains(code2));
	}

	@Test
	public void duplicateNameIsRefused() throws Exception {
		assertTrue(create().contains("增加终端类型和物料成功"));
		String again = create();
		assertTrue(again, again.contains("该终端类型已经存在"));
		assertEquals(1, WebTestServer.query("select id from terminal_type where name = '" + model + "'").size());
	}

	@Test
	public void updateModelAndItsK3CodesThenDelete() throws Exception {
		create();
		String id = row()[0];
		String edit = b.post(PATH, "action", "showupdate", "page", "1", "mutilChecked", id);
		assertTrue(edit, edit.contains("value=\"" + model + "\"") && edit.contains("<option value=\"6\" selected>"));
		// Changes kind to 7 and qingkuFlag to 2. The reply is the K3 page, with code1 already
		// checked because create() linked it.
		String step2 = b.post(PATH, "action", "update", "page", "1", "id", id, "name", model, "kind", "7",
				"qingkuFlag", "2", "status", "1", "remark", "清库机型");
		assertTrue(step2, step2.contains("value=\"" + code1 + "\" checked") && step2.contains("value=\"update2\""));
		// A second update post at page 2, with brand TESTBR and factory TJ, narrows the K3 list to
		// codes of that brand and factory. code2 still shows, and a code of another brand drops
		// out.
		String filtered = b.post(PATH, "action", "update", "page", "2", "brand", "TESTBR", "factory", "TJ");
		assertTrue(filtered, filtered.contains("value=\"" + code2 + "\"") && !filtered.contains("SGH-E2210"));
		// Ticking only code2 replaces the links: code1 becomes unlinked and code2 points at the
		// model.
		String saved = b.post(PATH, "action", "update2", "page", "2", "mutilChecked", code2);
		assertTrue(saved, saved.contains("修改终端类型和物料成功"));
		String[] r = row();
		assertEquals("7", r[5]);
		assertEquals("2", r[4]);
		assertEquals("清库机型", r[3]);
		assertNull(mappedTo(code1));
		assertEquals(id, mappedTo(code2));

		String deleted = b.post(PATH, "action", "delete", "page", "1", "mutilChecked", id);
		assertTrue(deleted, deleted.contains("删除成功"));
		// Delete sets status 0, unlinks code2 and drops the model from the list.
		assertEquals("0", row()[2]);
		assertNull(mappedTo(code2));
		assertTrue(!b.get(PATH + "?action=querygoodsconf").contains("<td>" + model + "</td>"));
	}
}

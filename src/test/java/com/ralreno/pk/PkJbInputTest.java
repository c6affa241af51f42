/*
 * Exercises the price-protection input action at PATH through a logged-in admin Browser. Each test
 * checks both the returned HTML and the rows the action leaves in pk_jb_info and pk_jb_imei. setUp
 * creates a fresh pk_issue row before every test, so each test works under its own issue id. info
 * seeds an info row with one IMEI straight through SQL, so the by-hand, update and delete tests
 * need no upload. Upload, update and delete posts carry the Struts token scraped from a page
 * fetched just before them.
 */
package com.ralreno.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.struts.taglib.html.Constants;
import org.junit.Before;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Earlier special-approval price-protection data: upload, list, IMEIs added by hand and deleted, update, delete. */
public class PkJbInputTest {

	/**
	 * The action request parameter on this path picks the operation, e.g. showadd, add, list,
	 * imeiadd or delete.
	 */
	private static final String PATH = "/pk/PkJbInputAction.do";

	/**
	 * A new Browser session is logged in before each test.
	 */
	private Browser b;
	/**
	 * Sequence value of the pk_issue row inserted in setUp, shared by the seeding helper, the form
	 * posts and the SQL checks.
	 */
	private String issue;

	@Before
	public void setUp() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		// The id is read from the sequence first, so that the insert and every later query use the
		// same value.
		issue = WebTestServer.one("select seq_pk_issue_id.nextval from dual");
		WebTestServer.update("insert into pk_issue(id,pk_flag,create_time) values(" + issue + ",'1',sysdate)");
	}

	/** a pk_jb_info row with one IMEI, as an upload makes them */
	private String info(String name) {
		String id = WebTestServer.one("select seq_pk_jb_info.nextval from dual");
		// Positional insert whose code column is "F" plus the id (id 42 gives F42) and whose
		// status is 1, the same status an upload produces.
		WebTestServer.update("insert into pk_jb_info values(" + id + ",'" + name + "'," + issue + ",'F" + id + "',1,sysdate)");
		// One IMEI row keyed by the same id, which is why imeisByHand expects a count of 3 after
		// adding two.
		WebTestServer.update("insert into pk_jb_imei values(" + id + ",'" + PkTestData.imei() + "','SGH-E258',1,sysdate,'m')");
		return id;
	}

	@Test
	public void uploadAndList() throws Exception {
		// A nanoTime suffix below 100000 makes the name unlikely to repeat across runs, so the
		// lookup by name finds this run's row.
		String name = "价保客户" + System.nanoTime() % 100000;
		String i1 = PkTestData.imei(), i2 = PkTestData.imei();
		String page = b.get(PATH + "?action=showadd");
		// The add form must offer the issue created in setUp as an option.
		assertTrue(page, page.contains("<option value=\"" + issue + "\""));
		// Header row plus two data rows sharing customer and file code; both IMEIs are expected
		// under a single info row.
		byte[] file = WebTestServer.xls(new String[] {"序号", "型号", "IMEI", "客户", "文件编号", "备注"},
				new String[] {"1", "SGH-E258", i1, name, "TP-01", "首批"}, new String[] {"2", "SCH-W599", i2, name, "TP-01", ""});
		String done = b.upload(PATH, "file", "jb.xls", file, "action", "add", "pk_issue", issue, Constants.TOKEN_KEY, WebTestServer.token(page));
		assertTrue(done, done.contains("特批价保数据录入成功"));
		String id = WebTestServer.one("select id from pk_jb_info where name='" + name + "'");
		// Concatenating issue, code and status lets one query check all three.
		assertEquals(issue + "|TP-01|1", WebTestServer.one("select pk_issue||'|'||code||'|'||status from pk_jb_info where id=" + id));
		assertEquals("2", WebTestServer.one("select count(*) from pk_jb_imei where id=" + id + " and status=1"));
		assertEquals("SGH-E258|首批", WebTestServer.one("select terminal_type||'|'||memo from pk_jb_imei where imei='" + i1 + "'"));
		String list = b.get(PATH + "?action=list");
		assertTrue(list, list.contains("<td>" + name + "</td>") && list.contains("<td>TP-01</td>"));

		// The one data row has a 3-digit IMEI; with the header as row 1 the error names row 2 and
		// the 14-or-15-digit rule. A fresh showadd page supplies a new token.
		String bad = b.upload(PATH, "file", "jb.xls", WebTestServer.xls(new String[] {"h"}, new String[] {"1", "x", "123", "c", "f", "m"}),
				"action", "add", "pk_issue", issue, Constants.TOKEN_KEY, WebTestServer.token(b.get(PATH + "?action=showadd")));
		assertTrue(bad, bad.contains("第2行") && bad.contains("IMIE号应为14或15位"));
	}

	@Test
	public void imeisByHand() throws Exception {
		String id = info("手工客户");
		String i1 = PkTestData.imei(), i2 = PkTestData.imei();
		assertTrue(b.get(PATH + "?action=showimeiadd&id=" + id).contains("name=\"imei\""));
		// Two IMEIs separated by CRLF with a trailing line break are parsed as two entries.
		String done = b.post(PATH, "action", "imeiadd", "id", id, "imei", i1 + "\r\n" + i2 + "\r\n");
		assertTrue(done, done.contains("特批价保数据增加成功"));
		assertEquals("3", WebTestServer.one("select count(*) from pk_jb_imei where id=" + id + " and status=1"));
		assertEquals("1", WebTestServer.one("select count(*) from pk_jb_info where name='手工客户' and id=" + id));
		String list = b.get(PATH + "?action=imeilist&id=" + id);
		assertTrue(list, list.contains("<td>" + i2 + "</td>") && list.contains("<td>手工客户</td>"));

		// A 5-digit IMEI fails the same length check as the upload.
		String bad = b.post(PATH, "action", "imeiadd", "id", id, "imei", "12345");
		assertTrue(bad, bad.contains("IMIE号应为14或15位"));

		// Without any mutilChecked value the action answers with its select-something message.
		String none = b.post(PATH, "action", "imeidelete", "id", id);
		assertTrue(none, none.contains("请选择要删除的数据"));
		// mutilChecked carries the IMEI itself; the row is kept with status 0 and drops out of
		// imeilist.
		String del = b.post(PATH, "action", "imeidelete", "id", id, "mutilChecked", i1);
		assertTrue(del, del.contains("特批价保数据删除成功"));
		assertEquals("0", WebTestServer.one("select status from pk_jb_imei where imei='" + i1 + "'"));
		assertTrue(!b.get(PATH + "?action=imeilist&id=" + id).contains("<td>" + i1 + "</td>"));
	}

	@Test
	public void updateAndDelete() throws Exception {
		String id = info("旧名称");
		String page = b.get(PATH + "?action=showupdate&id=" + id);
		assertTrue(page, page.contains("value=\"旧名称\"") && page.contains("value=\"update\""));
		String token = WebTestServer.token(page);
		String done = b.post(PATH, "action", "update", Constants.TOKEN_KEY, token, "id", id, "name", "新名称", "pk_issue", issue, "code", "F-2");
		assertTrue(done, done.contains("特批价保数据修改成功"));
		assertEquals("新名称|F-2", WebTestServer.one("select name||'|'||code from pk_jb_info where id=" + id));
		// Reusing a token that has already been submitted is rejected with the duplicate-submit
		// message.
		String again = b.post(PATH, "action", "update", Constants.TOKEN_KEY, token, "id", id, "name", "再改", "pk_issue", issue, "code", "F-3");
		assertTrue(again, again.contains("请不要重复提交"));

		String none = b.post(PATH, "action", "delete", Constants.TOKEN_KEY, WebTestServer.token(b.get(PATH + "?action=list")));
		assertTrue(none, none.contains("请选择要删除的数据"));
		// A new list page is fetched for a fresh token before the real delete.
		token = WebTestServer.token(b.get(PATH + "?action=list"));
		String del = b.post(PATH, "action", "delete", Constants.TOKEN_KEY, token, "mutilChecked", id);
		assertTrue(del, del.contains("特批价保数据删除成功"));
		// The join returns the seeded info row and its single IMEI; both must now have status 0.
		assertEquals("0|0", WebTestServer.one("select i.status||'|'||m.status from pk_jb_info i, pk_jb_imei m where m.id=i.id and i.id=" + id));
		assertTrue(!b.get(PATH + "?action=list").contains("<td>新名称</td>"));
	}
}

/*
 * Drives the channel-type admin screens over HTTP as a logged-in administrator. It seeds and reads
 * qudao_cfg rows directly through the WebTestServer SQL helpers. Each test inserts rows with fixed
 * ids from 9101 upward and names carrying a prefix of its own, such as list-, page-, upd- or del-.
 * It then filters the list by that prefix, so its assertions see only its own rows. It checks both
 * the rendered HTML and the table contents after each action.
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** 渠道类型 (qudao_cfg) through the web app: list, add, rename, soft delete, and the refusals. */
public class QuDaoCfgTest {

	/**
	 * Path without the .do suffix, so the same constant can be matched inside the menu link and
	 * used to build post URLs.
	 */
	private static final String PATH = "/basecfg/qudaocfg";

	/**
	 * One session shared by every test in the class; it is created and logged in once before the
	 * first test runs.
	 */
	private static Browser admin;

	@BeforeClass
	public static void login() throws Exception {
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Seeds an active row (status 1) straight into the table; the name is spliced into the SQL
	 * text between single quotes.
	 */
	private static void insert(int id, String name) {
		WebTestServer.update("insert into qudao_cfg (id, name, status, create_time) values (" + id + ", '" + name + "', 1, sysdate)");
	}

	/**
	 * Returns the row as strings, index 0 the name and index 1 the status, or null when no row has
	 * that id.
	 */
	private static String[] row(int id) {
		List rows = WebTestServer.query("select name, status from qudao_cfg where id = " + id);
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	@Test
	public void menuOpensTheListWithRowsTheTestMade() throws Exception {
		insert(9101, "list-qudao_cfg-a");
		insert(9102, "list-qudao_cfg-b");
		// The menu tree must link to the list action with function code 0212.
		String menu = admin.get("/setupXTree.do");
		assertTrue(menu, menu.contains(PATH + ".do?action=list&funcCode=0212"));
		// Filtering on the shared prefix narrows the result to the two rows seeded just above,
		// which is what makes the 共2条 total exact.
		String page = admin.post(PATH + ".do", "action", "list", "name", "list-qudao_cfg-");
		assertTrue(page, page.contains("list-qudao_cfg-a") && page.contains("list-qudao_cfg-b"));
		assertTrue(page, page.contains("共2条"));
		assertTrue(admin.get(PATH + ".do?action=search").contains("name=\"name\""));
	}

	@Test
	public void listPagesThroughTheCurrentPageThePagePostsBack() throws Exception {
		// 23 rows against a 20-row page give two pages: the assertions expect name order, so page
		// 1 ends at suffix 119 (100 + 19) and page 2 holds 120 to 122.
		for (int i = 0; i < 23; i++) {
			insert(9120 + i, "page-qudao_cfg-" + (100 + i));
		}
		String first = admin.post(PATH + ".do", "action", "list", "name", "page-qudao_cfg-");
		assertTrue(first, first.contains("共23条，2页") && first.contains("page-qudao_cfg-119") && !first.contains("page-qudao_cfg-120"));
		// The page number goes in pageController.currentPage, the field the list page's own paging
		// form posts back.
		String second = admin.post(PATH + ".do", "action", "list", "name", "page-qudao_cfg-", "pageController.currentPage", "2");
		assertTrue(second, second.contains("page-qudao_cfg-120") && second.contains("page-qudao_cfg-122") && !second.contains("page-qudao_cfg-119"));
	}

	@Test
	public void addWithChineseTextComesBackUnchangedAndDuplicateIsRefused() throws Exception {
		assertTrue(admin.get(PATH + ".do?action=showadd").contains("value=\"add\""));
		// The Chinese name has to survive request decoding and the database round trip byte for
		// byte, or the lookup by name below finds nothing.
		String page = admin.post(PATH + ".do", "action", "add", "name", "新渠道类型甲");
		assertTrue(page, page.contains("增加成功"));
		List rows = WebTestServer.query("select status from qudao_cfg where name = '新渠道类型甲'");
		assertEquals(1, rows.size());
		assertEquals("1", ((String[]) rows.get(0))[0]);
		String list = admin.post(PATH + ".do", "action", "list", "name", "新渠道类型");
		// The filter value must be echoed back into the search field, not only used for the query.
		assertTrue(list, list.contains("新渠道类型甲") && list.contains("value=\"新渠道类型\""));

		// The padded name must still be caught as a duplicate, so surrounding spaces are ignored
		// in the check and no second row appears.
		String again = admin.post(PATH + ".do", "action", "add", "name", " 新渠道类型甲 ");
		assertTrue(again, again.contains("系统中已经存在该类型"));
		assertEquals(1, WebTestServer.query("select id from qudao_cfg where name = '新渠道类型甲'").size());
	}

	@Test
	public void renameChangesTheNameAndRefusesAnotherTypesName() throws Exception {
		insert(9103, "upd-qudao_cfg");
		insert(9104, "upd-qudao_cfg-other");
		// The row to edit is picked through the same checkbox field the list page uses for
		// selection.
		String form = admin.post(PATH + ".do", "action", "showupdate", "checkbox", "9103");
		assertTrue(form, form.contains("value=\"upd-qudao_cfg\"") && form.contains("value=\"update\""));
		String page = admin.post(PATH + ".do", "action", "update", "id", "9103", "name", "改名渠道类型");
		assertTrue(page, page.contains("修改成功"));
		assertEquals("改名渠道类型", row(9103)[0]);
		// keeping its own name is no duplicate
		assertTrue(admin.post(PATH + ".do", "action", "update", "id", "9103", "name", "改名渠道类型").contains("修改成功"));

		// A rename onto another row's name is refused, and the stored name stays at its previous
		// value.
		String refused = admin.post(PATH + ".do", "action", "update", "id", "9103", "name", "upd-qudao_cfg-other");
		assertTrue(refused, refused.contains("系统中已经存在该类型"));
		assertEquals("改名渠道类型", row(9103)[0]);
	}

	@Test
	public void deleteMarksUnusedTypesAndRefusesOnesInUse() throws Exception {
		insert(9105, "del-qudao_cfg-free");
		insert(9106, "del-qudao_cfg-used");
		// A retail row pointing at 9106 through retail_qd_id is what makes that type count as in
		// use.
		WebTestServer.update("insert into retail (retail_no, retail_name, prov_code, city_code, retail_state, retail_qd_id, create_time) values ('T9106', 'in-use store', '100', '10', 1, 9106, sysdate)");
		// Both ids go in one request; each is judged on its own, so one success and one refusal
		// appear on the same page.
		String page = admin.post(PATH + ".do", "action", "delete", "checkbox", "9105", "checkbox", "9106");
		assertTrue(page, page.contains("编号为9105的渠道类型删除成功"));
		assertTrue(page, page.contains("编号为9106的渠道类型下有所属零售店"));
		// Delete is soft: the free row stays with status 0, while the refused row keeps status 1.
		assertEquals("0", row(9105)[1]);
		assertEquals("1", row(9106)[1]);
		String list = admin.post(PATH + ".do", "action", "list", "name", "del-qudao_cfg-");
		// Rows with status 0 drop out of the list, but the refused row is still listed.
		assertFalse(list, list.contains("del-qudao_cfg-free"));
		assertTrue(list, list.contains("del-qudao_cfg-used"));
	}

	@Test
	public void unknownActionShowsAPageNotABlank() throws Exception {
		// With no action parameter, the controller must still answer 200 with an error message
		// rather than an empty page.
		String page = admin.get(PATH + ".do");
		assertEquals(200, admin.status);
		assertTrue(page, page.contains("无效的操作"));
	}
}

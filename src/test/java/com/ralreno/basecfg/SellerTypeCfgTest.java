/*
 * Drives the promoter-type admin screens over HTTP as a logged-in administrator. It seeds and
 * reads seller_type rows directly through the WebTestServer SQL helpers. Each test inserts rows
 * with fixed ids from 9201 upward and names with a prefix of its own. It then filters the list by
 * that prefix, so its assertions see only its own rows. It checks the rendered HTML as well as the
 * table after each add, rename or delete.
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

/** 促销员类型 (seller_type) through the web app: list, add, rename, soft delete, and the refusals. */
public class SellerTypeCfgTest {

	/**
	 * Path without the .do suffix, so the same constant serves for the menu-link check and for
	 * building post URLs.
	 */
	private static final String PATH = "/basecfg/sellertypecfg";

	/**
	 * One session shared by every test in the class, logged in once before the first test.
	 */
	private static Browser admin;

	@BeforeClass
	public static void login() throws Exception {
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	private static void insert(int id, String name) {
		// Seeds an active type (status 1) with the name spliced into the SQL between single
		// quotes.
		WebTestServer.update("insert into seller_type (id, name, status) values (" + id + ", '" + name + "', 1)");
	}

	/**
	 * Returns the name at index 0 and the status at index 1, or null when the id has no row.
	 */
	private static String[] row(int id) {
		List rows = WebTestServer.query("select name, status from seller_type where id = " + id);
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	@Test
	public void menuOpensTheListWithRowsTheTestMade() throws Exception {
		insert(9201, "list-seller_type-a");
		insert(9202, "list-seller_type-b");
		String menu = admin.get("/setupXTree.do");
		// The menu tree must link to this list with function code 0213.
		assertTrue(menu, menu.contains(PATH + ".do?action=list&funcCode=0213"));
		// The prefix filter narrows the list to the two rows seeded here, which makes the 共2条
		// total exact.
		String page = admin.post(PATH + ".do", "action", "list", "name", "list-seller_type-");
		assertTrue(page, page.contains("list-seller_type-a") && page.contains("list-seller_type-b"));
		assertTrue(page, page.contains("共2条"));
		assertTrue(admin.get(PATH + ".do?action=search").contains("name=\"name\""));
	}

	@Test
	public void listPagesThroughTheCurrentPageThePagePostsBack() throws Exception {
		// 23 rows against a 20-row page give two pages: in name order page 1 ends at suffix 119
		// (100 + 19) and page 2 holds 120 to 122.
		for (int i = 0; i < 23; i++) {
			insert(9220 + i, "page-seller_type-" + (100 + i));
		}
		String first = admin.post(PATH + ".do", "action", "list", "name", "page-seller_type-");
		assertTrue(first, first.contains("共23条，2页") && first.contains("page-seller_type-119") && !first.contains("page-seller_type-120"));
		// The page number travels in pageController.currentPage, the same field the page's paging
		// form posts.
		String second = admin.post(PATH + ".do", "action", "list", "name", "page-seller_type-", "pageController.currentPage", "2");
		assertTrue(second, second.contains("page-seller_type-120") && second.contains("page-seller_type-122") && !second.contains("page-seller_type-119"));
	}

	@Test
	public void addWithChineseTextComesBackUnchangedAndDuplicateIsRefused() throws Exception {
		assertTrue(admin.get(PATH + ".do?action=showadd").contains("value=\"add\""));
		// The Chinese name must come back unchanged, or the lookup by exact name below finds
		// nothing.
		String page = admin.post(PATH + ".do", "action", "add", "name", "新促销员类型甲");
		assertTrue(page, page.contains("增加成功"));
		List rows = WebTestServer.query("select status from seller_type where name = '新促销员类型甲'");
		assertEquals(1, rows.size());
		assertEquals("1", ((String[]) rows.get(0))[0]);
		String list = admin.post(PATH + ".do", "action", "list", "name", "新促销员类型");
		// The search field must show the submitted filter value again.
		assertTrue(list, list.contains("新促销员类型甲") && list.contains("value=\"新促销员类型\""));

		// Leading and trailing spaces do not hide a duplicate, so the row count stays at one.
		String again = admin.post(PATH + ".do", "action", "add", "name", " 新促销员类型甲 ");
		assertTrue(again, again.contains("系统中已经存在该类型"));
		assertEquals(1, WebTestServer.query("select id from seller_type where name = '新促销员类型甲'").size());
	}

	@Test
	public void renameChangesTheNameAndRefusesAnotherTypesName() throws Exception {
		insert(9203, "upd-seller_type");
		insert(9204, "upd-seller_type-other");
		// The type to edit is chosen through the list page's checkbox field.
		String form = admin.post(PATH + ".do", "action", "showupdate", "checkbox", "9203");
		assertTrue(form, form.contains("value=\"upd-seller_type\"") && form.contains("value=\"update\""));
		String page = admin.post(PATH + ".do", "action", "update", "id", "9203", "name", "改名促销员类型");
		assertTrue(page, page.contains("修改成功"));
		assertEquals("改名促销员类型", row(9203)[0]);
		// keeping its own name is no duplicate
		assertTrue(admin.post(PATH + ".do", "action", "update", "id", "9203", "name", "改名促销员类型").contains("修改成功"));

		// Taking another type's name is refused, and the stored name is left as it was.
		String refused = admin.post(PATH + ".do", "action", "update", "id", "9203", "name", "upd-seller_type-other");
		assertTrue(refused, refused.contains("系统中已经存在该类型"));
		assertEquals("改名促销员类型", row(9203)[0]);
	}

	@Test
	public void deleteMarksUnusedTypesAndRefusesOnesInUse() throws Exception {
		insert(9205, "del-seller_type-free");
		insert(9206, "del-seller_type-used");
		// A promoter whose seller_attribute is 9206 puts that type in use.
		WebTestServer.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status, seller_attribute, create_time) values ('T9206', 'in-use promoter', '100', '10', 0, 0, 9206, sysdate)");
		// Both ids in one request, each judged separately, so the page reports one success and one
		// refusal.
		String page = admin.post(PATH + ".do", "action", "delete", "checkbox", "9205", "checkbox", "9206");
		assertTrue(page, page.contains("编号为9205的促销员类型删除成功"));
		assertTrue(page, page.contains("编号为9206的促销员类型下有所属促销员"));
		// Delete only sets status 0, and the refused type keeps status 1.
		assertEquals("0", row(9205)[1]);
		assertEquals("1", row(9206)[1]);
		String list = admin.post(PATH + ".do", "action", "list", "name", "del-seller_type-");
		// Types with status 0 are left out of the list, while the type still in use stays listed.
		assertFalse(list, list.contains("del-seller_type-free"));
		assertTrue(list, list.contains("del-seller_type-used"));
	}

	@Test
	public void unknownActionShowsAPageNotABlank() throws Exception {
		// With no action parameter, the page must still come back with status 200 and an error
		// message.
		String page = admin.get(PATH + ".do");
		assertEquals(200, admin.status);
		assertTrue(page, page.contains("无效的操作"));
	}
}

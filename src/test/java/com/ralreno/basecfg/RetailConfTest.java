/*
 * Runs the retail-store screens as admin through one full life cycle and a duplicate check. A
 * store created through the form gets a generated number, which the test reads back by name. That
 * number then drives a query, a paged re-query, an Excel export, an edit and a delete, with the
 * retail table and its link tables checked after each step. Names and baolei numbers take a suffix
 * from System.nanoTime so reruns are unlikely to meet earlier rows.
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Retail stores: create and update through proc_SaveRetailInfo, query with paging, export, delete. */
public class RetailConfTest {

	private static final String PATH = "/basecfg/retailconf.do";

	/**
	 * A fresh session is made and logged in before every test.
	 */
	private Browser b;

	@Before
	public void login() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Column order matters to callers: 0 retail_no, 3 address, 4 state, 6 channel id, 8
	 * is_sanxing. Returns null when no store has the name.
	 */
	private static String[] retail(String name) {
		List rows = WebTestServer.query("select retail_no, prov_code, city_code, retail_addr, retail_state, baolei_no,"
				+ " retail_qd_id, client_id, is_sanxing from retail where retail_name = '" + name + "'");
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	/**
	 * Creates a store in province 200 and city 755 with channel type 2, is_sanxing 0 and store
	 * types 2 and 5, the types sent as repeated mutilChecked values. Only the name and baolei vary
	 * between calls.
	 */
	private String create(String name, String baolei) throws Exception {
		return b.post(PATH, "action", "createretailconf", "retail_name", name, "prov_code", "200", "city_code", "755",
				"retail_addr", "深圳福田华强北1号", "phone_no", "13800000001", "service_principal", "张三",
				"juridical_person", "李四", "retail_phone", "0755-1234", "baolei_no", baolei, "retail_state", "1",
				"begin_time", "", "qudao_id", "2", "client_id", "01.02.0755.0001", "is_sanxing", "0",
				"mutilChecked", "2", "mutilChecked", "5");
	}

	@Test
	public void createQueryExportUpdateDelete() throws Exception {
		String name = "华强北店" + System.nanoTime() % 100000;
		String baolei = "BL" + System.nanoTime() % 1000000;
		String query = b.get("/basecfg/retailconf.do?action=showquery");
		assertTrue(query, query.contains("name=\"retail_type_id\"") && query.contains(">专卖店</option>"));
		String form = b.get("/basecfg/retailconf.do?action=showcreate");
		// The type checkboxes are written inside a JavaScript string, hence the escaped quotes and
		// double space in the expected text.
		assertTrue(form, form.contains("name=\\'mutilChecked\\'  value=\\'2\\'>品牌专卖店") && form.contains("new WebFXTree("));
		String saved = create(name, baolei);
		assertTrue(saved, saved.contains("添加零售店信息成功"));
		String[] r = retail(name);
		assertNotNull(r);
		// The number is the province and city codes followed by five digits, for example 200755
		// then 00042.
		assertTrue(r[0], r[0].matches("200755\\d{5}"));
		assertEquals("深圳福田华强北1号", r[3]);
		assertEquals("1", r[4]);
		assertEquals("2", r[6]);
		assertEquals("0", r[8]);
		// One active link row per selected type, so two for types 2 and 5.
		assertEquals(2, WebTestServer.query("select 1 from retail_vs_retail_type where retail_no = '" + r[0] + "' and status = 1").size());
		// the store's pseudo-seller and its relation
		assertEquals("2", ((String[]) WebTestServer.query("select seller_type from seller where seller_no = '" + r[0] + "'").get(0))[0]);
		// The pseudo-seller uses the store number as its own seller number and is linked to that
		// same store.
		assertEquals(1, WebTestServer.query("select 1 from seller_vs_retail where seller_no = '" + r[0] + "' and retail_no = '" + r[0] + "' and status = 1").size());

		String list = b.post(PATH, "action", "queryretailconf", "retail_no", r[0], "province_code", "200", "retail_state", "");
		// The selected types are shown by name joined with a comma, and client_id is shown as the
		// company name.
		assertTrue(list, list.contains(name) && list.contains("品牌专卖店,家电卖场") && list.contains("深圳华强电子通讯有限公司"));
		assertTrue(list, list.contains("name=\"querySql\" value=\""));
		// the paging form posts querySql back
		String querySql = list.replaceAll("(?s).*name=\"querySql\" value=\"([^\"]*)\".*", "$1").replace("&#39;", "'");
		// The regex lifts the hidden field's value out of the page and turns &#39; back into a
		// quote, so the server gets the SQL text it rendered.
		String page = b.post(PATH, "action", "queryretailconf", "querySql", querySql, "pageController.currentPage", "1");
		assertTrue(page, page.contains(name));

		// Export takes the same querySql, and the raw response bytes are read as a workbook with
		// jxl.
		b.post(PATH, "action", "export", "querySql", querySql);
		assertTrue(b.contentType, b.contentType.startsWith("application/vnd.ms-excel"));
		Sheet s = Workbook.getWorkbook(new ByteArrayInputStream(b.body)).getSheet(0);
		assertEquals("零售店编号", s.getCell(0, 0).getContents());
		assertEquals(r[0], s.getCell(0, 1).getContents());
		assertEquals(name, s.getCell(1, 1).getContents());
		// Column 2 shows the province name for code 200, and column 11 holds the baolei number.
		assertEquals("广东", s.getCell(2, 1).getContents());
		assertEquals("是", s.getCell(4, 1).getContents());
		assertEquals(baolei, s.getCell(11, 1).getContents());

		String edit = b.post(PATH, "action", "showupdateretailconf", "mutilChecked", r[0]);
		assertTrue(edit, edit.contains("value=\"" + name + "\"") && edit.contains("value=\"update\""));
		String renamed = name + "新";
		// The update sets state 2, channel 3 and a single store type 6, and blanks several
		// optional fields.
		String updated = b.post(PATH, "action", "update", "retail_no", r[0], "retail_name", renamed, "prov_code", "200",
				"city_code", "755", "retail_addr", "新地址", "phone_no", "", "service_principal", "王五", "juridical_person", "",
				"retail_phone", "", "baolei_no", baolei, "retail_state", "2", "begin_time", "2024-01-01", "qudao_id", "3",
				"client_id", "", "is_sanxing", "1", "mutilChecked", "6");
		assertTrue(updated, updated.contains("更新零售店信息成功"));
		String[] u = retail(renamed);
		assertEquals(r[0], u[0]);
		assertEquals("新地址", u[3]);
		assertEquals("2", u[4]);
		assertEquals("3", u[6]);
		assertEquals(1, WebTestServer.query("select 1 from retail_vs_retail_type where retail_no = '" + r[0] + "' and retail_type_id = 6").size());
		// Counting rows of any status still gives one, so the update replaces the old type links
		// instead of adding to them.
		assertEquals(1, WebTestServer.query("select 1 from retail_vs_retail_type where retail_no = '" + r[0] + "'").size());
		// a stopped store cannot be edited
		assertTrue(b.post(PATH, "action", "showupdateretailconf", "mutilChecked", r[0]).contains("停用状态不能修改"));

		String deleted = b.post(PATH, "action", "delete", "mutilChecked", r[0]);
		assertTrue(deleted, deleted.contains("删除零售店信息成功"));
		// After delete no row has the name, so the store row is removed rather than flagged.
		assertNull(retail(renamed));
	}

	@Test
	public void duplicateNameOrBaoleiRefused() throws Exception {
		String name = "重复店" + System.nanoTime() % 100000;
		String baolei = "BD" + System.nanoTime() % 1000000;
		assertTrue(create(name, baolei).contains("添加零售店信息成功"));
		// The same name with a different baolei number is refused.
		assertTrue(create(name, "X" + baolei).contains("编号或名称重复"));
		// A new name with a baolei number already taken is refused too.
		assertTrue(create(name + "2", baolei).contains("编号或名称重复"));
		// The LIKE pattern would also match the name2 variant, so a count of one shows that
		// neither refused create stored a row.
		assertEquals(1, WebTestServer.query("select 1 from retail where retail_name like '" + name + "%'").size());
	}
}

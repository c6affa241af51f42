/*
 * Drives the after-sales stock-in page and the borrow-from-central-stock page through one
 * logged-in Browser. Each test gets a fresh order number from action=load, imports a generated
 * workbook or posts grid rows as JSON, then checks the response and reads the tables directly.
 * Stored rows go into after_total_store_detail with a master row in after_total_store_master, and
 * are also recorded in the good-product or bad-product tables according to their kind. The tests
 * share model 99821 with IMEI prefix 998210, which the class setup inserts.
 */
package com.ralreno.afterSale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** After-sales stock-in (DAPinputAction) and borrow from the central stock (brrowFromTotalAction): JSON over HTTP. */
public class AfterSaleStockTest {

	/**
	 * One session for the whole class, opened in login before any test runs.
	 */
	private static Browser admin;
	/**
	 * Evaluated once when the class loads, in the same yyyy-MM-dd form the server returns as
	 * outdate and the SQL to_char check produces.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	@BeforeClass
	public static void login() throws Exception {
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		WebTestServer.update("insert into terminal_type (id, name, status, qingku_flag, kind_id) values (99821, 'AS-DAP1', 1, '1', 6)");
		WebTestServer.update("insert into imei_type (terminal_type_id, imei_fir6, terminal_type_name) values (99821, '998210', 'AS-DAP1')");
	}

	/**
	 * Asserts HTTP 200 and parses the body as UTF-8; the GBK string that post returns is not used.
	 */
	static JSONObject json(String path, String... nv) throws Exception {
		admin.post(path, nv);
		assertEquals(200, admin.status);
		return JSONObject.fromObject(new String(admin.body, "UTF-8"));
	}

	/**
	 * Header row of every imported sheet. It is sheet row 1, so the first data row is reported as
	 * row 2 in error messages.
	 */
	static final String[] HEAD = { "机型", "颜色", "类别", "串号", "备注" };

	/** load gives a new number and today's date, and the four lists */
	static String newNumber(String path) throws Exception {
		JSONObject j = json(path, "action", "load");
		assertEquals(Boolean.TRUE, j.get("success"));
		JSONObject d = j.getJSONArray("data").getJSONObject(0);
		assertEquals(TODAY, d.getString("outdate"));
		String rkno = d.getString("rkno");
		assertTrue(rkno, rkno.matches("\\d{8}ZS"));
		assertTrue(j.getJSONObject("data_terminal").toString(), j.getJSONObject("data_terminal").toString().contains("\"AS-DAP1\""));
		assertTrue(j.getJSONObject("data_color").toString().contains("黑色"));
		assertTrue(j.getJSONObject("data_IMEI6").toString(), j.getJSONObject("data_IMEI6").toString().contains("998210"));
		return rkno;
	}

	/**
	 * Linear search on the IMEI field; returns null when no row has it.
	 */
	static JSONObject row(JSONArray data, String imei) {
		for (int i = 0; i < data.size(); i++) {
			if (imei.equals(data.getJSONObject(i).getString("IMEI"))) {
				return data.getJSONObject(i);
			}
		}
		return null;
	}

	@Test
	public void dapStockInImportsEditsAndDeletes() throws Exception {
		String page = admin.get("/afterSale/DAPinput.do?action=list");
		assertTrue(page, page.contains("/afterSale/DAPinput.do") && page.contains("name=\"file\""));
		JSONObject loaded = json("/afterSale/DAPinput.do", "action", "load");
		assertTrue(loaded.getJSONObject("data_subCmp").toString().contains("浙江分公司"));
		String rkno = newNumber("/afterSale/DAPinput.do");

		// Row 2 is a good AS-DAP1 and row 3 a bad one under the lower-case name. Row 4 has an
		// unknown colour and row 5 an empty colour. Only rows 2 and 3 are stored, so the
		// lower-case model name is accepted.
		byte[] xls = WebTestServer.xls(new String[][] { HEAD, { "AS-DAP1", "黑色", "良品", "998210000000011", "r1" },
				{ "as-dap1", "白色", "不良品", "998210000000029", "r2" }, { "AS-DAP1", "紫色", "良品", "998210000000037", "r3" },
				{ "AS-DAP1", "", "良品", "998210000000045", "r4" } });
		admin.upload("/afterSale/DAPinput.do", "file", "dap.xls", xls, "action", "input", "rkno", rkno, "outdate", TODAY,
				"postdesc", "测试入库");
		JSONObject j = JSONObject.fromObject(new String(admin.body, "UTF-8"));
		assertEquals(j.toString(), Boolean.TRUE, j.get("success"));
		String text = j.toString();
		// Import errors come back inside a successful response, numbered by sheet row: purple at
		// row 4 and the empty colour at row 5.
		assertTrue(text, text.contains("第4行：颜色【紫色】输入有误") && text.contains("第5行：颜色【】输入有误"));
		assertEquals("2", WebTestServer.one("select count(*) from after_total_store_detail where physical_no='" + rkno + "'"));
		// The 良品 row goes to the good-product table and the 不良品 row to the bad-product table.
		assertEquals("998210000000011", WebTestServer.one("select imei from after_as_goodproduct_detail where physical_no='" + rkno + "'"));
		assertEquals("998210000000029", WebTestServer.one("select imei from after_as_badproduct_detail where physical_no='" + rkno + "'"));
		// The master row records the logged-in user, postdesc as the remark, the uploaded file
		// name and the order date.
		String[] master = (String[]) WebTestServer.query("select login_no, put_remark, file_name, to_char(put_time,'yyyy-mm-dd') from after_total_store_master where physical_no='" + rkno + "'").get(0);
		assertEquals("admin", master[0]);
		assertEquals("测试入库", master[1]);
		assertEquals("dap.xls", master[2]);
		assertEquals(TODAY, master[3]);

		j = json("/afterSale/DAPinput.do", "action", "getData", "rkno", rkno, "outdate", TODAY);
		JSONArray data = j.getJSONArray("data");
		assertEquals(2, data.size());
		JSONObject good = row(data, "998210000000011");
		// Kind 1 means good; termin_name carries the model id, not its name.
		assertEquals("1", good.getString("kind"));
		assertEquals("99821", good.getString("termin_name"));

		// a new row, and the good one changed to "unknown" with a new IMEI (kinds 0 and 1 share the good table)
		good.put("kind", "0");
		good.put("IMEI", "998210000000052");
		JSONObject added = new JSONObject();
		added.put("pk", "");
		added.put("physical_no", rkno);
		added.put("termin_name", "99821");
		added.put("color", "2");
		added.put("kind", "1");
		added.put("IMEI", "998210000000060");
		added.put("remark", "new");
		JSONArray edit = new JSONArray();
		edit.add(good);
		edit.add(added);
		// Rows with an empty pk are inserted and the others are updated by pk. Three rows come
		// back: the untouched bad one, the edited one and the new one.
		j = json("/afterSale/DAPinput.do", "action", "saveData", "data", edit.toString(), "rkno", rkno, "outdate", TODAY,
				"postdesc", "edit", "fileName", "dap.xls");
		assertEquals(j.toString(), Boolean.TRUE, j.get("success"));
		assertEquals(3, j.getJSONArray("data").size());
		// The detail row keeps kind 0, while the good table holds both the renamed IMEI and the
		// new one.
		assertEquals("0", WebTestServer.one("select kind from after_total_store_detail where imei='998210000000052'"));
		List goods = WebTestServer.query("select imei from after_as_goodproduct_detail where physical_no='" + rkno + "' order by imei");
		assertEquals(2, goods.size());
		assertEquals("998210000000052", ((String[]) goods.get(0))[0]);
		assertEquals("998210000000060", ((String[]) goods.get(1))[0]);
		// Both good rows share one good-product master for the order.
		assertEquals("1", WebTestServer.one("select count(*) from after_as_goodproduct_master where physical_no='" + rkno + "'"));

		// Taken from the getData result from before the save; this row was not edited, so its pk
		// still matches.
		JSONObject bad = row(data, "998210000000029");
		JSONArray del = new JSONArray();
		del.add(bad);
		j = json("/afterSale/DAPinput.do", "action", "delData", "data", del.toString());
		assertEquals(Boolean.TRUE, j.get("success"));
		assertEquals("0", WebTestServer.one("select count(*) from after_total_store_detail where imei='998210000000029'"));
		// Deleting removes the IMEI from both the total detail and the bad-product detail.
		assertEquals("0", WebTestServer.one("select count(*) from after_as_badproduct_detail where imei='998210000000029'"));
	}

	/** a grid row as the page posts it (model AS-DAP1, colour 2) */
	static JSONObject gridRow(String pk, String kind, String imei) {
		JSONObject r = new JSONObject();
		r.put("pk", pk);
		r.put("termin_name", "99821");
		r.put("color", "2");
		r.put("kind", kind);
		r.put("IMEI", imei);
		r.put("remark", "n");
		return r;
	}

	/** a save whose last row edits an older order's row still writes the headers of the new order */
	@Test
	public void dapSaveOfANewRowThenAnEditWritesTheHeaders() throws Exception {
		WebTestServer.update("insert into after_total_store_detail (id, kind, physical_no, terminal_type_id, color_id, imei, remark, is_in)"
				+ " values (998219001, 1, '99999901ZS', 99821, 2, '998210000000201', 'old', 0)");
		String rkno = newNumber("/afterSale/DAPinput.do");
		JSONArray batch = new JSONArray();
		batch.add(gridRow("", "2", "998210000000219"));
		batch.add(gridRow("998219001", "1", "998210000000201"));
		JSONObject j = json("/afterSale/DAPinput.do", "action", "saveData", "data", batch.toString(), "rkno", rkno, "outdate", TODAY,
				"postdesc", "mixed", "fileName", "");
		assertEquals(j.toString(), Boolean.TRUE, j.get("success"));
		assertEquals("1", WebTestServer.one("select count(*) from after_total_store_master where physical_no='" + rkno + "'"));
		assertEquals("1", WebTestServer.one("select count(*) from after_as_badproduct_master where physical_no='" + rkno + "'"));
	}

	/** the same for a borrow order */
	@Test
	public void borrowSaveOfANewRowThenAnEditWritesTheHeaders() throws Exception {
		WebTestServer.update("insert into after_total_store_detail (id, kind, physical_no, terminal_type_id, color_id, imei, remark, is_in)"
				+ " values (998219002, 1, '99999902ZS', 99821, 2, '998210000000227', 'old', 0)");
		String rkno = newNumber("/afterSale/brrowFromTotal.do");
		JSONArray batch = new JSONArray();
		batch.add(gridRow("", "1", "998210000000235"));
		batch.add(gridRow("998219002", "1", "998210000000227"));
		JSONObject j = json("/afterSale/brrowFromTotal.do", "action", "saveData", "data", batch.toString(), "rkno", rkno, "outdate",
				TODAY, "postdesc", "mixed", "fileName", "");
		assertEquals(j.toString(), Boolean.TRUE, j.get("success"));
		assertEquals("1", WebTestServer.one("select count(*) from after_total_store_master where physical_no='" + rkno + "'"));
		assertEquals("1", WebTestServer.one("select count(*) from after_as_goodproduct_master where physical_no='" + rkno + "'"));
	}

	/** a model whose name is stored in lower case still matches its IMEI prefix */
	@Test
	public void dapImportOfAModelStoredInLowerCase() throws Exception {
		WebTestServer.update("insert into terminal_type (id, name, status, qingku_flag, kind_id) values (99822, 'as-dapl', 1, '1', 6)");
		WebTestServer.update("insert into imei_type (terminal_type_id, imei_fir6, terminal_type_name) values (99822, '998220', 'as-dapl')");
		String rkno = newNumber("/afterSale/DAPinput.do");
		byte[] xls = WebTestServer.xls(new String[][] { HEAD, { "as-dapl", "黑色", "良品", "998220000000017", "l" } });
		admin.upload("/afterSale/DAPinput.do", "file", "low.xls", xls, "action", "input", "rkno", rkno, "outdate", TODAY, "postdesc", "");
		String text = new String(admin.body, "UTF-8");
		assertFalse(text, text.contains("与机型不对应"));
		assertEquals("99822", WebTestServer.one("select terminal_type_id from after_total_store_detail where imei='998220000000017'"));
	}

	/** the menu opens the pages without an action */
	@Test
	public void pagesOpenWithoutAnAction() throws Exception {
		String page = admin.get("/afterSale/DAPinput.do");
		assertEquals(page, 200, admin.status);
		assertTrue(page, page.contains("/afterSale/DAPinput.do") && page.contains("name=\"file\""));
		page = admin.get("/afterSale/brrowFromTotal.do");
		assertEquals(page, 200, admin.status);
		assertTrue(page, page.contains("/afterSale/brrowFromTotal.do") && page.contains("name=\"file\""));
		page = admin.get("/afterSale/sixReport.do");
		assertEquals(page, 200, admin.status);
		assertTrue(page, page.contains("六大报表"));
	}

	@Test
	public void dapImportOfANonWorkbookIsRefused() throws Exception {
		admin.upload("/afterSale/DAPinput.do", "file", "x.xls", "not a workbook".getBytes(), "action", "input", "rkno",
				"99999999ZS", "outdate", TODAY, "postdesc", "");
		JSONObject j = JSONObject.fromObject(new String(admin.body, "UTF-8"));
		assertEquals(Boolean.FALSE, j.get("success"));
		assertEquals("您选择导入的Excel文件不存在。", j.getString("message"));
	}

	@Test
	public void borrowFromTheCentralStockImportsEditsAndDeletes() throws Exception {
		String page = admin.get("/afterSale/brrowFromTotal.do?action=list");
		assertTrue(page, page.contains("/afterSale/brrowFromTotal.do") && page.contains("name=\"file\""));
		String rkno = newNumber("/afterSale/brrowFromTotal.do");
		byte[] xls = WebTestServer.xls(new String[][] { HEAD, { "AS-DAP1", "黑色", "良品", "998210000000110", "b1" },
				{ "AS-DAP1", "白色", "不良品", "998210000000128", "b2" }, { "NO-SUCH", "白色", "", "998210000000136", "b3" } });
		admin.upload("/afterSale/brrowFromTotal.do", "file", "brrow.xls", xls, "action", "input", "rkno", rkno, "outdate", TODAY,
				"postdesc", "借出测试");
		JSONObject j = JSONObject.fromObject(new String(admin.body, "UTF-8"));
		assertEquals(j.toString(), Boolean.TRUE, j.get("success"));
		assertTrue(j.toString(), j.toString().contains("第4行：机型【NO-SUCH】不存在") && j.toString().contains("类别【】输入有误"));
		assertEquals("2", WebTestServer.one("select count(*) from after_total_store_detail where physical_no='" + rkno + "'"));
		String[] master = (String[]) WebTestServer.query("select login_no, put_remark from after_total_store_master where physical_no='" + rkno + "'").get(0);
		assertEquals("admin", master[0]);
		assertEquals("借出测试", master[1]);

		JSONArray data = json("/afterSale/brrowFromTotal.do", "action", "getData", "rkno", rkno, "outdate", TODAY).getJSONArray("data");
		assertEquals(2, data.size());
		// the bad one becomes good under a new IMEI; the good one becomes "unknown" (same table)
		JSONObject bad = row(data, "998210000000128");
		bad.put("kind", "1");
		bad.put("IMEI", "998210000000144");
		JSONObject good = row(data, "998210000000110");
		good.put("kind", "0");
		JSONArray edit = new JSONArray();
		edit.add(bad);
		edit.add(good);
		j = json("/afterSale/brrowFromTotal.do", "action", "saveData", "data", edit.toString(), "rkno", rkno, "outdate", TODAY,
				"postdesc", "edit", "fileName", "brrow.xls");
		assertEquals(j.toString(), Boolean.TRUE, j.get("success"));
		// After the save the order has no bad-product rows. Its two IMEIs, 110 unchanged and 144
		// new, are both in the good table.
		assertEquals("0", WebTestServer.one("select count(*) from after_as_badproduct_detail where physical_no='" + rkno + "'"));
		List goods = WebTestServer.query("select imei from after_as_goodproduct_detail where physical_no='" + rkno + "' order by imei");
		assertEquals(2, goods.size());
		assertEquals("998210000000110", ((String[]) goods.get(0))[0]);
		assertEquals("998210000000144", ((String[]) goods.get(1))[0]);

		JSONArray del = new JSONArray();
		// Reloads the order with an empty outdate to get the row under its new IMEI
		// 998210000000144, which the earlier data does not contain.
		del.add(row(json("/afterSale/brrowFromTotal.do", "action", "getData", "rkno", rkno, "outdate", "").getJSONArray("data"),
				"998210000000144"));
		j = json("/afterSale/brrowFromTotal.do", "action", "delData", "data", del.toString());
		assertEquals(Boolean.TRUE, j.get("success"));
		// One of the two rows is left in the total detail, and the deleted IMEI is gone from the
		// good table.
		assertEquals("1", WebTestServer.one("select count(*) from after_total_store_detail where physical_no='" + rkno + "'"));
		assertFalse(WebTestServer.query("select 1 from after_as_goodproduct_detail where imei='998210000000144'").size() > 0);
	}
}

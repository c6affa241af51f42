/*
 * Exercises the promoter-to-store relation pages end to end against the running web app, checking
 * both the HTML replies and the database rows they leave. Each test creates its own stores with
 * time-based numbers, so reruns do not collide. The test seeds stores straight into the database.
 * It then drives the two-step promoter creation through sellerconf.do and this page, and follows
 * the one relation through list, export, update and delete. It also checks the status of each
 * store's own pseudo-seller relation after every step. The relation status is a shared side effect
 * that moves whenever a real promoter is assigned to or taken off that store.
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Promoter-store relations: step 2 of promoter creation, show, add, update, export, delete. */
public class ShopAndSellerConfTest {

	private static final String PATH = "/basecfg/shopandsellerconf.do";

	/**
	 * A new Browser is made and logged in before every test, so no session state from one test
	 * reaches the next.
	 */
	private Browser b;

	@Before
	public void login() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/** a store with its pseudo-seller (seller_no = retail_no, seller_type 2) as proc_SaveRetailInfo leaves it */
	private static String store(String name) {
		// The last six digits of the nano clock give the store number; for example 123456789012 %
		// 1000000 = 789012, so the number becomes "S6789012". The same value is used as retail_no,
		// seller_no and the relation's seller and store.
		String no = "S6" + System.nanoTime() % 1000000;
		WebTestServer.update("insert into retail (retail_no, retail_name, prov_code, city_code, retail_type_id, retail_state, create_time)"
				+ " values ('" + no + "', '" + name + "', '250', '25', '2', 1, sysdate)");
		// The pseudo-seller is written with seller_type 2 and status 0, and its seller_no equals
		// the store number. pseudoStatus relies on this to find it.
		WebTestServer.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status, retail_no, create_time)"
				+ " values ('" + no + "', '" + name + "', '250', '25', 2, 0, '" + no + "', sysdate)");
		// The pseudo-seller's relation starts at status 1. The later asserts show it drop to 0
		// while a real promoter holds the store and return to 1 when the promoter leaves.
		WebTestServer.update("insert into seller_vs_retail (id, seller_no, retail_no, status, create_time) values (seq_sr_id.nextval, '"
				+ no + "', '" + no + "', 1, sysdate)");
		return no;
	}

	/**
	 * Takes the first relation row of the seller as {id, retail_no, status}, or null when the
	 * seller has none. The delete step compares against that null.
	 */
	private static String[] relation(String sellerNo) {
		List rows = WebTestServer.query("select id, retail_no, status from seller_vs_retail where seller_no = '" + sellerNo + "'");
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	/**
	 * Needs the pseudo relation to exist: with no row, get(0) throws instead of returning a
	 * status.
	 */
	private static String pseudoStatus(String retailNo) {
		return ((String[]) WebTestServer.query("select status from seller_vs_retail where seller_no = '" + retailNo + "'").get(0))[0];
	}

	@Test
	public void createWithStoreShowUpdateExportDelete() throws Exception {
		String r1 = store("关系一店");
		String r2 = store("关系二店");
		// Fourteen fixed characters plus a number from 1000 to 9999 give an 18-character card. For
		// example, a remainder of 1234 adds "2234", so each run gets a distinct id_card to look
		// the promoter up by.
		String idCard = "32010119880808" + (System.nanoTime() % 9000 + 1000);
		String step1 = b.post("/basecfg/sellerconf.do", "action", "createretailconf", "seller_name", "吴十", "province_code", "250",
				"city_code", "25", "id_card", idCard, "seller_sex", "1", "phone_no", "13600000000", "seller_type", "0",
				"seller_attribute_id", "1", "hire_date", "2024-03-01", "seller_birthday", "1988-08-08", "seller_edu", "3",
				"seller_prop", "新人");
		assertTrue(step1, step1.contains("请继续添加"));
		String form = b.get(PATH + "?action=showcreateshoprelation");
		assertTrue(form, form.contains("value=\"createconf\""));
		// Only the store is posted. The promoter made in step one must therefore be held between
		// the two requests for this browser, and the rest of the test only works when both steps
		// run in this order.
		String saved = b.post(PATH, "action", "createconf", "retail_no", r1);
		assertTrue(saved, saved.contains("保存零售店促销员对应关系成功"));
		String[] s = (String[]) WebTestServer.query("select seller_no, seller_name, hire_date, seller_birthday, prop, status from seller"
				+ " where id_card = '" + idCard + "'").get(0);
		String sellerNo = s[0];
		// The generated seller number must be 25, the posted city code, followed by exactly five
		// digits.
		assertTrue(sellerNo, sellerNo.matches("25\\d{5}"));
		assertEquals("吴十", s[1]);
		// The form dates are posted as yyyy-MM-dd and are expected back in the table without
		// separators, as yyyyMMdd.
		assertEquals("20240301", s[2]);
		assertEquals("19880808", s[3]);
		assertEquals("新人", s[4]);
		assertEquals("0", s[5]);
		String[] rel = relation(sellerNo);
		assertEquals(r1, rel[1]);
		assertEquals("1", rel[2]);
		// Assigning r1 to a real promoter set r1's pseudo relation to 0.
		assertEquals("0", pseudoStatus(r1));

		String list = b.post(PATH, "action", "showrelation", "seller_no", sellerNo);
		assertTrue(list, list.contains("<td>" + r1 + "</td>") && list.contains("关系一店") && list.contains("有效"));
		assertTrue(b.get(PATH + "?action=showrelation&pathtype=1&seller_no=" + sellerNo).contains("<td>" + r1 + "</td>"));
		// a promoter of this province already has a store; the same pair again is refused too
		assertTrue(b.post(PATH, "action", "createoutconf", "seller_no", sellerNo, "retail_no", r2).contains("该促销员已经分配零售店"));
		// An unknown seller number is answered with the does-not-exist message rather than an
		// error page.
		assertTrue(b.post(PATH, "action", "createoutconf", "seller_no", "NOSUCH", "retail_no", r2).contains("该促销员不存在"));

		// Takes the value of the hidden querySql input from the list page and turns &#39; back
		// into apostrophes. The export action then receives the same SQL the list was built from.
		String querySql = list.replaceAll("(?s).*name=\"querySql\" value=\"([^\"]*)\".*", "$1").replace("&#39;", "'");
		b.post(PATH, "action", "export", "querySql", querySql);
		// b.body holds the raw bytes of the export reply, which jxl reads as a workbook. In the
		// sheet, row 0 is the header, so row 1 is the only relation.
		Sheet x = Workbook.getWorkbook(new ByteArrayInputStream(b.body)).getSheet(0);
		assertEquals(sellerNo + "(吴十)", x.getCell(0, 1).getContents());
		assertEquals(r1 + "(关系一店)", x.getCell(1, 1).getContents());
		assertEquals("有效", x.getCell(2, 1).getContents());

		// mutilChecked carries the relation id, taken from the first column of relation().
		String edit = b.post(PATH, "action", "showupdate", "mutilChecked", rel[0]);
		assertTrue(edit, edit.contains("name=\"old_retail_no\" value=\"" + r1 + "\""));
		String updated = b.post(PATH, "action", "update", "id", rel[0], "seller_no", sellerNo, "old_seller_no", sellerNo,
				"old_retail_no", r1, "retail_no", r2, "status", "1");
		assertTrue(updated, updated.contains("更新零售店促销员对应关系成功"));
		assertEquals(r2, relation(sellerNo)[1]);
		// Moving the promoter from r1 to r2 restores r1's pseudo relation to 1 and sets r2's to 0.
		assertEquals("1", pseudoStatus(r1));
		assertEquals("0", pseudoStatus(r2));

		String deleted = b.post(PATH, "action", "delete", "mutilChecked", rel[0]);
		assertTrue(deleted, deleted.contains("删除零售店促销员对应关系成功"));
		// The delete removes the relation row itself, so relation() finds nothing, and r2's pseudo
		// relation goes back to 1.
		assertEquals(null, relation(sellerNo));
		assertEquals("1", pseudoStatus(r2));
	}

	/** a promoter whose name has an apostrophe is saved with its store */
	@Test
	public void createAPromoterNamedWithAnApostrophe() throws Exception {
		String r1 = store("撇号店");
		String idCard = "32010119900101" + (System.nanoTime() % 9000 + 1000);
		String step1 = b.post("/basecfg/sellerconf.do", "action", "createretailconf", "seller_name", "O'Neil", "province_code", "250",
				"city_code", "25", "id_card", idCard, "seller_sex", "1", "phone_no", "13600000001", "seller_type", "0",
				"seller_attribute_id", "1", "hire_date", "2024-03-01", "seller_birthday", "1990-01-01", "seller_edu", "3",
				"seller_prop", "新人");
		assertTrue(step1, step1.contains("请继续添加"));
		String saved = b.post(PATH, "action", "createconf", "retail_no", r1);
		assertTrue(saved, saved.contains("保存零售店促销员对应关系成功"));
		assertEquals("O'Neil", WebTestServer.one("select seller_name from seller where id_card = '" + idCard + "'"));
	}

	@Test
	public void refusedWithoutLogin() throws Exception {
		Browser anonymous = new Browser();
		String page = anonymous.post(PATH, "action", "showrelation", "seller_no", "x");
		// A browser that never logged in must not see the relation page; the reply must hold a
		// password field instead, as the login form does.
		assertFalse(page, page.contains("促销员零售店关系"));
		assertTrue(page, page.contains("password"));
	}
}

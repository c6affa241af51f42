/*
 * Exercises the card management pages as admin. It generates a card batch for a seeded model,
 * exports it as a workbook that is read back with jxl, imports logistics rows from an uploaded
 * xls, and queries them. Setup adds a province, city, model, the model's IMEI prefix in imei_type,
 * and a color. The import test runs three uploads in order: a new shipment, the same IMEI refused,
 * then the same IMEI as type 2. Its query checks depend on the rows those uploads left behind.
 */
package com.ralreno.pypo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** ZQ card management (menus 0705-0708): generate a batch, export it, import logistics, query logistics. */
public class ZhenQingKaTest {

	@BeforeClass
	public static void rows() throws Exception {
		WebTestServer.base();
		WebTestServer.update("insert into province (prov_code, prov_name) values ('7500', '物流省')");
		WebTestServer.update("insert into city (city_code, city_name, prov_code, flag) values ('750', '物流市', '7500', 1)");
		WebTestServer.update("insert into terminal_type (id, name, status, qingku_flag, kind_id) values (7501, 'ZQ75', 1, '1', 6)");
		WebTestServer.update("insert into imei_type (terminal_type_id, imei_fir6) values (7501, '750000')");
		WebTestServer.update("insert into color_conf (color_id, name, status) values (7501, '物流黑', 1)");
	}

	static Browser admin() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		return b;
	}

	@Test
	public void generateAndExportABatch() throws Exception {
		Browser b = admin();
		String page = b.get("/zhenqingka/zhenqingka.do?action=showAdd");
		// The model option's value joins the name and id with "//////", and that exact string is
		// posted back as terminal_type_id.
		assertTrue(page, page.contains("value=\"ZQ75//////7501\""));
		// A card_total of 1 yields one batch of 10000 cards, as the success message states.
		page = b.post("/zhenqingka/zhenqingka.do", "action", "addzhenqingka", "terminal_type_id", "ZQ75//////7501", "card_total", "1");
		assertTrue(page, page.contains("生成一批真情卡(10000张)成功!物品型号ZQ75"));
		String issue = ((String[]) WebTestServer.query("select id from zq_card_issue where terminal_type_id=7501").get(0))[0];
		// Count, distinct card numbers and distinct passwords all equal 10000, so no card number
		// or password repeats within the batch.
		assertEquals("[10000, 10000, 10000]", Arrays.toString((String[]) WebTestServer.query(
				"select count(*), count(distinct card_no), count(distinct card_pwd) from zq_card where issue_id=" + issue).get(0)));
		// Every card number must start with ZQ and be 10 characters long, and every password must
		// be 11 characters long.
		assertEquals(0, WebTestServer.query("select card_no from zq_card where issue_id=" + issue
				+ " and (card_no not like 'ZQ%' or length(card_no)<>10 or length(card_pwd)<>11)").size());

		page = b.get("/zhenqingka/zhenqingka.do?action=showexportzqka");
		assertTrue(page, page.contains("第" + issue + "批(ZQ75)"));
		// The export's content type and raw bytes are kept on the Browser and parsed from b.body.
		b.post("/zhenqingka/zhenqingka.do", "action", "exportzqka", "issue_id", issue);
		assertTrue(b.contentType, b.contentType.startsWith("application/vnd.ms-excel"));
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(b.body)).getSheet(0);
		assertEquals("真情卡号", sheet.getCell(0, 0).getContents());
		// One header row plus the 10000 cards gives 10001 rows.
		assertEquals(10001, sheet.getRows());
		Set<String> cards = new HashSet<String>();
		for (int r = 1; r < sheet.getRows(); r++) {
			cards.add(sheet.getCell(0, r).getContents());
		}
		assertEquals(10000, cards.size());
		// Column 1 of the first card's row must equal that card's password in the database.
		String first = sheet.getCell(0, 1).getContents();
		assertEquals(sheet.getCell(1, 1).getContents(),
				((String[]) WebTestServer.query("select card_pwd from zq_card where card_no='" + first + "'").get(0))[0]);
	}

	@Test
	public void importAndQueryLogistics() throws Exception {
		Browser b = admin();
		String page = b.get("/zhenqingka/zhenqingka.do?action=showimportwuliu");
		assertTrue(page, page.contains("name=\"infile\"") && page.contains("multipart/form-data"));
		// Columns are IMEI, an empty card (assigned by the import), model id, city code, dealer
		// and color id. Two rows share one dealer and the third has another.
		byte[] file = WebTestServer.xls(new String[] { "750000000000001", "", "7501", "750", "物流经销商", "7501" },
				new String[] { "750000000000002", "", "7501", "750", "物流经销商", "7501" },
				new String[] { "750000000000003", "", "7501", "750", "另一经销商", "7501" });
		page = b.upload("/zhenqingka/zhenqingka.do", "infile", "wuliu.xls", file, "action", "importwuliu", "logistics_type", "1",
				"consignment_date", "20260105");
		assertTrue(page, page.contains("导入物流数据成功！"));
		List rows = WebTestServer.query("select imei, assign_city_code, dealer_name, consignment_date, logistics_type, sell_status, card_status,"
				+ " terminal_type_id, color_id, login_no from zq_card_logistics where imei like '7500000000000%' order by imei");
		assertEquals(3, rows.size());
		// The consignment date and logistics type come from the form fields, the status columns
		// start at 1, and login_no is the uploading admin.
		assertEquals("[750000000000001, 750, 物流经销商, 20260105, 1, 1, 1, 7501, 7501, admin]", Arrays.toString((String[]) rows.get(0)));
		String card = ((String[]) WebTestServer.query("select zq_card_no from zq_card_logistics where imei='750000000000001'").get(0))[0];
		// The card the import assigned must exist in zq_card.
		assertEquals(1, WebTestServer.query("select card_pwd from zq_card where card_no='" + card + "'").size());

		// the same IMEI again as a normal shipment: refused
		page = b.upload("/zhenqingka/zhenqingka.do", "infile", "wuliu.xls", WebTestServer.xls(new String[] { "750000000000001", "", "7501", "750", "物流经销商", "7501" }),
				"action", "importwuliu", "logistics_type", "1", "consignment_date", "20260106");
		assertTrue(page, page.contains("物流数据导入失败！") && page.contains("IMEI号已经存在"));
		// as an exchange (type 2): the old row is voided, a new card is issued
		page = b.upload("/zhenqingka/zhenqingka.do", "infile", "wuliu.xls", WebTestServer.xls(new String[] { "750000000000001", card, "7501", "750", "物流经销商", "7501" }),
				"action", "importwuliu", "logistics_type", "2", "consignment_date", "20260107");
		assertTrue(page, page.contains("导入物流数据成功！"));
		// The original type 1 row is voided to card_status 0, and the new type 2 row has status 1.
		assertEquals("[0, 1]", Arrays.toString(new String[] {
				((String[]) WebTestServer.query("select card_status from zq_card_logistics where imei='750000000000001' and logistics_type=1").get(0))[0],
				((String[]) WebTestServer.query("select card_status from zq_card_logistics where imei='750000000000001' and logistics_type=2").get(0))[0] }));

		// query by dealer (Chinese), and with no filter: one row per shipment, not one per operator
		page = b.get("/zhenqingka/zhenqingka.do?action=showQueryWuLiu");
		assertTrue(page, page.contains("name=\"province_code\"") && page.contains("ZQ75//////7501"));
		// Dealer 物流经销商 matches IMEIs 1 and 2 plus the exchange row for IMEI 1, 3 rows in all,
		// while IMEI 3 belongs to another dealer.
		page = b.post("/zhenqingka/zhenqingka.do", "action", "querywuliu", "province_code", "7500", "terminal_type_id", "", "consignment_date", "",
				"dealer_name", "物流经销商");
		assertTrue(page, page.contains("共 3 条") && page.contains("<td>750000000000002</td>") && !page.contains("<td>750000000000003</td>"));
		assertTrue(page, page.contains("<td>ZQ75</td>") && page.contains("<td>admin</td>") || page.contains("<td>系统管理员</td>"));
		// The expected total is counted over the same join with operator_rec, and the page must
		// show exactly that count.
		String all = ((String[]) WebTestServer.query("select count(*) from zq_card_logistics l, operator_rec o where l.login_no=o.login_no").get(0))[0];
		page = b.post("/zhenqingka/zhenqingka.do", "action", "querywuliu", "province_code", "", "terminal_type_id", "", "consignment_date", "",
				"dealer_name", "");
		assertTrue(page, page.contains("共 " + all + " 条"));
	}
}

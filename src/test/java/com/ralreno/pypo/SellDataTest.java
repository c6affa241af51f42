/*
 * Drives the sales report pages through a logged-in Browser, posting IMEI or card numbers for a
 * seeded province, city, retail, seller and five unsold logistics rows. Each test submits the
 * create form, either as typed lines or as an uploaded xls. It checks both the counters on the
 * result page and the rows written to sell_data or left out of it. Setup also sets the
 * REPORT_SWITCH system parameter before any test posts. Tests that need extra IMEIs, sellers or
 * retails insert their own, each with numbers no other test uses.
 */
package com.ralreno.pypo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Web sales report by IMEI or card number (menu 0701 typed, 0702 xls upload): SellDataAction. */
public class SellDataTest {

	/**
	 * Same yyyy-MM-dd format as strSellTime, so it is both posted as the sale date and expected
	 * prefilled on the input page.
	 */
	static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	@BeforeClass
	public static void rows() throws Exception {
		WebTestServer.base();
		String[] sql = {
			"insert into province (prov_code, prov_name) values ('7200', '网报省')",
			"insert into city (city_code, city_name, prov_code, flag) values ('720', '网报市', '7200', 1)",
			"insert into terminal_type (id, name, status, qingku_flag, kind_id) values (7201, 'SELL72', 1, '1', 6)",
			"insert into retail (retail_no, retail_name, prov_code, city_code, service_principal, retail_state, create_time)"
				+ " values ('7200000001', '网报零售店', '7200', '720', '专员乙', 1, sysdate)",
			"insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status, retail_no, create_time)"
				+ " values ('720001', '网报促销员', '7200', '720', 0, 0, '7200000001', sysdate)",
			"insert into seller_vs_retail (id, seller_no, retail_no, status, create_time) values (seq_sr_id.nextval, '720001', '7200000001', 1, sysdate)",
		};
		for (String s : sql) {
			WebTestServer.update(s);
		}
		// For i=3 this gives IMEI 720000000000003 and card 7200000003. sell_status starts at 1 and
		// a stored sale turns it to 0.
		for (int i = 1; i <= 5; i++) {
			WebTestServer.update("insert into zq_card_logistics (imei, zq_card_no, assign_city_code, logistics_type, sell_status, query_flag, card_status, terminal_type_id, login_no, create_time)"
					+ " values ('72000000000000" + i + "', '720000000" + i + "', '720', 1, 1, 0, 1, 7201, 'admin', sysdate)");
		}
		WebTestServer.update("update system_parameter set param_value='2' where param_code='REPORT_SWITCH'");
	}

	/**
	 * Returns the base form as name/value pairs followed by the extra pairs. For example,
	 * fields("imei", "x") yields 14 entries ending in imei, x.
	 */
	static String[] fields(String... extra) {
		String[] base = { "action", "create", "provCode", "7200", "cityCode", "720", "retailNo", "7200000001", "sellerNo", "720001",
				"strSellTime", TODAY };
		// copyOf pads base with nulls to the full length, and arraycopy then fills the tail with
		// the extra pairs.
		String[] all = Arrays.copyOf(base, base.length + extra.length);
		System.arraycopy(extra, 0, all, base.length, extra.length);
		return all;
	}

	static Browser admin() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		return b;
	}

	@Test
	public void typedImeiAndCardNumbers() throws Exception {
		Browser b = admin();
		String page = b.get("/pypo/selldata.do?action=input");
		assertTrue(page, page.contains("name=\"imei\"") && page.contains("value=\"create\"") && page.contains(TODAY));
		// Three CRLF-separated entries: IMEI 1, card 7200000002 (which resolves to IMEI 2), and an
		// IMEI with no logistics row. That gives 3 reported, 2 sold and 1 not found.
		page = b.post("/pypo/selldata.do", fields("imei", "720000000000001\r\n7200000002\r\n729999999999999"));
		assertTrue(page, page.contains("<td id=\"totalReport\">3</td>"));
		assertTrue(page, page.contains("<td id=\"totalSell\">2</td>") && page.contains("<td id=\"normalSell\">2</td>"));
		assertTrue(page, page.contains("<td id=\"imeiNotExist\">1</td>") && page.contains("IMEI号729999999999999不存在。"));
		List rows = WebTestServer.query("select imei, zq_card_no, retail_no, seller_no, prov_code, report_method, ch_status, to_char(sell_time,'yyyy-mm-dd')"
				+ " from sell_data where seller_no='720001' order by imei");
		assertEquals(2, rows.size());
		// The card number comes from IMEI 1's logistics row, and province, retail and seller come
		// from the form.
		assertEquals("[720000000000001, 7200000001, 7200000001, 720001, 7200, 1, 0, " + TODAY + "]", Arrays.toString((String[]) rows.get(0)));
		assertEquals("720000000000002", ((String[]) rows.get(1))[0]);
		// The entry given by card number still marks IMEI 2's logistics row as sold.
		assertEquals("0", ((String[]) WebTestServer.query("select sell_status from zq_card_logistics where imei='720000000000002'").get(0))[0]);

		// reported again: already sold
		page = b.post("/pypo/selldata.do", fields("imei", "720000000000001"));
		assertTrue(page, page.contains("<td id=\"imeiSold\">1</td>") && page.contains("IMEI号720000000000001已于"));
		assertEquals(2, WebTestServer.query("select id from sell_data where seller_no='720001'").size());
	}

	@Test
	public void uploadedXls() throws Exception {
		Browser b = admin();
		String page = b.get("/pypo/selldata.do?method=file");
		assertTrue(page, page.contains("multipart/form-data") && page.contains("name=\"infile\""));
		// One number per row in the first column: IMEI 3 and card 7200000004, which resolves to
		// IMEI 4. fields() with no extras supplies the rest of the form as multipart parts.
		page = b.upload("/pypo/selldata.do?method=excel", "infile", "nos.xls",
				WebTestServer.xls(new String[] { "720000000000003" }, new String[] { "7200000004" }), fields());
		assertTrue(page, page.contains("<td id=\"totalReport\">2</td>") && page.contains("<td id=\"totalSell\">2</td>"));
		assertEquals(2, WebTestServer.query("select id from sell_data where imei in ('720000000000003', '720000000000004')").size());
	}

	@Test
	public void tooOldDateIsRefused() throws Exception {
		// Posted with an empty seller number and a sale date far in the past. The page must show
		// the too-old message and nothing may be stored for IMEI 5.
		assertDateTooOld(admin().post("/pypo/selldata.do", "action", "create", "provCode", "7200", "cityCode", "720", "retailNo", "7200000001",
				"sellerNo", "", "strSellTime", "2001-01-01", "imei", "720000000000005"));
		assertEquals(0, WebTestServer.query("select id from sell_data where imei='720000000000005'").size());
	}

	@Test
	public void virtualSaleImeiIsSkippedAndTheNextOneStored() throws Exception {
		// IMEIs 6 and 7 are added here under a second seller, so seller 720001's row counts in the
		// other tests are untouched.
		for (int i = 6; i <= 7; i++) {
			WebTestServer.update("insert into zq_card_logistics (imei, zq_card_no, assign_city_code, logistics_type, sell_status, query_flag, card_status, terminal_type_id, login_no, create_time)"
					+ " values ('72000000000000" + i + "', '720000000" + i + "', '720', 1, 1, 0, 1, 7201, 'admin', sysdate)");
		}
		WebTestServer.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status, retail_no, create_time) values ('720002', '网报促销员二', '7200', '720', 0, 0, '7200000001', sysdate)");
		WebTestServer.update("insert into seller_vs_retail (id, seller_no, retail_no, status, create_time) values (seq_sr_id.nextval, '720002', '7200000001', 1, sysdate)");
		// IMEI 6 is listed in imei_virtual_sale with flag 0. Of the two posted IMEIs, both are
		// counted as reported but only IMEI 7 is sold and stored.
		WebTestServer.update("insert into imei_virtual_sale (id, imei, flag, create_time) values (seq_imei_virtual_sale.nextval, '720000000000006', 0, sysdate)");
		String page = admin().post("/pypo/selldata.do", "action", "create", "provCode", "7200", "cityCode", "720", "retailNo", "7200000001",
				"sellerNo", "720002", "strSellTime", TODAY, "imei", "720000000000006\r\n720000000000007");
		assertTrue(page, page.contains("<td id=\"totalReport\">2</td>") && page.contains("<td id=\"totalSell\">1</td>"));
		assertEquals(1, WebTestServer.query("select id from sell_data where imei='720000000000007'").size());
	}

	@Test
	public void saleAtAStoreWhosePrincipalIsONeilIsStored() throws Exception {
		// The principal contains an apostrophe, doubled inside the SQL literal. The sale must copy
		// it unchanged into sell_data.
		WebTestServer.update("insert into retail (retail_no, retail_name, prov_code, city_code, service_principal, retail_state, create_time) values ('7200000003', '网报零售店三', '7200', '720', 'O''Neil', 1, sysdate)");
		WebTestServer.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status, retail_no, create_time) values ('720003', '网报促销员三', '7200', '720', 0, 0, '7200000003', sysdate)");
		WebTestServer.update("insert into seller_vs_retail (id, seller_no, retail_no, status, create_time) values (seq_sr_id.nextval, '720003', '7200000003', 1, sysdate)");
		WebTestServer.update("insert into zq_card_logistics (imei, zq_card_no, assign_city_code, logistics_type, sell_status, query_flag, card_status, terminal_type_id, login_no, create_time)"
				+ " values ('720000000000008', '7200000008', '720', 1, 1, 0, 1, 7201, 'admin', sysdate)");
		String page = admin().post("/pypo/selldata.do", "action", "create", "provCode", "7200", "cityCode", "720", "retailNo", "7200000003",
				"sellerNo", "720003", "strSellTime", TODAY, "imei", "720000000000008");
		assertTrue(page, page.contains("<td id=\"totalSell\">1</td>"));
		assertEquals("O'Neil", WebTestServer.one("select service_principal from sell_data where imei='720000000000008'"));
	}

	/**
	 * Shared check for the refusal message naming the posted date.
	 */
	static void assertDateTooOld(String page) {
		assertTrue(page, page.contains("销售日期2001-01-01已超出可上报的天数。"));
	}
}

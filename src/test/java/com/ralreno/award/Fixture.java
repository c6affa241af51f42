package com.ralreno.award;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.ralreno.WebTestServer;
import com.ralreno.report.SellOperateBo;

import ralreno.www.frame.util.DataSourceUtils;

/** Rows the award, return and exchange tests make: cards with their IMEIs, stores with a promoter, sales. */
class Fixture {

	private static int counter;

	/** a number no other test uses, of the given length */
	static synchronized String uniq(int length) {
		// Up to eight digits of the clock, then the counter with at least three digits, so the
		// tail differs on each call. E.g. clock 12345678 and counter 1 give "12345678101"; uniq(6)
		// returns "678101" and uniq(13) returns "9912345678101".
		String s = Long.toString(System.currentTimeMillis() % 100000000L) + (100 + ++counter);
		while (s.length() < length) {
			s = "9" + s;
		}
		return s.substring(s.length() - length);
	}

	/** a terminal model of its own */
	static String model() {
		// Each test gets its own terminal model, so queries and counters by model see only its
		// rows; pages show the model as T- and its id.
		String id = WebTestServer.one("select seq_terminal_type_id.nextval from dual");
		WebTestServer.update("insert into terminal_type (id, name, status, qingku_flag, kind_id) values (" + id + ", 'T-" + id
				+ "', 1, '1', 6)");
		return id;
	}

	/** a warranty card shipped with an IMEI to a city: {imei, card, password}; sellStatus 1 = not sold */
	static String[] card(String type, String city, int sellStatus) {
		// The IMEI is "35" and 13 digits, 15 in all; the card number is "Z" and 9 digits.
		String imei = "35" + uniq(13);
		String card = "Z" + uniq(9);
		String pwd = uniq(6);
		WebTestServer.update("insert into zq_card (card_no, card_pwd, terminal_type_id, create_time) values ('" + card
				+ "', '" + pwd + "', " + type + ", sysdate)");
		WebTestServer.update("insert into zq_card_logistics (imei, zq_card_no, assign_city_code, sell_status, query_flag, "
				+ "card_status, terminal_type_id, create_time) values ('" + imei + "', '" + card + "', '" + city + "', "
				+ sellStatus + ", 0, 1, " + type + ", sysdate)");
		return new String[] { imei, card, pwd };
	}

	/** a store of a city with one promoter: {retail_no, seller_no} */
	static String[] store(String prov, String city) {
		String retail = "R" + uniq(8);
		String seller = "S" + uniq(8);
		WebTestServer.update("insert into retail (retail_no, retail_name, prov_code, city_code, retail_state, create_time) values ('"
				+ retail + "', '门店" + retail + "', '" + prov + "', '" + city + "', 1, sysdate)");
		WebTestServer.update("insert into seller (seller_no, seller_name, prov_code, city_code, status, retail_no, create_time) values ('"
				+ seller + "', '促销员" + seller + "', '" + prov + "', '" + city + "', 0, '" + retail + "', sysdate)");
		WebTestServer.update("insert into seller_vs_retail (id, seller_no, retail_no, status, create_time) values (seq_sr_id.nextval, '"
				+ seller + "', '" + retail + "', 1, sysdate)");
		return new String[] { retail, seller };
	}

	/** a sale of the card's phone today by the store's promoter, counted as SellDataBO counts it; ch 1 = cross-region */
	static void sale(String[] card, String type, String[] store, String prov, String city, int ch) throws Exception {
		// A cross-region sale leaves the card at sell_status 2, a normal one at 0.
		WebTestServer.update("update zq_card_logistics set sell_status = " + (ch == 0 ? 0 : 2) + " where imei = '" + card[0] + "'");
		// The sale is kept (status 1), and its create_time is an hour back (sysdate - 1/24).
		WebTestServer.update("insert into sell_data (id, imei, zq_card_no, retail_no, prov_code, city_code, seller_no, sell_time, "
				+ "report_method, report_time, ch_status, status, create_time, terminal_type_id) values (seq_sell_data_id.nextval, '"
				+ card[0] + "', '" + card[1] + "', '" + store[0] + "', '" + prov + "', '" + city + "', '" + store[1]
				+ "', sysdate, 1, sysdate, " + ch + ", 1, sysdate - 1/24, " + type + ")");
		// The counters are raised on a connection of their own, which is closed even when the
		// count fails.
		Connection conn = DataSourceUtils.getConnection();
		try {
			SellOperateBo.addSellerAmount(store[1], store[0], new Date(), type, ch, conn);
		} finally {
			DataSourceUtils.closeConnection(conn);
		}
	}

	/** today's counters of a promoter for a model: {terminal_sum, ch_sum}, or null without a row */
	static String[] counters(String[] store, String type) {
		// The counters live in one table per month, named with yyyyMM.
		String month = new SimpleDateFormat("yyyyMM").format(new Date());
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		List rows = WebTestServer.query("select terminal_sum, ch_sum from seller_day_detail_" + month + " where seller_no = '"
				+ store[1] + "' and retail_no = '" + store[0] + "' and terminal_type_id = " + type);
		if (rows.isEmpty()) {
			return null;
		}
		return (String[]) rows.get(0);
	}

	/** the value of the page's hidden querySql field, as a browser posts it back */
	static String querySql(String page) {
		// 23 is the length of name="querySql" value=", so v starts at the value.
		String v = page.substring(page.indexOf("name=\"querySql\" value=\"") + 23);
		v = v.substring(0, v.indexOf('"'));
		// &amp; is replaced last, so an escaped "&amp;lt;" becomes "&lt;" instead of turning into
		// "<".
		return v.replace("&#39;", "'").replace("&gt;", ">").replace("&lt;", "<").replace("&quot;", "\"").replace("&amp;", "&");
	}

	/** the value of a hidden field of the page */
	static String field(String page, String name) {
		// 15 is the length of name=" plus " value=", so v starts at the value, which comes back as
		// the page has it, not unescaped.
		String v = page.substring(page.indexOf("name=\"" + name + "\" value=\"") + name.length() + 15);
		return v.substring(0, v.indexOf('"'));
	}

	/** a workbook with one column of values on the first sheet */
	static byte[] xls(String... values) throws Exception {
		String[][] rows = new String[values.length][];
		for (int i = 0; i < values.length; i++) {
			rows[i] = new String[] { values[i] };
		}
		return WebTestServer.xls(rows);
	}
}

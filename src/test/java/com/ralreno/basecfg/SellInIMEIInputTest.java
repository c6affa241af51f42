/*
 * Uploads generated Excel sheets to the two sell-in IMEI import screens, then checks the per-row
 * messages, the result table and the stored rows. Each upload carries the Struts transaction token
 * read from the page fetched just before it. The tests expect a token to be accepted once, with a
 * reused or made-up one refused. In each sheet row 2 is valid and row 3 is faulty, so one upload
 * checks both acceptance and the error report by sheet row.
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.struts.taglib.html.Constants;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Sell-in IMEI import and its Samsung variant (import and delete by file). */
public class SellInIMEIInputTest {

	/**
	 * The import is expected to map this client name to client_id 01.02.0755.0001.
	 */
	private static final String CLIENT = "深圳华强电子通讯有限公司";

	/** an IMEI of the seeded model SGH-E258 (its seeded first six digits) */
	private static String imei() {
		// The remainder plus 10^9 is ten digits for a non-negative nanoTime. Dropping the leading
		// 1 keeps nine digits with their zeros, for example 42 becomes 000000042, giving fifteen
		// digits in all.
		return "356601" + String.valueOf(System.nanoTime() % 1000000000L + 1000000000L).substring(1);
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	@Test
	public void sellInImport() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		String path = "/basecfg/sellinimeiinput.do";
		String good = imei();
		// The same digits under a different prefix, so the IMEI no longer fits the model.
		String wrongModel = "123456" + good.substring(6);
		// The lower-case model and the space inside the IMEI show that the import still matches
		// the model and stores the IMEI without the space.
		byte[] xls = WebTestServer.xls(new String[][] {
				{ "型号", "串号", "日期", "客户", "货物", "配置", "颜色", "单号" },
				{ "sgh-e258", good.substring(0, 8) + " " + good.substring(8), today(), CLIENT, "出货", "标配", "黑", "SO-1" },
				{ "SGH-E258", wrongModel, "2001-01-01", "无此客户", "换货", "标配", "黑", "SO-2" } });
		// Token for this upload, scraped from the init page.
		String token = WebTestServer.token(b.get(path + "?action=init"));
		String done = b.upload(path, "excelFile", "in.xls", xls, Constants.TOKEN_KEY, token, "action", "input",
				"province_code", "200");
		assertTrue(done, done.contains("操作成功"));
		// All four faults of sheet row 3 are reported on one line: wrong model, date too early,
		// unknown client and unknown goods type.
		assertTrue(done, done.contains("第3行：串号【" + wrongModel + "】与机型不对应；") && done.contains("早于规定时间")
				&& done.contains("客户名称【无此客户】输入错误") && done.contains("货物信息【换货】输入错误"));
		assertTrue(done, done.contains("<td>" + good + "</td>") && done.contains("<td>出货</td>") && done.contains("<td>" + CLIENT + "</td>"));
		String[] r = (String[]) WebTestServer.query("select terminal_type_id, client_id, goods_type, prov_code, sale_no from imei_sellin"
				+ " where imei = '" + good + "'").get(0);
		// 出货 is stored as goods_type 0 and the model as terminal type 1.
		assertEquals("1", r[0]);
		assertEquals("01.02.0755.0001", r[1]);
		assertEquals("0", r[2]);
		assertEquals("200", r[3]);
		assertEquals("SO-1", r[4]);
		// the same form again (the first token) is refused, and nothing is imported twice
		String id = WebTestServer.one("select id from imei_sellin where imei = '" + good + "'");
		String again = b.upload(path, "excelFile", "in.xls", xls, Constants.TOKEN_KEY, token, "action", "input",
				"province_code", "200");
		assertTrue(again, again.contains("请不要重复提交"));
		assertEquals(1, WebTestServer.query("select 1 from imei_sellin where imei = '" + good + "'").size());
		assertEquals(id, WebTestServer.one("select id from imei_sellin where imei = '" + good + "'"));
		// A token the server never issued is refused the same way.
		assertTrue(b.upload(path, "excelFile", "in.xls", xls, Constants.TOKEN_KEY, "stale", "action", "input",
				"province_code", "200").contains("请不要重复提交"));
	}

	@Test
	public void samsungImportAndDeleteByFile() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		String path = "/basecfg/sellinimeiforsanx.do";
		String good = imei();
		// The Samsung screen expects dates as dd/MM/yyyy.
		String day = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		byte[] xls = WebTestServer.xls(new String[][] {
				{ "型号", "串号", "日期", "客户", "货物", "配置", "颜色", "单号" },
				{ "SGH-E258", good, day, CLIENT, "退货", "", "白", "" },
				{ "NOKIA", "12345", day, CLIENT, "出货", "", "", "" } });
		String token = WebTestServer.token(b.get(path + "?action=init"));
		String done = b.upload(path, "excelFile", "s.xls", xls, Constants.TOKEN_KEY, token, "action", "input",
				"province_code", "200", "adddel", "0");
		assertTrue(done, done.contains("操作成功") && done.contains("第3行：") && done.contains("<td>退货</td>"));
		// 退货 is stored as goods_type 1 in the Samsung table.
		assertEquals("1", ((String[]) WebTestServer.query("select goods_type from imei_sellin_forsamsung where imei = '" + good + "'").get(0))[0]);

		// The delete sheet has only IMEI, date and client columns; adddel 1 selects deletion on
		// the upload below.
		byte[] del = WebTestServer.xls(new String[][] { { "串号", "日期", "客户" }, { good, day, CLIENT }, { "bad", day, CLIENT } });
		// The token comes from the previous result page, since the first one has already been
		// used.
		done = b.upload(path, "excelFile", "d.xls", del, Constants.TOKEN_KEY, WebTestServer.token(done), "action", "input",
				"province_code", "200", "adddel", "1");
		assertTrue(done, done.contains("操作成功") && done.contains("第3行：串号【bad】输入有误"));
		assertEquals(0, WebTestServer.query("select 1 from imei_sellin_forsamsung where imei = '" + good + "'").size());
	}
}

/*
 * Checks the IMEI query action's pick-up/return list, its detail lookup and both Excel exports,
 * against imei_sellin rows seeded once for the class. The seed holds two rows for IMEI
 * 357703000000031, one with goods_type 0 and one with 1, and one goods_type 0 row for
 * 357703000000032. All three rows share terminal type 7101, one client and province 200. The pages
 * show goods_type 0 as 出货 and 1 as 退货. Each export is posted first and then read back with
 * QueryData.workbook on the same Browser, so a check must follow its post.
 */
package com.ralreno.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

import standin.Directory;

/** Dealer pick-up / return list and IMEI detail lookup (ImeiAction), with their exports. */
public class ImeiTest {

	private static final String PATH = "/query/imei.do";
	/**
	 * Static because it is set once in the BeforeClass method and shared by every test.
	 */
	private static Browser admin;

	/**
	 * Inserts one row with fixed terminal type, client, configuration, color and province 200;
	 * sale_no is "SO-" plus the IMEI from index 11, so 357703000000031 gives SO-0031.
	 */
	private static void sellin(String imei, String goodsType, String day, String created) {
		WebTestServer.update("insert into imei_sellin (id,terminal_type_id,imei,import_date,client_id,goods_type,goods_conf,color_name,sale_no,prov_code,create_time) values "
				+ "(seq_imei_sellin_id.nextval,7101,'" + imei + "',DATE '" + day + "','01.02.0020.0001','" + goodsType + "','标配','黑色','SO-" + imei.substring(11)
				+ "','200',TIMESTAMP '" + created + "')");
	}

	@BeforeClass
	public static void data() throws Exception {
		admin = QueryData.admin();
		sellin("357703000000031", "0", "2021-03-01", "2021-03-01 10:00:00");
		sellin("357703000000031", "1", "2021-03-05", "2021-03-05 10:00:00");
		sellin("357703000000032", "0", "2021-03-05", "2021-03-05 11:00:00");
	}

	@Test
	public void pickUpListWithoutAGoodsTypeAndByClientNameThenExport() throws Exception {
		String form = admin.get(PATH + "?action=initin");
		assertTrue(form, form.contains("Q7-A100"));
		assertTrue(form, form.contains("<option value=\"200\">广东</option>"));

		// no goods type picked: both shipments and returns (province 200 is not the first of the admin's data rights)
		String list = admin.post(PATH, "action", "imeiinlist", "prov_code", "200", "goods_type", "", "client_name", "广州天河",
				"client_attr", "代理", "mutilChecked", "7101", "begin_time", "2021-03-01", "end_time", "2021-03-05");
		// The fragment includes the page's newline and four-space indentation, so a template
		// whitespace change breaks this match. The DATE import_date renders with time 00:00:00.
		assertTrue(list, list.contains("<td>357703000000031</td>\n    <td>广东</td>\n    <td>2021-03-01 00:00:00</td>\n    <td>广州天河通讯器材有限公司</td>\n    <td>代理</td>\n    <td>出货</td>"));
		assertTrue(list, list.contains("<td>退货</td>"));
		assertTrue(list, list.contains("<td>357703000000032</td>"));
		// The list's hidden querySql is posted back unchanged to drive exportIn.
		String querySql = QueryData.hidden(list, "querySql");

		// goods_type 1 alone, with no province or dates, must list returns and no shipments.
		String returns = admin.post(PATH, "action", "imeiinlist", "goods_type", "1", "mutilChecked", "7101");
		assertTrue(returns, returns.contains("<td>退货</td>"));
		assertTrue(returns, !returns.contains("<td>出货</td>"));

		admin.post(PATH, "action", "exportIn", "querySql", querySql);
		Sheet s = QueryData.workbook(admin).getSheet(0);
		assertEquals("型号", s.getCell(1, 0).getContents());
		// Cells of the 357703000000032 row joined by pipes; the export adds configuration and
		// color after the type column, and the model shows as Q7-A100.
		assertTrue(QueryData.rowWith(s, "357703000000032").contains("|Q7-A100|357703000000032|广东|2021-03-05 00:00:00|广州天河通讯器材有限公司|代理|出货|标配|黑色|"));
	}

	@Test
	public void detailLookupLatestOrAllAndExport() throws Exception {
		assertTrue(admin.get(PATH + "?action=imeidetail").contains("strimei"));

		// Lines are split on CRLF and the spaces around the second IMEI are dropped. With issingle
		// 0 only the latest record is shown, so 357703000000031 gives its later return, not its
		// earlier shipment. 357703000000039 has no rows yet still gets a line.
		String latest = admin.post(PATH, "action", "imeidetaillist", "strimei", "357703000000031\r\n 357703000000039 ", "issingle", "0");
		assertTrue(latest, latest.contains("<td>退货</td>"));
		assertTrue(latest, !latest.contains("<td>出货</td>"));
		assertTrue(latest, latest.contains("<td>357703000000039</td>"));

		// exportdetail posts no query, and its workbook follows the lookup just made, as the two
		// exports here show.
		admin.post(PATH, "action", "exportdetail");
		Sheet s = QueryData.workbook(admin).getSheet(0);
		assertTrue(QueryData.rowWith(s, "357703000000031").contains("退货"));

		// issingle 1 lists every record, so both the shipment and the return appear.
		String all = admin.post(PATH, "action", "imeidetaillist", "strimei", "357703000000031", "issingle", "1");
		assertTrue(all, all.contains("<td>出货</td>") && all.contains("<td>退货</td>"));
		admin.post(PATH, "action", "exportdetail");
		s = QueryData.workbook(admin).getSheet(0);
		String row = QueryData.rowWith(s, "出货");
		assertTrue(row, row.contains("357703000000031"));
		// The IMEI without sell-in rows is absent here because this lookup did not include it.
		assertNull(QueryData.rowWith(s, "357703000000039"));
	}

	@Test
	public void anOperatorWithoutDataRightsFindsNothing() throws Exception {
		// Adds a directory user with a password so that the new login name can sign in.
		Directory.start().add("dn: cn=imeinoprov,ou=users,dc=corp.example", "objectClass: user", "cn: imeinoprov", "sn: imeinoprov",
				"userPrincipalName: imeinoprov@corp.example", "userPassword: pw-imeinoprov");
		// An active operator whose prov_code is NULL, so it holds no province data rights.
		WebTestServer.update("insert into operator_rec (login_no,login_name,operator_type,effect_begin_time,effect_end_time,status,"
				+ "prov_code,send_mail_flag) values ('imeinoprov','无数据权限',0,DATE '2020-01-01',DATE '2099-12-31',1,NULL,'0')");
		WebTestServer.update("insert into operator_right_rec values ('imeinoprov','03')");
		WebTestServer.update("insert into operator_right_rec values ('imeinoprov','0305')");
		Browser b = new Browser();
		b.login("imeinoprov", "pw-imeinoprov");
		String page = b.post(PATH, "action", "imeidetaillist", "strimei", "357703000000031", "issingle", "1");
		// The entered IMEI is echoed back, but no shipment row is found for an operator without
		// province rights.
		assertTrue(page, page.contains("<td>357703000000031</td>") && !page.contains("<td>出货</td>"));
	}
}

/*
 * Checks the combined list of sales, returns and exchanges. Setup adds three rows for seller Q7S01
 * in store Q7R01 today: a sale at 08:00, a handback at 11:00 and an exchange at 12:00. The test
 * lists them by seller over a full-day range, then exports the same filter. Each row is found in
 * the sheet by its IMEI.
 */
package com.ralreno.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Sale / return / exchange detail list (DetailAllAction): list with paging fields, export. */
public class DetailAllTest {

	private static final String PATH = "/query/detailall.do";
	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		admin = QueryData.admin();
		QueryData.sale("357702000000021", "Q7Z0021", 7101, "08:00");
		// hb_type 1 is expected to show as the quality-return label 质量退机, both in the list and at
		// the start of the exported row.
		WebTestServer.update("insert into terminal_handback (imei,hb_type,hb_time,terminal_type_id,retail_no,seller_no,prov_code) values "
				+ "('357702000000022',1,to_date('" + QueryData.TODAY + " 11:00','yyyy-mm-dd hh24:mi'),7101,'Q7R01','Q7S01','200')");
		// An exchange row holds two IMEIs and two models. The export puts the returned IMEI and
		// its model before the outgoing ones, as the expected row further down shows.
		WebTestServer.update("insert into terminal_exchange (back_imei,out_imei,back_terminal_type_id,out_terminal_type_id,retail_no,seller_no,create_time,prov_code) values "
				+ "('357702000000023','357702000000024',7101,7102,'Q7R01','Q7S01',to_date('" + QueryData.TODAY + " 12:00','yyyy-mm-dd hh24:mi'),'200')");
	}

	@Test
	public void listAndExport() throws Exception {
		String form = admin.get(PATH + "?action=show");
		assertTrue(form, form.contains("<option value=\"7101\">Q7-A100</option>"));
		assertTrue(form, form.contains("<option value=\"200\">广东</option>"));

		String list = admin.post(PATH, "action", "list", "seller_no", "Q7S01", "begin_time", QueryData.TODAY + " 00:00:00",
				"end_time", QueryData.TODAY + " 23:59:59");
		// The cells are matched with the page's own newline and four-space indent, so any change
		// to the template's whitespace breaks this check.
		assertTrue(list, list.contains("<td>销售</td>\n    <td>" + QueryData.TODAY + " 08:00:00</td>\n    <td>七号测试店(Q7R01)</td>\n    <td>张七测(Q7S01)</td>\n    <td>Q7-A100</td>\n    <td>357702000000021</td>"));
		assertTrue(list, list.contains("<td>质量退机</td>"));
		assertTrue(list, list.contains("<td>非质量换机</td>"));
		assertTrue(list, list.contains("<td>357702000000024</td>"));
		// The seller filter must come back as a form input that keeps its value.
		assertTrue(list, list.contains("name=\"seller_no\" value=\"Q7S01\""));

		admin.post(PATH, "action", "export", "seller_no", "Q7S01", "begin_time", QueryData.TODAY + " 00:00:00",
				"end_time", QueryData.TODAY + " 23:59:59");
		Sheet s = QueryData.workbook(admin).getSheet(0);
		assertEquals("类型", s.getCell(0, 0).getContents());
		assertEquals("非质量换机|" + QueryData.TODAY + " 12:00:00|七号测试店(Q7R01)|张七测(Q7S01)|Q7-A100|357702000000023|Q7-B200|357702000000024",
				QueryData.rowWith(s, "357702000000023"));
		assertNotNull(QueryData.rowWith(s, "357702000000021"));
		assertTrue(QueryData.rowWith(s, "357702000000022").startsWith("质量退机|"));
	}
}

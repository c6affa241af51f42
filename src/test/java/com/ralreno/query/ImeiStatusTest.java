/*
 * Checks IMEI status lookup. Setup records a sale of one IMEI and then a second, later shipment of
 * the same IMEI to another dealer. The test posts that IMEI and an unknown one as two lines of
 * input. The export is posted with no filter and must still hold both looked-up rows, numbered in
 * input order.
 */
package com.ralreno.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** IMEI status lookup (ImeiStatusAction) and its export: input lines with spaces, the newest shipment first. */
public class ImeiStatusTest {

	private static final String PATH = "/query/imeistatus.do";
	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		admin = QueryData.admin();
		QueryData.sale("357704000000041", "Q7Z0041", 7101, "10:20");
		// a second, later shipment of the same IMEI to another dealer
		WebTestServer.update("insert into zq_card_logistics (imei,zq_card_no,assign_city_code,dealer_name,consignment_date,sell_status,query_flag,card_status,terminal_type_id,color_id) "
				+ "values ('357704000000041','Q7Z0041','20','七号新经销商','2020-05-06',0,1,1,7101,1)");
	}

	@Test
	public void lookupAndExport() throws Exception {
		assertTrue(admin.get(PATH + "?action=init").contains("base_no"));

		// Leading and trailing spaces and the CRLF between lines must be stripped. 357704000000049
		// has no data and is listed with 否 (no).
		String list = admin.post(PATH, "action", "query", "base_no", " 357704000000041 \r\n357704000000049");
		// The dealer and the 2020-05-06 date come from the later shipment, not from the 2020-01-02
		// row that sale() wrote.
		assertTrue(list, list.contains("<td>357704000000041</td>\n    <td>是</td>\n    <td>Q7-A100</td>\n    <td>黑色</td>\n    <td>Q7Z0041</td>\n    <td>有效</td>\n    <td>广东</td>\n    <td>七号新经销商</td>\n    <td>2020-05-06</td>"));
		assertTrue(list, list.contains("<td>是</td>\n    <td>广东</td>\n    <td>广州</td>\n    <td>七号测试店</td>\n    <td>张七测</td>\n    <td>" + QueryData.TODAY + " 10:20:00</td>"));
		assertTrue(list, list.contains("<td>357704000000049</td>\n    <td>否</td>"));

		admin.post(PATH, "action", "saveExcel");
		Sheet s = QueryData.workbook(admin).getSheet(0);
		assertEquals("串号", s.getCell(1, 0).getContents());
		assertEquals("1|357704000000041|是|Q7-A100|黑色|Q7Z0041|有效|广东|七号新经销商|2020-05-06|2020-05-06|是|广东|广州|七号测试店|张七测|"
				+ QueryData.TODAY + " 10:20:00", QueryData.rowWith(s, "357704000000041"));
		// The unknown IMEI was the second input line, so it is numbered 2.
		assertTrue(QueryData.rowWith(s, "357704000000049").startsWith("2|357704000000049|否"));
	}
}

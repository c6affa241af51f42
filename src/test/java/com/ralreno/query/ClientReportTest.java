/*
 * Drives the client report as a logged-in admin. Setup adds a separate store, Q7R09, and three of
 * today's sales in it: two of model 7101 and one of 7102. The test then checks the form, lists
 * counts grouped by client and model, and exports counts grouped by store. Every expected count
 * comes from those three sales.
 */
package com.ralreno.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Client / store sales counts with the chosen grouping (ClientReportAction), paging fields and export. */
public class ClientReportTest {

	private static final String PATH = "/query/clientreport.do";
	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		admin = QueryData.admin();
		// Q7R09 is separate from the shared store Q7R01, so the counts below see only the three
		// sales made here.
		WebTestServer.update("insert into retail (retail_no,retail_name,prov_code,city_code,retail_state,retail_qd_id,client_id,retail_type_id) "
				+ "values ('Q7R09','九号测试店','200','20',1,1,'01.02.0020.0001','2')");
		QueryData.sale("357709000000091", "Q7Z0091", 7101, "09:00", "Q7R09");
		QueryData.sale("357709000000092", "Q7Z0092", 7101, "23:10", "Q7R09");
		QueryData.sale("357709000000093", "Q7Z0093", 7102, "12:00", "Q7R09");
	}

	@Test
	public void countsByClientAndModelThenExport() throws Exception {
		String form = admin.get(PATH + "?action=show");
		assertTrue(form, form.contains("name=\"action\" value=\"list\""));
		assertTrue(form, form.contains("广州天河通讯器材有限公司"));

		String list = admin.post(PATH, "action", "list", "prov_code", "200", "city_code", "0", "retail", "Q7R09",
				"terminalType", "", "client_att", "代理", "begin_time", QueryData.TODAY, "end_time", QueryData.TODAY,
				"group", "客户(client_id)", "group", "机型(terminal_type_id)");
		assertTrue(list, list.contains("<th>客户</th><th>机型</th><th>销量</th>"));
		// Two of the three sales are model 7101 (Q7-A100), which gives a count of 2; the single
		// 7102 sale gives the row with 1 below.
		assertTrue(list, list.contains("<tr><td>广州天河通讯器材有限公司</td><td>Q7-A100</td><td>2</td></tr>"));
		assertTrue(list, list.contains("<tr><td>广州天河通讯器材有限公司</td><td>Q7-B200</td><td>1</td></tr>"));
		assertTrue(list, list.contains("name=\"group\" value=\"客户(client_id)\""));

		admin.post(PATH, "action", "export", "prov_code", "200", "city_code", "0", "retail", "Q7R09",
				"terminalType", "", "client_att", "代理", "begin_time", QueryData.TODAY, "end_time", QueryData.TODAY,
				"group", "零售店(retail_no)");
		Sheet s = QueryData.workbook(admin).getSheet(0);
		assertEquals("零售店|销量", QueryData.rowWith(s, "销量"));
		// Grouping only by store folds all three sales into one row: 2 + 1 = 3.
		assertEquals("九号测试店(Q7R09)|3", QueryData.rowWith(s, "Q7R09"));
	}
}

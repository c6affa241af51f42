/*
 * Checks the market-department Excel reports over a two-day January range, using rows seeded once
 * for the class. Store Q7R01 sold 4 of model 7101 on the first day and 2 of 7102 on the second.
 * Province 200 has a province-day total of 7 for 7101. Each test opens a form, posts one report
 * action and reads the first sheet of the returned workbook through QueryData.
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

/** Market-department Excel reports (TerminalTypeQueryAction, TerminalQueryBO, net.pypo.execltool), on January 2019. */
public class TerminalTypeQueryTest {

	private static final String PATH = "/newquery/terminaltype.do";
	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		admin = QueryData.admin();
		WebTestServer.update("insert into retail_day_detail (retail_no,prov_code,terminal_type_id,terminal_sum,sell_date) values ('Q7R01','200',7101,4,'20190101')");
		WebTestServer.update("insert into retail_day_detail (retail_no,prov_code,terminal_type_id,terminal_sum,sell_date) values ('Q7R01','200',7102,2,'20190102')");
		WebTestServer.update("insert into prov_day_detail (prov_code,terminal_type_id,terminal_sum,sell_date) values ('200',7101,7,'20190101')");
	}

	@Test
	public void perModelReport() throws Exception {
		assertTrue(admin.get(PATH + "?action=showQueryTerminal").contains("terminalReport"));
		// Both days of the range count: the 4 and the 2 below come from different days.
		admin.post(PATH, "action", "terminalReport", "startDate", "2019-01-01", "endDate", "2019-01-02");
		Sheet s = QueryData.workbook(admin).getSheet(0);
		assertEquals("机型名称|销售数量", QueryData.rowWith(s, "机型名称"));
		assertEquals("Q7-A100|4", QueryData.rowWith(s, "Q7-A100"));
		assertEquals("Q7-B200|2", QueryData.rowWith(s, "Q7-B200"));
	}

	@Test
	public void allProvincesReport() throws Exception {
		String form = admin.get(PATH + "?action=showQueryAllProv");
		assertTrue(form, form.contains("value=\"Q7A\""));
		// allProvType all asks for every province, which adds the national total row checked
		// below.
		admin.post(PATH, "action", "provTerminal", "startDate", "2019-01-01", "endDate", "2019-01-02", "terminalIDs", "Q7A",
				"allProvType", "all");
		Sheet s = QueryData.workbook(admin).getSheet(0);
		String gd = QueryData.rowWith(s, "广东");
		assertNotNull(gd);
		// The expected 7 equals the prov_day_detail row; no store row holds 7.
		assertTrue(gd, gd.contains("|7|7"));
		assertTrue(QueryData.rowWith(s, "全国合计"), QueryData.rowWith(s, "全国合计").contains("|7"));
	}

	@Test
	public void perClientAndPerStoreReports() throws Exception {
		String form = admin.get(PATH + "?action=showClientQuery");
		assertTrue(form, form.contains("<option value=\"代理\">代理</option>"));
		// terminalIDs is posted twice, as a multi-valued parameter, so both models get a column
		// and the row shows 4 then 2.
		admin.post(PATH, "action", "client", "startDate", "2019-01-01", "endDate", "2019-01-02", "terminalIDs", "Q7A",
				"terminalIDs", "Q7B", "provCode", "200", "clientAttribute", "代理", "clientName", "天河");
		Sheet s = QueryData.workbook(admin).getSheet(0);
		String row = QueryData.rowWith(s, "01.02.0020.0001");
		assertTrue(row, row.startsWith("01.02.0020.0001|广东|广州|广州天河通讯器材有限公司|代理|"));
		assertTrue(row, row.contains("|4|2"));

		assertTrue(admin.get(PATH + "?action=showRetailQuery").contains("国包"));
		// Here clientAttribute is a code, 1, while the client report above posts a text label.
		admin.post(PATH, "action", "retail", "startDate", "2019-01-01", "endDate", "2019-01-02", "terminalIDs", "Q7A",
				"terminalIDs", "Q7B", "provCode", "200", "clientAttribute", "1");
		s = QueryData.workbook(admin).getSheet(0);
		row = QueryData.rowWith(s, "Q7R01");
		assertTrue(row, row.startsWith("广东|广州|Q7R01|七号测试店|国包|"));
		assertTrue(row, row.contains("|4|2"));
	}
}

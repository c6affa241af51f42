/*
 * Checks the daily-average warning list. Setup gives two promoters in Q7R01 the same month rows:
 * 30 sold last month and a task of 60 this month. Their sales today differ: 1 for Q7S08 and 9 for
 * Q7S18. With day_lower 2 only Q7S08 is listed, and raising day_lower to 10 brings in Q7S18, so
 * the limit decides who is flagged. The export repeats the first filter.
 */
package com.ralreno.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer.Browser;

/** Promoter daily-average warning (DetailWarnAction) and its export, filtered by province and promoter. */
public class DetailWarnTest {

	private static final String PATH = "/query/detailwarn.do";
	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		admin = QueryData.admin();
		QueryData.seller("Q7S08", "八测");
		QueryData.daySum("Q7S08", 1);
		QueryData.monthSum("Q7S08", QueryData.PREV_MONTH, 30, 0);
		QueryData.monthSum("Q7S08", QueryData.MONTH, 0, 60);
		QueryData.seller("Q7S18", "八高测");
		QueryData.daySum("Q7S18", 9);
		QueryData.monthSum("Q7S18", QueryData.PREV_MONTH, 30, 0);
		QueryData.monthSum("Q7S18", QueryData.MONTH, 0, 60);
	}

	@Test
	public void promotersBelowTheDailyAverageAndExport() throws Exception {
		String form = admin.get(PATH + "?action=show");
		assertTrue(form, form.contains("<option value=\"6\">手机</option>"));

		String list = admin.post(PATH, "action", "list", "prov_code", "200", "seller_no", "Q7S08", "terminal_kind", "",
				"begin_time", QueryData.DAY, "end_time", QueryData.DAY, "day_lower", "2");
		// The numbers 60, 1 and 30 match the seeded task, today's sum and last month's sum for
		// Q7S08, and the row ends with the 是 (yes) flag.
		assertTrue(list, list.contains("<td>广东</td>\n    <td>广州</td>\n    <td>七号测试店</td>\n    <td>八测</td>\n    <td>Q7S08</td>\n    <td>2020-01-01</td>\n    <td>60</td>\n    <td>1</td>\n    <td>30</td>\n    <td>1</td>\n    <td>是</td>"));

		// This request selects the promoter by seller_id instead of seller_no and leaves prov_code
		// out.
		String byId = admin.post(PATH, "action", "list", "seller_id", "Q7S18", "terminal_kind", "6",
				"begin_time", QueryData.DAY, "end_time", QueryData.DAY, "day_lower", "2");
		assertTrue(byId, !byId.contains("<td>Q7S18</td>"));
		// Q7S18 sold 9 today. That is above a limit of 2 but below 10, so it appears only with the
		// higher limit.
		String higher = admin.post(PATH, "action", "list", "seller_id", "Q7S18", "terminal_kind", "6",
				"begin_time", QueryData.DAY, "end_time", QueryData.DAY, "day_lower", "10");
		assertTrue(higher, higher.contains("<td>Q7S18</td>"));

		admin.post(PATH, "action", "export", "prov_code", "200", "seller_no", "Q7S08", "terminal_kind", "",
				"begin_time", QueryData.DAY, "end_time", QueryData.DAY, "day_lower", "2");
		Sheet s = QueryData.workbook(admin).getSheet(0);
		assertEquals("省份", s.getCell(0, 0).getContents());
		String row = QueryData.rowWith(s, "Q7S08");
		assertTrue(row, row.startsWith("广东|广州|七号测试店|八测|Q7S08|2020-01-01|"));
		// The export used the Q7S08 filter, so Q7S18 must be absent from the sheet.
		assertNull(QueryData.rowWith(s, "Q7S18"));
	}
}

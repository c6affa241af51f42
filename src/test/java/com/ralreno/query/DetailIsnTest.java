/*
 * Checks the zero-sales promoter list. Setup adds promoter Q7S07 with a daily total of 0 and five
 * sales last month, and promoter Q7S17 with a daily total of 3. Listing by seller, listing all
 * provinces, and exporting must all show Q7S07 and leave out Q7S17.
 */
package com.ralreno.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer.Browser;

/** Zero-sales promoters (DetailIsnAction) from this month's seller_day_detail table, and the export. */
public class DetailIsnTest {

	private static final String PATH = "/query/detailisn.do";
	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		admin = QueryData.admin();
		QueryData.seller("Q7S07", "七零测");
		QueryData.daySum("Q7S07", 0);
		QueryData.monthSum("Q7S07", QueryData.PREV_MONTH, 5, 0);
		QueryData.seller("Q7S17", "七有测");
		QueryData.daySum("Q7S17", 3);
	}

	@Test
	public void zeroSalesListAndExportWithASellerFilter() throws Exception {
		String form = admin.get(PATH + "?action=show");
		assertTrue(form, form.contains("<option value=\"6\">手机</option>"));
		assertTrue(form, form.contains("<option value=\"200\">广东</option>"));

		// The range runs from the first of this month (yyyyMM followed by 01) to today, both in
		// yyyyMMdd, the same format daySum writes to sell_date.
		String begin = QueryData.MONTH + "01";
		String list = admin.post(PATH, "action", "list", "prov_code", "200", "seller_no", "Q7S07", "terminal_kind", "c",
				"begin_time", begin, "end_time", QueryData.DAY);
		// The closing 5 matches the last-month total that monthSum seeded for Q7S07.
		assertTrue(list, list.contains("<td>华南区</td>\n    <td>广东</td>\n    <td>广州</td>\n    <td>七号测试店</td>\n    <td>七零测</td>\n    <td>Q7S07</td>\n    <td>王督导</td>\n    <td>2020-01-01</td>\n    <td>5</td>"));

		// prov_code 0 and no seller widen the query. Q7S17 sold 3 today, so it must not appear.
		String all = admin.post(PATH, "action", "list", "prov_code", "0", "terminal_kind", "6", "begin_time", begin, "end_time", QueryData.DAY);
		assertTrue(all, all.contains("<td>Q7S07</td>"));
		assertTrue(all, !all.contains("<td>Q7S17</td>"));

		admin.post(PATH, "action", "export", "prov_code", "200", "seller_no", "Q7S07", "terminal_kind", "c",
				"begin_time", begin, "end_time", QueryData.DAY);
		Sheet s = QueryData.workbook(admin).getSheet(0);
		assertEquals("区域", s.getCell(0, 0).getContents());
		assertEquals("华南区|广东|广州|七号测试店|七零测|Q7S07|王督导|2020-01-01|5", QueryData.rowWith(s, "Q7S07"));
		assertNull(QueryData.rowWith(s, "Q7S17"));
	}
}

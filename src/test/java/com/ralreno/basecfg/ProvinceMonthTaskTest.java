/*
 * Imports province monthly tasks from a workbook, then reads prov_month_task for the chosen month.
 * The workbook's first row names task groups and its second row names models. Each upload sends
 * the token taken from the previous page, so the three uploads must run in this order. A file
 * naming an unknown province is refused without changing stored tasks, and an empty upload shows
 * what the month already holds.
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.struts.taglib.html.Constants;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Province monthly tasks: import a month from xls, a bad province stops the file, query without a file. */
public class ProvinceMonthTaskTest {

	private static final String PATH = "/basecfg/provincemonthtask.do";

	/**
	 * Returns the stored sum for one month, province code, task type and model id; it throws if no
	 * such row exists.
	 */
	private static String task(String month, String prov, int type, int terminal) {
		return ((String[]) WebTestServer.query("select terminal_sum from prov_month_task where sell_month = '" + month
				+ "' and prov_code = '" + prov + "' and task_sum_type = " + type + " and terminal_type_id = " + terminal).get(0))[0];
	}

	@Test
	public void importQueryAndRejectBadProvince() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		String year = String.valueOf(2040 + System.nanoTime() % 50);
		String month = year + "05";
		String token = WebTestServer.token(b.get(PATH + "?action=init"));
		// The terminal group spans two models and the promoter group one, since a blank group
		// header carries on the group before it. The checks below map the first province row to
		// code 100 and the second to 250.
		byte[] good = WebTestServer.xls(new String[][] {
				{ "", "省份", "终端任务量", "", "促销员任务量" },
				{ "", "", "SGH-E258", "SCH-W599", "SGH-E258" },
				{ "1", "北京", "100", "80", "30" },
				{ "2", "江苏", "50", "", "10" } });
		String done = b.upload(PATH, "excelFile", "prov.xls", good, Constants.TOKEN_KEY, token, "action", "input",
				"year", year, "month", "05");
		assertTrue(done, done.contains("操作成功"));
		assertTrue(done, done.contains("<td>北京</td><td>1</td>") && done.contains("终端任务量 2 个机型"));
		assertEquals("100", task(month, "100", 1, 1));
		assertEquals("80", task(month, "100", 1, 2));
		assertEquals("30", task(month, "100", 2, 1));
		// A blank cell is stored as 0. Two provinces times three task columns give the 6 rows
		// counted next.
		assertEquals("0", task(month, "250", 1, 2));
		assertEquals(6, WebTestServer.query("select 1 from prov_month_task where sell_month = '" + month + "'").size());

		byte[] bad = WebTestServer.xls(new String[][] {
				{ "", "省份", "终端任务量" },
				{ "", "", "SGH-E258" },
				{ "1", "北京", "999" },
				{ "2", "火星", "7" } });
		// The first row of this file is valid, but the unknown province stops the whole file, so
		// the stored 100 is not replaced by 999.
		String refused = b.upload(PATH, "excelFile", "bad.xls", bad, Constants.TOKEN_KEY, WebTestServer.token(done), "action", "input",
				"year", year, "month", "05");
		assertTrue(refused, refused.contains("省份火星不存在，请查证后重新录入"));
		assertEquals("100", task(month, "100", 1, 1));

		// An empty file with the same year and month shows the stored tasks instead of importing.
		String query = b.upload(PATH, "excelFile", "", new byte[0], Constants.TOKEN_KEY, WebTestServer.token(refused), "action", "input",
				"year", year, "month", "05");
		assertTrue(query, query.contains("<td>江苏</td><td>3</td>") && query.contains("<td>50</td>"));
	}
}

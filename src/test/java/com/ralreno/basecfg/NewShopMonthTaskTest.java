/*
 * Uploads a store monthly task workbook as an admin, then checks the result page and the
 * retail_month_task table. The header row holds model names from the fifth column on. One data row
 * names a real store and seller; the other names a store that does not exist. One of the models is
 * unknown. The upload must carry the form token read from the init page, and a second upload with
 * another token is refused.
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.struts.taglib.html.Constants;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Store monthly tasks from an uploaded xls: good rows stored, bad rows and models listed, a resubmit refused. */
public class NewShopMonthTaskTest {

	private static final String PATH = "/basecfg/newshopmonthtask.do";

	@Test
	public void uploadWorkbook() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		// storeWithSeller returns a store number and its seller's number for province 531; the
		// good row uses them.
		String[] rs = ShopMonthTaskTest.storeWithSeller("531");
		// Picks a year from 2040 to 2089, so the month written here is unlikely to hold data from
		// earlier runs.
		String year = String.valueOf(2040 + System.nanoTime() % 50);
		byte[] xls = WebTestServer.xls(new String[][] {
				{ "零售店编号", "零售店名称", "促销员编号", "促销员名称", "SGH-E258", "sch-w599", "NOKIA-1100" },
				{ rs[0], "任务店", rs[1], "任务员", "12", "5", "3" },
				{ "NOSHOP", "无此店", rs[1], "任务员", "1", "1", "1" } });
		String page = b.get(PATH + "?action=init");
		String token = WebTestServer.token(page);
		String done = b.upload(PATH, "excelFile", "task.xls", xls, Constants.TOKEN_KEY, token, "action", "input",
				"province_code", "531", "city_code", "", "year", year, "month", "03");
		assertTrue(done, done.contains("操作成功"));
		assertTrue(done, done.contains("NOSHOP-无此店-" + rs[1] + "-任务员,该省市不存在此零售店"));
		assertTrue(done, done.contains("NOSHOP-无此店-" + rs[1] + "-任务员,零售店促销员关系无效"));
		assertTrue(done, done.contains("NOKIA-1100,该机型不存在!"));
		// 17 is 12 plus 5, the tasks of the two known models for the good store; the unknown
		// model's 3 is not counted.
		assertTrue(done, done.contains("<td>" + rs[0] + "</td>") && done.contains("<td>17</td>"));
		assertEquals("12", ((String[]) WebTestServer.query("select terminal_sum from retail_month_task where retail_no = '" + rs[0]
				+ "' and sell_month = '" + year + "03' and terminal_type_id = 1").get(0))[0]);
		assertEquals("5", ((String[]) WebTestServer.query("select terminal_sum from retail_month_task where retail_no = '" + rs[0]
				+ "' and sell_month = '" + year + "03' and terminal_type_id = 2").get(0))[0]);
		// The row for the missing store writes nothing.
		assertEquals(0, WebTestServer.query("select 1 from retail_month_task where retail_no = 'NOSHOP'").size());

		// the same token again is refused as a repeated submit
		String again = b.upload(PATH, "excelFile", "task.xls", xls, Constants.TOKEN_KEY, "stale", "action", "input",
				"province_code", "531", "city_code", "", "year", year, "month", "03");
		assertTrue(again, again.contains("请不要重复提交"));
	}
}

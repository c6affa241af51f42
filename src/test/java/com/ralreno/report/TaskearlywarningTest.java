/*
 * Checks the promoter over-task early warning, listed by kind and by model and exported to Excel,
 * on months counted back from the current one. rows() seeds a kind with two models, one store in
 * province 100, and two promoters with tasks for the current month and sales in each of the three
 * months before it. Only 预警甲 sells above his task. A fresh logged-in Browser per test posts to one
 * action path, and the page or sheet is checked for exact cell text. Two tests add their own kind
 * at run time, which stays in the database.
 */
package com.ralreno.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import jxl.Sheet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/**
 * Promoter over-task early warning: by kind and by model, and the two exports, on a kind, two models,
 * one store and two promoters of the test's own: 预警甲 sold well above his task (shown), 预警乙 did not.
 */
public class TaskearlywarningTest {

	private static final String PATH = "/report/taskearlywarning.do";

	/**
	 * Replaced before every test by login(), so no session state carries from one test to the
	 * next.
	 */
	private Browser b;

	/**
	 * Returns yyyyMM for the month back months before now, with the day pinned to the 1st first.
	 * back 0 is the task month; 1 to 3 are the months whose sales are read.
	 */
	static String month(int back) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, -back);
		return new SimpleDateFormat("yyyyMM").format(c.getTime());
	}

	/**
	 * Inserts one seller_month_detail row at store TW_R1 in province 100, dated month(back).
	 */
	private static void sale(String seller, int type, int sum, int back) {
		WebTestServer.update("insert into seller_month_detail (seller_no, retail_no, prov_code, terminal_type_id, terminal_sum, sell_date) values ('"
				+ seller + "', 'TW_R1', '100', " + type + ", " + sum + ", '" + month(back) + "')");
	}

	@BeforeClass
	public static void rows() throws Exception {
		WebTestServer.base();
		String now = month(0);
		// merge ... key upserts by the key column, so a row already present from an earlier run is
		// updated rather than duplicated.
		WebTestServer.update("merge into terminal_kind key (id) values (9413, '预警种类', 1)");
		WebTestServer.update("merge into terminal_type (id, name, status, qingku_flag, kind_id) key (id) values (941301, 'TW-A', 1, '1', 9413)");
		WebTestServer.update("merge into terminal_type (id, name, status, qingku_flag, kind_id) key (id) values (941302, 'TW-B', 1, '1', 9413)");
		WebTestServer.update("merge into retail (retail_no, retail_name, prov_code, city_code, retail_state) key (retail_no) values ('TW_R1', '预警店一', '100', '10', 1)");
		WebTestServer.update("merge into seller (seller_no, seller_name, seller_type, status, seller_attribute) key (seller_no) values ('TW_S1', '预警甲', 0, 0, 1)");
		WebTestServer.update("merge into seller (seller_no, seller_name, seller_type, status, seller_attribute) key (seller_no) values ('TW_S2', '预警乙', 0, 0, 1)");
		// Tasks of the current month: TW_S1 has 10 of TW-A plus 5 of TW-B, which is 15; TW_S2 has
		// 10 of TW-A.
		String task = "insert into retail_month_task (retail_no, seller_no, terminal_type_id, terminal_sum, sell_month) values ('TW_R1', ";
		WebTestServer.update(task + "'TW_S1', 941301, 10, '" + now + "')");
		WebTestServer.update(task + "'TW_S1', 941302, 5, '" + now + "')");
		WebTestServer.update(task + "'TW_S2', 941301, 10, '" + now + "')");
		WebTestServer.update("insert into month_task_seller (seller_no, sell_month) values ('TW_S1', '" + now + "')");
		WebTestServer.update("insert into month_task_seller (seller_no, sell_month) values ('TW_S2', '" + now + "')");
		// 预警甲: 70 in three months against a task of 15 a month; model B is listed first in the sales of month 1
		sale("TW_S1", 941302, 8, 1);
		sale("TW_S1", 941301, 20, 1);
		sale("TW_S1", 941301, 15, 2);
		sale("TW_S1", 941302, 6, 2);
		sale("TW_S1", 941301, 14, 3);
		sale("TW_S1", 941302, 7, 3);
		// 预警乙 sells 5 a month against a task of 10, so he must stay off every list.
		for (int back = 1; back <= 3; back++) {
			sale("TW_S2", 941301, 5, back);
		}
	}

	@Before
	public void login() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Posts a by-kind query (tongji 1) for kind 9413. A prov value of "0" lists the promoter of
	 * province 100 too.
	 */
	private String byKind(String prov) throws Exception {
		return b.post(PATH, "action", "querylist", "tongji", "1", "terminal_kind_id", "9413", "prov_code", prov);
	}

	@Test
	public void byKindListsThePromoterOverHisTaskWithEachModelsMonths() throws Exception {
		String menu = b.get("/setupXTree.do");
		assertTrue(menu, menu.contains("/report/taskearlywarning.do?action=taskearlywarningQuery"));
		String query = b.get(PATH + "?action=taskearlywarningQuery");
		assertTrue(query, query.contains("<option value=\"9413\">预警种类</option>"));

		String list = byKind("0");
		assertTrue(list, list.contains("<td>预警甲</td>") && list.contains("<td>TW_S1</td>"));
		assertFalse(list, list.contains("预警乙"));
		// Worked numbers: 28 + 21 + 21 = 70 over three months, an average of 70 / 3 ≈ 23.3 against
		// the task of 15, shown as a ratio of 1.5.
		assertTrue(list, list.contains("<td>15.0</td>") && list.contains("<td>23.3</td>") && list.contains("<td>1.5</td>"));
		assertTrue(list, list.contains("TW-A:10 TW-B:5"));
		// month columns by model: month 1 sold 20 of A and 8 of B, month 2 15 and 6, month 3 14 and 7
		assertTrue(list, list.contains("<td>TW-A:20 TW-B:8 </td>"));
		assertTrue(list, list.contains("<td>TW-A:15 TW-B:6 </td>"));
		assertTrue(list, list.contains("<td>TW-A:14 TW-B:7 </td>"));

		// the chosen province applies
		assertTrue(byKind("100").contains("<td>TW_S1</td>"));
		// Province 200 holds none of the seeded rows, so the promoter must drop out.
		assertFalse(byKind("200").contains("<td>TW_S1</td>"));
	}

	@Test
	public void byKindExportHasTheRowWithTasksAndSalesUnderTheirModels() throws Exception {
		b.post(PATH, "action", "export", "tongji", "1", "terminal_kind_id", "9413", "prov_code", "0");
		assertTrue(b.contentType, b.contentType.startsWith("application/vnd.ms-excel"));
		Sheet s = ReportData.book(b.body).getSheet(0);
		assertEquals("促销员编号", s.getCell(4, 0).getContents());
		// Two header rows, the model names being in row 1, plus the single row of 预警甲 in row 2.
		assertEquals(3, s.getRows());
		assertEquals("TW_S1", s.getCell(4, 2).getContents());
		assertEquals("预警甲", s.getCell(3, 2).getContents());
		// Column order of the models is not fixed, so a is 0 when TW-A heads column 8 and 1
		// otherwise. With a = 1, TW-A's task 10 is read from column 9 and TW-B's 5 from column 8,
		// and likewise for each month pair.
		int a = s.getCell(8, 1).getContents().equals("TW-A") ? 0 : 1;
		assertEquals("TW-A", s.getCell(8 + a, 1).getContents());
		assertEquals("10", s.getCell(8 + a, 2).getContents());
		assertEquals("5", s.getCell(9 - a, 2).getContents());
		assertEquals("20", s.getCell(10 + a, 2).getContents());
		assertEquals("8", s.getCell(11 - a, 2).getContents());
		assertEquals("15", s.getCell(12 + a, 2).getContents());
		assertEquals("6", s.getCell(13 - a, 2).getContents());
		assertEquals("14", s.getCell(14 + a, 2).getContents());
		assertEquals("7", s.getCell(15 - a, 2).getContents());
	}

	@Test
	public void byModelListAndExport() throws Exception {
		String list = b.post(PATH, "action", "querylist", "tongji", "0", "terminal_kind_id", "9413", "prov_code", "0",
				"type_id", "941301", "retail_no", "", "seller_name", "");
		assertTrue(list, list.contains("<td>预警甲</td>"));
		assertFalse(list, list.contains("预警乙"));
		// TW-A only: 20 + 15 + 14 = 49, an average of about 16.3 against a task of 10, shown as
		// 1.6.
		assertTrue(list, list.contains("<td>1.6</td>") && list.contains("<td>20</td><td>15</td><td>14</td>"));

		// The seller_name parameter carries the number TW_S1 here. The sheet has one header row
		// and one data row.
		b.post(PATH, "action", "export2", "tongji", "0", "type_id", "941301", "retail_no", "", "seller_name", "TW_S1");
		Sheet s = ReportData.book(b.body).getSheet(0);
		assertEquals(2, s.getRows());
		assertEquals("TW_S1", s.getCell(4, 1).getContents());
		assertEquals("10.0", s.getCell(5, 1).getContents());
		assertEquals("20", s.getCell(8, 1).getContents());
		assertEquals("15", s.getCell(9, 1).getContents());
		assertEquals("14", s.getCell(10, 1).getContents());
	}

	@Test
	public void byModelKeepsMonthTwoWhenNobodySoldTheModelInMonthThree() throws Exception {
		WebTestServer.update("merge into terminal_kind key (id) values (9415, '预警种类二', 1)");
		WebTestServer.update("merge into terminal_type (id, name, status, qingku_flag, kind_id) key (id) values (941501, 'TW-C', 1, '1', 9415)");
		WebTestServer.update("merge into seller (seller_no, seller_name, seller_type, status, seller_attribute) key (seller_no) values ('TW_S3', '预警丙', 0, 0, 1)");
		WebTestServer.update("insert into retail_month_task (retail_no, seller_no, terminal_type_id, terminal_sum, sell_month) values ('TW_R1', 'TW_S3', 941501, 3, '" + month(0) + "')");
		WebTestServer.update("insert into month_task_seller (seller_no, sell_month) values ('TW_S3', '" + month(0) + "')");
		// 预警丙 sells 9 and 6 in months 1 and 2 and nothing in month 3, against a task of 3. The
		// list must still show all three months, the last as 0.
		sale("TW_S3", 941501, 9, 1);
		sale("TW_S3", 941501, 6, 2);
		String list = b.post(PATH, "action", "querylist", "tongji", "0", "terminal_kind_id", "9415", "prov_code", "0",
				"type_id", "941501", "retail_no", "", "seller_name", "");
		assertTrue(list, list.contains("<td>9</td><td>6</td><td>0</td>"));
	}

	@Test
	public void aKindWithoutTasksThisMonthGivesAnEmptyList() throws Exception {
		// This kind has no models and no tasks. The page must come back with status 200 and a
		// count of 0 people.
		WebTestServer.update("merge into terminal_kind key (id) values (9414, '无任务种类', 1)");
		String list = b.post(PATH, "action", "querylist", "tongji", "1", "terminal_kind_id", "9414", "prov_code", "0");
		assertEquals(200, b.status);
		assertTrue(list, list.contains("共 0 人"));
	}
}

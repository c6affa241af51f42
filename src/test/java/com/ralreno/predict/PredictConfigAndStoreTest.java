/*
 * Covers the week settings and the initial channel stock. One admin Browser is logged in for the
 * whole class. Class setup inserts model 99801, so the stock page has a known model to list. The
 * settings tests read the active subcm_predict_cfg row (status=1) directly. A valid save must
 * leave exactly one active row, and bad input must leave the active row unchanged. The stock test
 * saves a count through the form and checks it in subcm_real_data and subcm_qudaostore_detail,
 * then checks that relisting shows it.
 */
package com.ralreno.predict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Sales forecast: week settings (ConfigAction) and initial channel stock (initStoreAction). */
public class PredictConfigAndStoreTest {

	private static Browser admin;

	@BeforeClass
	public static void login() throws Exception {
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		WebTestServer.update("insert into terminal_type (id, name, status, qingku_flag, kind_id) values (99801, '预测测试机A', 1, '1', 6)");
	}

	/**
	 * Returns the first row of the query as a String array, or null when there is none. Callers
	 * index [0] at once, so they need the query to return a row.
	 */
	static String[] row(String sql) {
		List rows = WebTestServer.query(sql);
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	@Test
	public void weekSettingsReplaceTheActiveRow() throws Exception {
		String[] cur = row("select real_weeks, predict_weeks, store_weeks from subcm_predict_cfg where status=1");
		String page = admin.get("/predict/config.do?action=show");
		// The form is pre-filled from the active row and posts action add.
		assertTrue(page, page.contains("name=\"real_weeks\" value=\"" + cur[0] + "\""));
		assertTrue(page, page.contains("name=\"action\" value=\"add\""));
		// The active row ends with predict_weeks 3, store_weeks 5 and the logged-in user as
		// login_no.
		String done = admin.post("/predict/config.do", "action", "add", "real_weeks", "4", "predict_weeks", "3", "store_weeks", "5");
		assertTrue(done, done.contains("设置成功"));
		assertEquals("1", row("select count(*) from subcm_predict_cfg where status=1")[0]);
		String[] now = row("select real_weeks, predict_weeks, store_weeks, login_no from subcm_predict_cfg where status=1");
		assertEquals("3", now[1]);
		assertEquals("5", now[2]);
		assertEquals("admin", now[3]);
	}

	@Test
	public void aFailedSaveKeepsTheActiveRow() throws Exception {
		// A non-numeric real_weeks fails, yet exactly one active row remains.
		String done = admin.post("/predict/config.do", "action", "add", "real_weeks", "x", "predict_weeks", "3", "store_weeks", "5");
		assertTrue(done, done.contains("操作失败"));
		assertEquals("1", row("select count(*) from subcm_predict_cfg where status=1")[0]);
	}

	@Test
	public void anEmptyWeekCountIsRefused() throws Exception {
		String sql = "select id, real_weeks, predict_weeks, store_weeks from subcm_predict_cfg where status=1";
		String[] before = row(sql);
		String done = admin.post("/predict/config.do", "action", "add", "real_weeks", "", "predict_weeks", "3", "store_weeks", "5");
		assertTrue(done, done.contains("操作失败"));
		// Comparing id and every week count shows the same row stayed active with its values
		// untouched.
		assertEquals(Arrays.asList(before), Arrays.asList(row(sql)));
	}

	@Test
	public void initialStockIsListedAndSaved() throws Exception {
		// The current week is the row of the week table whose date range holds sysdate.
		String week = row("select weekdata from week where sysdate between startdate and enddate")[0];
		String page = admin.get("/predict/initStore.do");
		assertTrue(page, page.contains("<option value=\"1005\">浙江分公司</option>"));
		assertTrue(page, page.contains("<option value=\"" + week + "\">"));
		page = admin.post("/predict/initStore.do", "action", "list", "dept_no", "1005", "week", week);
		assertTrue(page, page.contains("浙江分公司-第" + week + "周"));
		assertTrue(page, page.contains("name=\"list[") && page.contains("value=\"预测测试机A\""));
		page = admin.post("/predict/initStore.do", "action", "input", "dept_no", "1005", "week", week, "list[0].name", "预测测试机A",
				"list[0].sell_count", "30");
		assertTrue(page, page.contains("操作成功"));
		assertEquals("30", row("select cur_store from subcm_real_data where dept_no='1005' and week='" + week + "' and terminal_type_id=99801")[0]);
		assertEquals("30", row("select qudao_store from subcm_qudaostore_detail where status=1 and dept_no='1005' and terminal_type_id=99801")[0]);
		page = admin.post("/predict/initStore.do", "action", "list", "dept_no", "1005", "week", week);
		assertTrue(page, page.contains("name=\"list[") && page.contains("value=\"30\""));
	}
}

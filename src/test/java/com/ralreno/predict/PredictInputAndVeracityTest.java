/*
 * Class setup logs in admin, inserts model 99811, gives admin a terminal_right row for it (the
 * model must then appear among the input page's options), and fixes the current week. The forecast
 * test lists the grid, copies the last form's hidden and text inputs with lastForm, and changes
 * two cells with set. It then posts the whole list back, so every other field returns as the page
 * showed it. The accuracy test inserts one veracity row, checks it under sell-in (selltype 1) and
 * sell-out (selltype 2), and reads the xls export.
 */
package com.ralreno.predict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Sales forecast: weekly forecast input (predictInputAction), accuracy view and export (VeracityAction). */
public class PredictInputAndVeracityTest {

	private static Browser admin;
	private static String week;

	@BeforeClass
	public static void login() throws Exception {
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		WebTestServer.update("insert into terminal_type (id, name, status, qingku_flag, kind_id) values (99811, '预测录入机B', 1, '1', 6)");
		WebTestServer.update("insert into terminal_right (id, login_no, terminal) values (seq_terminal_right.nextval, 'admin', '99811')");
		week = row("select weekdata from week where sysdate between startdate and enddate")[0];
	}

	static String[] row(String sql) {
		List rows = WebTestServer.query(sql);
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	/** the name/value pairs of the inputs of the page's last form, as a browser would post them */
	static List<String> lastForm(String page) {
		// The search starts at the last form. A page with no "<form" gives lastIndexOf -1, and
		// substring then throws.
		String form = page.substring(page.lastIndexOf("<form"));
		List<String> nv = new ArrayList<String>();
		// The pattern only matches hidden or text inputs whose type comes before name and name
		// before value. An empty value is kept as "".
		Matcher m = Pattern.compile("<input type=\"(?:hidden|text)\"[^>]*?name=\"([^\"]+)\"[^>]*?value=\"([^\"]*)\"").matcher(form);
		while (m.find()) {
			// Names sit at even indexes and their values right after them.
			nv.add(m.group(1));
			nv.add(m.group(2));
		}
		return nv;
	}

	static void set(List<String> nv, String name, String value) {
		int i = nv.indexOf(name);
		// An even index proves the match is a name and not a value equal to it. With [a, x, b, y],
		// set(nv, "b", "z") finds index 2 and replaces index 3.
		assertTrue(name + " not on the page: " + nv, i >= 0 && i % 2 == 0);
		nv.set(i + 1, value);
	}

	@Test
	public void weeklyForecastIsListedAndSaved() throws Exception {
		WebTestServer.update("insert into subcm_real_data (week, dept_no, terminal_type_id, cur_store, sellin, sellout, flag, create_time)"
				+ " values ('" + week + "', '1005', 99811, 20, 11, 9, 1, sysdate)");
		// real_weeks decides the first grid column that carries flag 1 and gets the new numbers.
		// With real 4, data[3] has flag 0 and data[4] flag 1.
		int real = Integer.parseInt(row("select real_weeks from subcm_predict_cfg where status=1")[0]);
		// The value of week_add(1) must head a grid column and is the predict_week of the saved
		// row.
		String next = row("select week_add(1) from dual")[0];

		String page = admin.get("/predict/predictInput.do");
		assertTrue(page, page.contains("<option value=\"" + week + "\">"));
		assertTrue(page, page.contains("<option value=\"预测录入机B\">"));
		page = admin.post("/predict/predictInput.do", "action", "list", "dept_no", "1005", "week", week, "terminal_name", "预测录入机B");
		assertTrue(page, page.contains("浙江分公司-第" + week + "周"));
		assertTrue(page, page.contains(">" + next + "<"));
		List<String> nv = lastForm(page);
		assertEquals("0", nv.get(nv.indexOf("list[0].item[0].data[" + (real - 1) + "].flag") + 1));
		assertEquals("1", nv.get(nv.indexOf("list[0].item[0].data[" + real + "].flag") + 1));
		assertTrue(page, page.contains(">11<") && page.contains(">9<") && page.contains(">20<"));

		set(nv, "list[0].item[0].data[" + real + "].num", "25");
		set(nv, "list[0].item[1].data[" + real + "].num", "22");
		// Inserting at index 0 twice puts action first and input second.
		nv.add(0, "input");
		nv.add(0, "action");
		page = admin.post("/predict/predictInput.do", nv.toArray(new String[0]));
		assertTrue(page, page.contains("操作成功"));
		// item[0] becomes predict_sellin 25 and item[1] becomes predict_sellout 22.
		String[] saved = row("select predict_sellin, predict_sellout, login_no, status from subcm_predict_data"
				+ " where week='" + week + "' and dept_no='1005' and terminal_type_id=99811 and predict_week='" + next + "'");
		assertEquals("25", saved[0]);
		assertEquals("22", saved[1]);
		assertEquals("admin", saved[2]);
		assertEquals("1", saved[3]);

		page = admin.post("/predict/predictInput.do", "action", "list", "dept_no", "1005", "week", week, "terminal_name", "预测录入机B");
		assertTrue(page, page.contains("value=\"25\"") && page.contains("value=\"22\""));
	}

	@Test
	public void accuracyIsListedAndExported() throws Exception {
		// Accuracy for the week is 0.85 for sell-in and 0.7 for sell-out.
		WebTestServer.update("insert into subcm_predict_veracity (dept_no, week, terminal_type_id, predict_sellin_veracity, predict_sellout_veracity)"
				+ " values ('1005', '" + week + "', 99811, 0.85, 0.7)");
		String page = admin.get("/predict/veracity.do?action=init");
		assertTrue(page, page.contains("name=\"beginweek\"") && page.contains("<option value=\"" + week + "\">"));
		page = admin.post("/predict/veracity.do", "action", "list", "dept_no", "1005", "beginweek", week, "endweek", week,
				"terminal_name", "预测录入机B", "selltype", "1");
		assertTrue(page, page.contains("浙江分公司-第" + week + "周"));
		assertTrue(page, page.contains(">预测录入机B<") && page.contains(">0.85"));
		// With an empty model name the list still shows the model, and selltype 2 shows the
		// sell-out figure.
		page = admin.post("/predict/veracity.do", "action", "list", "dept_no", "1005", "beginweek", week, "endweek", week,
				"terminal_name", "", "selltype", "2");
		assertTrue(page, page.contains(">预测录入机B<") && page.contains(">0.7"));

		// The response is read from admin.contentType and admin.body rather than from the return
		// value.
		admin.post("/predict/veracity.do", "action", "excel", "dept_no", "1005", "beginweek", week, "endweek", week,
				"terminal_name", "预测录入机B", "selltype", "1");
		assertTrue(admin.contentType, admin.contentType.startsWith("application/vnd.ms-excel"));
		Sheet s = Workbook.getWorkbook(new ByteArrayInputStream(admin.body)).getSheet(0);
		// The export puts the week in row 0, column 3. Data row 1 holds branch, model and accuracy
		// in columns 1 to 3, and the accuracy is matched by prefix.
		assertEquals(week, s.getCell(3, 0).getContents());
		assertEquals("浙江分公司", s.getCell(1, 1).getContents());
		assertEquals("预测录入机B", s.getCell(2, 1).getContents());
		assertTrue(s.getCell(3, 1).getContents(), s.getCell(3, 1).getContents().startsWith("0.85"));
	}
}

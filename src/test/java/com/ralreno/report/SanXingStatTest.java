/*
 * Creates a flagship store by posting the store form, so its type link comes from the application
 * itself. It also adds an ordinary store in a test province and writes daily sales into that
 * month's detail table. The day export must then list only the flagship store's sales, one column
 * per model. Month tables, province and models come before login and the form post, and the
 * generated store number is read back before any sale refers to it.
 */
package com.ralreno.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Flagship-store day report: sales of the stores of type 10 per model on one day. */
public class SanXingStatTest {

	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		WebTestServer.base();
		// retail_day_detail_201904 has to exist before sale() inserts into it.
		ReportData.monthTables("201904");
		ReportData.province("8104", "堡垒省", "81041");
		ReportData.terminal(8141, "SX-T1", 6);
		ReportData.terminal(8142, "SX-T2", 6);
		// Login happens after the province and models exist, so the rights include them, and
		// before the form post, which needs the session.
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		// the flagship store made the user's way: of type 堡垒店 (10), as the store form offers it
		String form = admin.get("/basecfg/retailconf.do?action=showcreate");
		// The form embeds the checkbox markup with backslash-escaped quotes, so the expected text
		// keeps them along with the double space.
		assertTrue(form, form.contains("name=\\'mutilChecked\\'  value=\\'10\\'>堡垒店"));
		// The store is posted with is_sanxing 1 and type 10, in a province and city other than the
		// seeded ones.
		admin.post("/basecfg/retailconf.do", "action", "createretailconf", "retail_name", "堡垒店一", "prov_code", "200", "city_code", "755",
				"retail_addr", "深圳福田深南大道8号", "phone_no", "13800008141", "service_principal", "张三", "juridical_person", "李四",
				"retail_phone", "", "baolei_no", "BL-8141", "retail_state", "1", "begin_time", "", "qudao_id", "2", "client_id", "",
				"is_sanxing", "1", "mutilChecked", "10");
		// The store number is generated on create, so it is read back by the flagship number given
		// in the form.
		String sxr1 = WebTestServer.one("select retail_no from retail where baolei_no='BL-8141'");
		ReportData.retail("SXR2", "普通店", "8104", "81041");
		// On day 15 the flagship store sells 3 of SX-T1 and 2 of SX-T2. Its day-16 sale and SXR2's
		// day-15 sale are not expected in the day-15 sheet.
		sale(sxr1, 8141, "20190415", 3);
		sale(sxr1, 8142, "20190415", 2);
		sale(sxr1, 8141, "20190416", 9);
		sale("SXR2", 8141, "20190415", 7);
	}

	private static void sale(String retail, int type, String day, int n) {
		WebTestServer.update("insert into retail_day_detail_201904 (id, retail_no, prov_code, city_code, terminal_type_id, terminal_sum, ch_sum, sell_date) values (seq_sdd_id.nextval, '"
				+ retail + "', '8104', '81041', " + type + ", " + n + ", 0, '" + day + "')");
	}

	@Test
	public void showOffersTheDay() throws Exception {
		assertTrue(admin.get("/setupXTree.do").contains("/report/sanxingstat.do?type=show"));
		String page = admin.get("/report/sanxingstat.do?type=show");
		assertTrue(page, page.contains("name=\"statDay\"") && page.contains("name=\"statYear\""));
	}

	@Test
	public void workbookHasTheFlagshipStoreSalesOfTheDayPerModel() throws Exception {
		admin.post("/report/sanxingstat.do", "type", "export", "statYear", "2019", "statMonth", "04", "statDay", "15");
		assertTrue(admin.contentType, admin.contentType.startsWith("application/vnd.ms-excel"));
		Sheet s = ReportData.book(admin.body).getSheet("三星报表");
		String dump = ReportData.dump(s);
		// Rows are keyed by the flagship number in column 0, and model columns are found by their
		// headers.
		int r = ReportData.row(s, 0, "BL-8141");
		assertTrue(dump, r > 0);
		int c1 = col(s, "SX-T1");
		int c2 = col(s, "SX-T2");
		assertEquals(dump, "3", ReportData.cell(s, c1, r));
		assertEquals(dump, "2", ReportData.cell(s, c2, r));
		// SXR2 is an ordinary store, so no row carries its number.
		assertEquals(dump, -1, ReportData.row(s, 0, "SXR2"));
	}

	/**
	 * Returns the first column whose row-0 header equals head, or -1 if none does.
	 */
	private static int col(Sheet s, String head) {
		for (int c = 0; c < s.getColumns(); c++) {
			if (head.equals(s.getCell(c, 0).getContents())) {
				return c;
			}
		}
		return -1;
	}
}

/*
 * Builds a province of its own with four stores and writes daily sales for some of them into the
 * per-month sales table. It then checks, as the administrator, the no-sale report's per-province
 * counts, the detail list and both Excel exports. The month value both names that table and
 * supplies the year and month form fields, so seed rows and queries always refer to the same
 * month. Setup runs once, and each test logs in with a fresh Browser. Every expected figure
 * follows from the seed: of three active stores only NS_R1 has a positive sale.
 */
package com.ralreno.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/**
 * Retail stores without sales: per-province counts, the detail list and the two exports, in a province
 * of the test's own with three active stores (one sold this month, one has no rows, one sold 0) and a stopped one.
 */
public class NoSellRetailTest {

	private static final String PATH = "/report/nosellretail.do";
	/**
	 * A yyyyMM string. Its first four characters are posted as the year and the rest as the month,
	 * and MONTH + "01" builds a day of that month.
	 */
	private static final String MONTH = TaskearlywarningTest.month(0);

	private Browser b;

	/**
	 * Upserts a store in province 9141, city 10, with the given state, flagship number and client
	 * id. Because the merge is keyed on retail_no, running the setup again updates rows instead of
	 * failing on duplicates.
	 */
	private static void store(String no, int state, String baolei, String client) {
		WebTestServer.update("merge into retail (retail_no, retail_name, prov_code, city_code, retail_state, retail_addr, phone_no, "
				+ "service_principal, juridical_person, baolei_no, retail_qd_id, client_id, create_time) key (retail_no) values ('" + no
				+ "', '无销店" + no + "', '9141', '10', " + state + ", '某路1号', '13800000000', '代表甲', '店长乙', '" + baolei
				+ "', 2, '" + client + "', TIMESTAMP '2024-03-05 10:11:12')");
	}

	@BeforeClass
	public static void rows() throws Exception {
		WebTestServer.base();
		// Province 9141 also needs a kingdee_province row. That row carries the 测试区 value the list
		// shows before the province name.
		WebTestServer.update("merge into province key (prov_code) values ('9141', '无销省')");
		WebTestServer.update("merge into kingdee_province key (kingdee_prov_code) values ('9141', '91.41', '无销省', '0NS', '无销省', 'T', '测试区')");
		store("NS_R1", 1, "BL-1", "01.01.0010.0001");
		store("NS_R2", 1, "BL-2", "01.01.0010.0001");
		store("NS_R3", 1, "BL-3", "nobody");
		store("NS_R4", 0, "BL-4", "nobody");
		// Only NS_R2 gets a store-type link, so it is the row the detail checks for type, flagship
		// number, state and client.
		WebTestServer.update("insert into retail_vs_retail_type (retail_no, retail_type_id, status) values ('NS_R2', 1, 1)");
		// Sales go into the month's own table retail_day_<MONTH>. NS_R1 sells 5, and NS_R3 sells 2
		// and then -2, a net of 0, which the detail still lists as no sale. NS_R2 has no rows at
		// all.
		String sale = "insert into retail_day_" + MONTH + " (retail_no, prov_code, city_code, terminal_sum, sell_date) values (";
		WebTestServer.update(sale + "'NS_R1', '9141', '10', 5, '" + MONTH + "01')");
		WebTestServer.update(sale + "'NS_R3', '9141', '10', 2, '" + MONTH + "01')");
		WebTestServer.update(sale + "'NS_R3', '9141', '10', -2, '" + MONTH + "02')");
	}

	@Before
	public void login() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	@Test
	public void perProvinceCountsAndTheirExport() throws Exception {
		String menu = b.get("/setupXTree.do");
		assertTrue(menu, menu.contains("/report/nosellretail.do?action=initQuery"));
		String query = b.get(PATH + "?action=initQuery");
		assertTrue(query, query.contains("name=\"year\" value=\"" + MONTH.substring(0, 4) + "\""));

		// The month field is posted without its leading zero, so 03 is sent as 3.
		String month = String.valueOf(Integer.parseInt(MONTH.substring(4)));
		String list = b.post(PATH, "action", "querylist", "year", MONTH.substring(0, 4), "month", month, "prov_code", "9141");
		assertTrue(list, list.contains("<td>测试区</td><td>无销省</td>"));
		// Active stores 3, stores with a sale 1, stores without a sale 2, and 2 / 3 shown as
		// 66.6%. The newline and indentation are part of the rendered row.
		assertTrue(list, list.contains("<td>3</td><td>1</td>\n    <td>2</td><td>66.6%</td>"));
		assertTrue(list, list.contains("<td>全国</td><td>合计</td>"));
		// all provinces: ours is among them with the same figures
		String all = b.post(PATH, "action", "querylist", "year", MONTH.substring(0, 4), "month", month, "prov_code", "0");
		assertTrue(all, all.contains("<td>测试区</td><td>无销省</td>"));

		// The summary export takes the yyyyMM month as strdate instead of separate year and month
		// fields.
		b.post(PATH, "action", "exportsimple", "strdate", MONTH);
		assertTrue(b.contentType, b.contentType.startsWith("application/vnd.ms-excel"));
		Sheet s = ReportData.book(b.body).getSheet(0);
		// Other provinces may share the sheet, so the row is found by province name. Columns 0 to
		// 5 repeat the list cells.
		int row = s.findCell("无销省").getRow();
		assertEquals("测试区", s.getCell(0, row).getContents());
		assertEquals("3", s.getCell(2, row).getContents());
		assertEquals("1", s.getCell(3, row).getContents());
		assertEquals("2", s.getCell(4, row).getContents());
		assertEquals("66.6%", s.getCell(5, row).getContents());
		// The national total is the last row of the sheet.
		assertEquals("合计", s.getCell(1, s.getRows() - 1).getContents());
	}

	@Test
	public void detailListAndItsExport() throws Exception {
		String detail = b.post(PATH, "action", "retaildetail", "prov_code", "9141", "strdate", MONTH);
		assertTrue(detail, detail.contains("<td>NS_R2</td>") && detail.contains("<td>NS_R3</td>"));
		// NS_R1 sold and NS_R4 is stopped, so neither one is listed.
		assertFalse(detail, detail.contains("NS_R1") || detail.contains("NS_R4"));
		assertTrue(detail, detail.contains("<td>省包</td><td>专卖店</td>"));
		assertTrue(detail, detail.contains("<td>BL-2</td><td>激活</td>"));
		assertTrue(detail, detail.contains("<td>北京华联通讯器材有限公司</td><td>直供</td>"));
		assertTrue(detail, detail.contains("<td>2024-03-05 10:11:12</td>"));
		// The pager reports two records: NS_R2 and NS_R3.
		assertTrue(detail, detail.contains("(2 条)"));
		// paging posts back the page number
		assertTrue(b.post(PATH, "action", "retaildetail", "prov_code", "9141", "strdate", MONTH, "pageController2.currentPage", "1")
				.contains("<td>NS_R2</td>"));

		// The detail export has one header row plus NS_R2 and NS_R3, which makes 3 rows.
		b.post(PATH, "action", "exportdetail", "prov_code", "9141", "strdate", MONTH);
		Sheet s = ReportData.book(b.body).getSheet(0);
		assertEquals(3, s.getRows());
		int row = s.findCell("NS_R2").getRow();
		assertEquals("无销店NS_R2", s.getCell(1, row).getContents());
		assertEquals("无销省", s.getCell(2, row).getContents());
		assertEquals("省包", s.getCell(8, row).getContents());
		assertEquals("专卖店", s.getCell(9, row).getContents());
		assertEquals("BL-2", s.getCell(10, row).getContents());
		assertEquals("激活", s.getCell(11, row).getContents());
		assertEquals("北京华联通讯器材有限公司", s.getCell(12, row).getContents());
		assertEquals("直供", s.getCell(13, row).getContents());
		assertEquals("2024-03-05 10:11:12", s.getCell(14, row).getContents());
	}

	@Test
	public void aProvinceWithoutActiveStoresGivesTheTotalRowOnly() throws Exception {
		String month = String.valueOf(Integer.parseInt(MONTH.substring(4)));
		// No stores are seeded for 9142 in this class. The reply is still status 200, and only the
		// national total row appears, with 0.
		String list = b.post(PATH, "action", "querylist", "year", MONTH.substring(0, 4), "month", month, "prov_code", "9142");
		assertEquals(200, b.status);
		assertTrue(list, list.contains("<td>全国</td><td>合计</td>\n    <td>0</td>"));
	}
}

/*
 * Tests the promoter screens against the seller and seller_vs_retail tables. Promoters are
 * inserted directly in SQL, and the tests then drive the query, creation, contract and
 * social-insurance date, update, leave and export actions. Promoter numbers are 25 plus a
 * six-digit value from unique(), and id cards end with that number's last four digits, so each
 * test's rows stay apart. Expected ages are computed from the birthday that insertSeller stores.
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;
import com.ralreno.query.QueryData;

/** Promoters: query, step 1 of creation, contract and social-insurance dates, update, leave, export. */
public class SellerConfTest {

	private static final String PATH = "/basecfg/sellerconf.do";
	/**
	 * A zero years-months-days bound, used for both service-length limits so that neither one
	 * filters anything.
	 */
	private static final String ANY = "00年00月00日";

	private Browser b;

	@Before
	public void login() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	private static String unique() {
		// nanoTime modulo 100000 plus 100000 always lies between 100000 and 199999, so the result
		// has six digits.
		return String.valueOf(System.nanoTime() % 100000 + 100000);
	}

	/** a promoter hired on 2023-01-15 ('yyyymmdd' as the create step stores it), born 1990-03-01 */
	private static void insertSeller(String no, String name, String idCard) {
		// Province 250, city 25 and education '5' are the codes the list is expected to show as
		// 江苏, 南京 and 本科. Both status and seller_type are 0.
		WebTestServer.update("insert into seller (seller_no, seller_name, prov_code, city_code, id_card, seller_sex, phone_no,"
				+ " seller_type, status, hire_date, retail_no, create_time, prop, seller_attribute, seller_birthday, seller_edu)"
				+ " values ('" + no + "', '" + name + "', '250', '25', '" + idCard + "', '0', '13900000000', 0, 0, '20230115',"
				+ " ' ', sysdate, '老员工', 1, '19900301', '5')");
	}

	/**
	 * Posts the query form with province code 0, empty type and status, and open service bounds,
	 * so only number and name are expected to narrow the result.
	 */
	private String query(String sellerNo, String sellerName) throws Exception {
		return b.post(PATH, "action", "queryretailconf", "seller_no", sellerNo, "seller_name", sellerName,
				"province_code", "0", "seller_type", "", "status", "", "low_time", ANY, "high_time", ANY);
	}

	@Test
	public void queryDatesUpdateLeaveExport() throws Exception {
		String no = "25" + unique();
		String other = "25" + unique();
		String name = "赵敏" + no;
		// With unique() = 123456, no is 25123456. Its substring(4) is 3456, and the id card
		// 320101199003013456 has 18 characters.
		insertSeller(no, name, "32010119900301" + no.substring(4));
		insertSeller(other, "钱七" + other, "32010119900302" + other.substring(4));
		// Calendar.MONTH counts from 0, so a value below 2 means January or February, before the
		// March 1 birthday. A run in February of year Y expects Y - 1991; from March on it expects
		// Y - 1990.
		int age = Calendar.getInstance().get(Calendar.YEAR) - 1990 - (Calendar.getInstance().get(Calendar.MONTH) < 2 ? 1 : 0);

		String list = query(no, "");
		assertTrue(list, list.contains(name) && list.contains("江苏") && list.contains("南京") && list.contains("本科"));
		assertTrue(list, list.contains("<td>" + age + "</td>"));
		// Service length appears as two digits each for years, months and days.
		assertTrue(list, list.matches("(?s).*<td>\\d\\d年\\d\\d月\\d\\d日</td>.*"));
		assertFalse(list.contains("<td>钱七" + other + "</td>"));
		// number or name: both promoters, and the province filter binds to both
		list = query(no, "钱七" + other);
		assertTrue(list, list.contains(name) && list.contains("钱七" + other));
		// the paging form posts that filter back, names and all
		String next = b.post(PATH, "action", "queryretailconf", "querySql", QueryData.hidden(list, "querySql"),
				"pageController.currentPage", "1");
		assertTrue(next, next.contains(name) && next.contains("钱七" + other));
		// Province 100 differs from both promoters' 250, so neither row may appear.
		list = b.post(PATH, "action", "queryretailconf", "seller_no", no, "seller_name", "钱七" + other, "province_code", "100",
				"seller_type", "", "status", "", "low_time", ANY, "high_time", ANY);
		assertFalse(list, list.contains("<td>" + name + "</td>") || list.contains("<td>钱七" + other + "</td>"));
		// time on the job at least one year
		list = b.post(PATH, "action", "queryretailconf", "seller_no", no, "seller_name", "", "province_code", "0",
				"seller_type", "", "status", "", "low_time", "01年00月00日", "high_time", ANY);
		assertTrue(list, list.contains(name));

		String form = b.get(PATH + "?action=showcreatesignatory&seller_no=" + no);
		assertTrue(form, form.contains("value=\"createsignatorydateconf\"") && form.contains("value=\"" + no + "\""));
		// Dates are posted as yyyy-MM-dd. The export below shows each pair as yyyymmdd values
		// joined by a dash.
		assertTrue(b.post(PATH, "action", "createsignatorydateconf", "seller_no", no, "start_date", "2023-01-15", "end_date", "2025-01-14").contains("添加成功"));
		assertTrue(b.post(PATH, "action", "createsocialinsuranceconf", "seller_no", no, "start_date", "2023-02-01", "end_date", "2024-01-31").contains("添加成功"));
		String dates = b.get(PATH + "?action=showsignatory&seller_no=" + no);
		assertTrue(dates, dates.contains("2023-01-15") && dates.contains("2025-01-14") && dates.contains("添加签约时间"));
		dates = b.get(PATH + "?action=showsocialinsurance&seller_no=" + no + "&pathtype=1");
		// With pathtype=1 the social-insurance page is expected to list the dates without its add
		// link.
		assertTrue(dates, dates.contains("2023-02-01") && !dates.contains("添加社保时间"));

		// export: contract dates in column 18, social insurance in 19
		String querySql = query(no, "").replaceAll("(?s).*name=\"querySql\" value=\"([^\"]*)\".*", "$1").replace("&#39;", "'");
		b.post(PATH, "action", "export", "querySql", querySql);
		Sheet s = Workbook.getWorkbook(new ByteArrayInputStream(b.body)).getSheet(0);
		assertEquals("签约时间", s.getCell(18, 0).getContents());
		assertEquals(no, s.getCell(0, 1).getContents());
		assertEquals(name, s.getCell(1, 1).getContents());
		// Column 14 holds the same age the list showed.
		assertEquals(String.valueOf(age), s.getCell(14, 1).getContents());
		assertEquals("20230115-20250114", s.getCell(18, 1).getContents());
		assertEquals("20230201-20240131", s.getCell(19, 1).getContents());

		String edit = b.post(PATH, "action", "showupdate", "mutilChecked", no);
		assertTrue(edit, edit.contains("value=\"" + name + "\"") && edit.contains("value=\"update\""));
		String renamed = name + "改";
		String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		// A status of 2 with today's dismiss_date records the leave. The row then stores that date
		// without dashes.
		String updated = b.post(PATH, "action", "update", "seller_no", no, "seller_name", renamed, "province_code", "250",
				"city_code", "512", "id_card", "32010119900301" + no.substring(4), "seller_sex", "1", "phone_no", "13911111111",
				"seller_type", "0", "status", "2", "dismiss_date", day, "seller_attribute_id", "2", "hire_date", "2023-01-15",
				"seller_birthday", "1990-03-01", "seller_edu", "4", "seller_prop", "调岗");
		assertTrue(updated, updated.contains("更新促销员信息成功"));
		String[] r = (String[]) WebTestServer.query("select seller_name, city_code, status, dismiss_date, prop, seller_birthday"
				+ " from seller where seller_no = '" + no + "'").get(0);
		assertEquals(renamed, r[0]);
		assertEquals("512", r[1]);
		assertEquals("2", r[2]);
		assertEquals(day.replace("-", ""), r[3]);
		assertEquals("调岗", r[4]);
		assertEquals("19900301", r[5]);
		// Once status is 2, the edit page refuses any further change.
		assertTrue(b.post(PATH, "action", "showupdate", "mutilChecked", no).contains("离职状态不能修改"));

		// Whichever of the two messages is shown, delete on this promoter is expected to set
		// status 2 and keep the row.
		String left = b.post(PATH, "action", "delete", "mutilChecked", other);
		assertTrue(left, left.contains("更新离职促销员信息成功") || left.contains("删除促销员信息成功"));
		assertEquals("2", ((String[]) WebTestServer.query("select status from seller where seller_no = '" + other + "'").get(0))[0]);
	}

	/** the edit page's post for promoter no (his id card 320101199003030 + no's tail) with a status and a remark */
	private String update(String no, String status, String remark) throws Exception {
		return b.post(PATH, "action", "update", "seller_no", no, "seller_name", "吴十", "province_code", "250", "city_code", "25",
				"id_card", "32010119900303" + no.substring(4), "seller_sex", "0", "phone_no", "13900000001", "seller_type", "0",
				"status", status, "dismiss_date", "", "seller_attribute_id", "1", "hire_date", "2023-01-15",
				"seller_birthday", "1990-03-01", "seller_edu", "5", "seller_prop", remark);
	}

	/**
	 * Returns the status of one promoter-store link, or whatever WebTestServer.one gives when no
	 * such row exists.
	 */
	private static String linkStatus(String sellerNo, String retailNo) {
		return WebTestServer.one("select status from seller_vs_retail where seller_no='" + sellerNo + "' and retail_no='" + retailNo + "'");
	}

	@Test
	public void leavingClosesTheOpenLinksAndReopensTheStoresInspector() throws Exception {
		String no = "25" + unique(), store = "SR" + unique(), before = "SB" + unique();
		insertSeller(no, "吴十", "32010119900303" + no.substring(4));
		// the store's inspector (seller_type 2), closed while he works there; a store he left in 2020
		WebTestServer.update("insert into seller (seller_no, seller_name, seller_type, status) values ('" + store + "', '巡店员', 2, 0)");
		WebTestServer.update("insert into seller_vs_retail (id, seller_no, retail_no, status, create_time) values (seq_sr_id.nextval, '"
				+ store + "', '" + store + "', 0, sysdate)");
		WebTestServer.update("insert into seller_vs_retail (id, seller_no, retail_no, status, create_time) values (seq_sr_id.nextval, '"
				+ no + "', '" + store + "', 1, sysdate)");
		// The older link already has status 0 and an update_time, and the leave must not rewrite
		// either.
		WebTestServer.update("insert into seller_vs_retail (id, seller_no, retail_no, status, create_time, update_time) values"
				+ " (seq_sr_id.nextval, '" + no + "', '" + before + "', 0, sysdate, date '2020-01-31')");

		// An update that keeps status 0 must not touch the inspector's closed link.
		assertTrue(update(no, "0", "换号").contains("更新促销员信息成功"));
		assertEquals("0", linkStatus(store, store));
		// a leave that fails (the remark is longer than 50) changes nothing
		String failed = update(no, "2", "备注备注备注备注备注备注备注备注备注备注备注备注备注备注备注备注备注备注备注备注备注备注备注备注备注备注");
		assertTrue(failed, failed.contains("更新促销员信息失败"));
		assertEquals("1", linkStatus(no, store));
		assertEquals("0", linkStatus(store, store));

		// Leaving closes the promoter's open link (1 to 0) and reopens the inspector's link for
		// that store (0 to 1).
		b.post(PATH, "action", "delete", "mutilChecked", no);
		assertEquals("0", linkStatus(no, store));
		assertEquals("1", linkStatus(store, store));
		assertEquals("2020-01-31", WebTestServer.one("select to_char(update_time,'yyyy-mm-dd') from seller_vs_retail where retail_no='"
				+ before + "'"));
	}

	@Test
	public void createStepOneAndDuplicateIdCard() throws Exception {
		// unique().substring(2) leaves four digits, giving an 18-character id card.
		String idCard = "11010119850101" + unique().substring(2);
		String form = b.get(PATH + "?action=showcreate");
		assertTrue(form, form.contains("name=\"seller_attribute_id\"") && form.contains("专职促销员"));
		String next = b.post(PATH, "action", "createretailconf", "seller_name", "孙八", "province_code", "100", "city_code", "10",
				"id_card", idCard, "seller_sex", "0", "phone_no", "13700000000", "seller_type", "0", "seller_attribute_id", "1",
				"hire_date", "2024-05-06", "seller_birthday", "1985-01-01", "seller_edu", "2", "seller_prop", "");
		assertTrue(next, next.contains("请继续添加“促销员零售店关系”") && next.contains("action=showcreateshoprelation"));
		// nothing is stored before step 2
		assertTrue(WebTestServer.query("select 1 from seller where id_card = '" + idCard + "'").isEmpty());

		// Inserting a promoter with that id card directly makes the repeated step 1 hit the
		// duplicate check.
		insertSeller("10" + unique(), "周九", idCard);
		String dup = b.post(PATH, "action", "createretailconf", "seller_name", "孙八", "province_code", "100", "city_code", "10",
				"id_card", idCard, "seller_sex", "0", "phone_no", "", "seller_type", "0", "seller_attribute_id", "1",
				"hire_date", "2024-05-06", "seller_birthday", "", "seller_edu", "2", "seller_prop", "");
		assertTrue(dup, dup.contains("该身份证号已存在"));
	}
}

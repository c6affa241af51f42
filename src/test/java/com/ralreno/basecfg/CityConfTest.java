/*
 * Exercises the city screen at PATH as an admin: query by area code or province, paging by the
 * condition the page hands back, create with a K3 city, refusal of a duplicate area code, update
 * and delete. @BeforeClass inserts fixture rows once: a K3 client whose city code T.760 feeds the
 * K3 city list, and cities 761, 762 and 763. These serve the update, delete and query tests. The
 * tests share one admin session and one database, so each works on its own city code.
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Cities and their K3 city (CityConfAction): query, paging, create, duplicate, update, delete. */
public class CityConfTest {

	private static final String PATH = "/basecfg/cityconf.do";
	private static Browser admin;

	@BeforeClass
	public static void login() throws Exception {
		WebTestServer.update("insert into cprater_client (code,name,attribute,provincecode,province,city,citycode,flag) "
				+ "values ('T01.02.0760.0001','中山测试客户','直供','01.02','广东','中山K3','T.760',0)");
		WebTestServer.update("insert into city values ('761','东莞旧名','200',NULL,NULL)");
		WebTestServer.update("insert into city values ('762','待删地市','200',NULL,NULL)");
		WebTestServer.update("insert into city values ('763','列表地市','200','01.02.020',1)");
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Returns the first matching row as column strings, or null when no row matches; the delete
	 * test relies on that null to prove the row is gone.
	 */
	private static String[] row(String sql) {
		List rows = WebTestServer.query(sql);
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	@Test
	public void queryByAreaCodeAndPagingByTheRoundTrippedCondition() throws Exception {
		String form = admin.get(PATH + "?action=showquery");
		assertTrue(form, form.contains("<option value=\"200\">广东</option>"));

		// The long code "0763" carries a leading zero, yet the page lists city 763, so the action
		// drops that zero to get the city code.
		String page = admin.post(PATH, "action", "querycityconf", "long_code", "0763", "province_code", "");
		assertTrue(page, page.contains("<td>763</td>\n    <td>列表地市</td>\n    <td>广东</td>\n    <td>01.02.020</td>"));
		// The page echoes the built condition in a hidden querySql field, with quotes
		// HTML-escaped; the paging request below sends such a condition back instead of the form
		// fields.
		assertTrue(page.contains("name=\"querySql\" value=\" City_CODE =&#39;763&#39;\""));

		String byProvince = admin.post(PATH, "action", "querycityconf", "province_code", "200");
		assertTrue(byProvince, byProvince.contains("<td>深圳</td>"));
		assertTrue(!byProvince.contains("<td>杭州</td>"));
		// This request sends only querySql and a page number, with no province field, yet it must
		// still filter to province 200. Paging therefore relies on the round-tripped condition
		// alone.
		String next = admin.post(PATH, "action", "querycityconf", "querySql", " PROV_CODE = '200'",
				"pageController.currentPage", "1");
		assertTrue(next, next.contains("<td>深圳</td>"));
		assertTrue(!next.contains("<td>杭州</td>"));
	}

	@Test
	public void createWithItsK3CityAndRefuseADuplicateAreaCode() throws Exception {
		String form = admin.get(PATH + "?action=showcreate");
		// The K3 city option comes from the client row inserted in login(), keyed by its citycode
		// T.760.
		assertTrue(form, form.contains("<option value=\"T.760\">中山K3</option>"));

		String done = admin.post(PATH, "action", "createcityconf", "long_code", "0760", "city_name", "中山",
				"province_code", "200", "k3_city_code", "T.760");
		assertTrue(done, done.contains("保存记录成功"));
		String[] city = row("select city_name, prov_code, k3_city_code from city where city_code='760'");
		assertEquals("中山", city[0]);
		assertEquals("200", city[1]);
		assertEquals("T.760", city[2]);
		String list = admin.post(PATH, "action", "querycityconf", "long_code", "0760");
		assertTrue(list, list.contains("<td>760</td>\n    <td>中山</td>\n    <td>广东</td>\n    <td>T.760</td>"));

		// Same area code, a different name and an empty K3 city: the refusal must leave the first
		// name in place, as the query after it checks.
		String again = admin.post(PATH, "action", "createcityconf", "long_code", "0760", "city_name", "重复",
				"province_code", "200", "k3_city_code", "");
		assertTrue(again, again.contains("该区号对应的城市已经存在"));
		assertEquals("中山", row("select city_name from city where city_code='760'")[0]);
	}

	@Test
	public void updateRenamesAndSetsTheK3City() throws Exception {
		String form = admin.post(PATH, "action", "showupdatecityconf", "mutilChecked", "761");
		assertTrue(form, form.contains("value=\"东莞旧名\""));
		assertTrue(form.contains("name=\"city_code\" value=\"761\""));

		// city_code names the row to change, while long_code carries the edited area code; here
		// both are 761.
		String done = admin.post(PATH, "action", "update", "city_code", "761", "long_code", "761", "city_name", "东莞",
				"province_code", "200", "k3_city_code", "T.760");
		assertTrue(done, done.contains("更新地市代码配置信息成功"));
		String[] city = row("select city_name, k3_city_code, flag from city where city_code='761'");
		assertEquals("东莞", city[0]);
		assertEquals("T.760", city[1]);
		// The fixture row starts with a NULL flag, and after the update the flag reads 1.
		assertEquals("1", city[2]);
	}

	@Test
	public void deleteRemovesTheCheckedCities() throws Exception {
		String done = admin.post(PATH, "action", "delete", "mutilChecked", "762");
		assertTrue(done, done.contains("删除地市代码配置信息成功"));
		assertEquals(null, row("select city_name from city where city_code='762'"));
	}
}

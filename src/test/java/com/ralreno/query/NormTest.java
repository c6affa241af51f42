/*
 * Checks the retail-store conformity report and the invalid-store list on province 7907. That
 * province holds four active stores: one well-formed, one with a short name, and two that share a
 * name, one of which also has a three-digit phone. The report's row for the province must start
 * with 4 and 1. The invalid list gives each faulty store its reasons, and normtype narrows which
 * check applies. Both views are exported as well.
 */
package com.ralreno.query;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Retail-store conformity report and invalid-store list (NormAction), exports; province 7907 is the test's own. */
public class NormTest {

	private static final String PATH = "/query/norm.do";
	private static Browser admin;

	/**
	 * The seeded stores share their address, principal, legal person, state 1 and client; only the
	 * number, name and phone differ.
	 */
	private static void retail(String no, String name, String phone, String addr) {
		WebTestServer.update("insert into retail (retail_no,retail_name,prov_code,city_code,retail_addr,phone_no,service_principal,juridical_person,"
				+ "retail_state,create_time,baolei_no,retail_qd_id,client_id) values ('" + no + "','" + name + "','7907','20','" + addr
				+ "','" + phone + "','王督导','李法人',1,DATE '2020-01-01','B7',1,'01.02.0020.0001')");
	}

	@BeforeClass
	public static void data() throws Exception {
		admin = QueryData.admin();
		WebTestServer.update("insert into province (prov_code,prov_name) values ('7907','七号省')");
		retail("Q7N01", "七号规范零售店", "13800007001", "七号省七号市七号路");
		retail("Q7N02", "短店", "13800007002", "七号省七号市七号路");
		retail("Q7N03", "七号重复名称店", "13800007003", "七号省七号市七号路");
		retail("Q7N04", "七号重复名称店", "138", "七号省七号市七号路");
	}

	@Test
	public void conformityReportAndExport() throws Exception {
		String page = admin.get(PATH + "?action=queryNorm");
		// Four stores are seeded in 7907, which gives the 4. The 1 is expected next to it.
		assertTrue(page, page.contains("<td>七号省</td>\n    <td>4</td>\n    <td>1</td>"));
		assertTrue(page, page.contains("<td>合计</td>") || page.contains("合计"));

		admin.post(PATH, "action", "export");
		Sheet s = QueryData.workbook(admin).getSheet(0);
		String row = QueryData.rowWith(s, "七号省");
		assertNotNull(row);
		assertTrue(row, row.startsWith("七号省|4|1|"));
	}

	@Test
	public void guangdongRowTakesInHainan() throws Exception {
		// The expected Guangdong count is read from the database over codes 200 and 898, leaving
		// out two name patterns. This keeps the test valid whatever other stores exist.
		String n = WebTestServer.one("select count(*) from retail where retail_state=1 and prov_code in ('200','898')"
				+ " and retail_name not like '%小红花%' and retail_name not like '%移动运营%'");
		String page = admin.get(PATH + "?action=queryNorm");
		assertTrue(page, page.contains("<td>广东</td>\n    <td>" + n + "</td>"));
		admin.post(PATH, "action", "export");
		String row = QueryData.rowWith(QueryData.workbook(admin).getSheet(0), "广东");
		assertTrue(row, row != null && row.startsWith("广东|" + n + "|"));
	}

	@Test
	public void invalidStoresAndExport() throws Exception {
		String list = admin.post(PATH, "action", "invalidRetail", "normtype", "1", "prov_code", "7907");
		// Each store gets its own reasons: the short name gets the name-format reason, and the
		// shared name gets the duplicate reason. Q7N04 gets both the phone and the duplicate
		// reasons. Q7N01 gets none and must be absent.
		assertTrue(list, list.contains("<td>名称不规范;</td>\n    <td>Q7N02</td>\n    <td>短店</td>\n    <td>七号省</td>\n    <td>广州</td>"));
		assertTrue(list, list.contains("<td>名称重复</td>\n    <td>Q7N03</td>"));
		assertTrue(list, list.contains("<td>联系电话错误;名称重复</td>\n    <td>Q7N04</td>"));
		assertTrue(list, list.contains("<td>广州天河通讯器材有限公司</td>"));
		assertTrue(list, !list.contains("Q7N01"));
		assertTrue(list, list.contains("name=\"normtype\" value=\"1\""));

		// With normtype 4 only the phone check applies. Q7N04's 138 fails it, while Q7N02's
		// 11-digit phone passes.
		String phones = admin.post(PATH, "action", "invalidRetail", "normtype", "4", "prov_code", "7907");
		assertTrue(phones, phones.contains("<td>Q7N04</td>") && !phones.contains("<td>Q7N02</td>"));

		admin.post(PATH, "action", "exportInvalid", "normtype", "1", "prov_code", "7907");
		Sheet s = QueryData.workbook(admin).getSheet(0);
		assertNotNull(QueryData.rowWith(s, "Q7N02"));
		assertNotNull(QueryData.rowWith(s, "Q7N04"));
	}
}

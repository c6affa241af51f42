/*
 * Drives the after-sales network tree and the six-report page through a logged-in test browser,
 * and checks the JSON the tree action returns for each node and tree type. One administrator
 * session is opened once for the class. It inserts a test client and loads the six-report page
 * before any test runs. The tests then post to the tree action and search the returned node arrays
 * by id.
 */
package com.ralreno.afterSale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** After-sales network tree (extServiceAction) and the six-report shell (sixReportAction). */
public class AfterSaleTreeTest {

	/**
	 * Shared by all tests in the class and created once in login().
	 */
	private static Browser admin;

	@BeforeClass
	public static void login() throws Exception {
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		WebTestServer.update("insert into cprater_client (code, name, citycode) values ('ASTL01', '售后测试客户', '01.02.020')");
		// the six-report page fills the tree cache (with the client above)
		String page = admin.get("/afterSale/sixReport.do?action=list");
		assertTrue(page, page.contains("六大报表") && page.contains("/afterSale/extService.do"));
	}

	static String body() throws Exception {
		return new String(admin.body, "UTF-8");
	}

	/**
	 * Posts a getData request for one node and tree type as user admin, then parses the whole
	 * response body as a JSON array. provcode is sent as the quoted item '0P'.
	 */
	static JSONArray nodes(String nodeid, String treetype) throws Exception {
		admin.post("/afterSale/extService.do", "action", "getData", "nodeid", nodeid, "treetype", treetype, "userno", "admin",
				"provcode", "'0P'");
		return JSONArray.fromObject(body());
	}

	/**
	 * Linear search by id that returns null when no node matches. Callers that dereference the
	 * result then fail with a NullPointerException rather than an assertion.
	 */
	static JSONObject node(JSONArray nodes, String id) {
		for (int i = 0; i < nodes.size(); i++) {
			if (id.equals(nodes.getJSONObject(i).getString("id"))) {
				return nodes.getJSONObject(i);
			}
		}
		return null;
	}

	/**
	 * Each action answers an anonymous post with a page holding loginForm rather than with an
	 * error.
	 */
	@Test
	public void withoutALoginTheActionsAnswerWithTheLoginPage() throws Exception {
		Browser anonymous = new Browser();
		assertTrue(anonymous.post("/afterSale/sixReport.do", "action", "load").contains("loginForm"));
		assertTrue(anonymous.post("/afterSale/DAPinput.do", "action", "load").contains("loginForm"));
		assertTrue(anonymous.post("/afterSale/brrowFromTotal.do", "action", "load").contains("loginForm"));
	}

	@Test
	public void sixReportLoadGivesTheRootAndTheReportTypes() throws Exception {
		admin.post("/afterSale/sixReport.do", "action", "load");
		JSONObject j = JSONObject.fromObject(body());
		assertEquals("000", j.getJSONArray("data").getJSONObject(0).getString("rootid"));
		assertEquals("东区", j.getJSONArray("data").getJSONObject(0).getString("roottxt"));
		JSONArray types = j.getJSONObject("report_type").getJSONArray("data");
		assertEquals(6, types.size());
		assertEquals("全国销量汇总表", types.getJSONObject(0).getString("name"));
	}

	/**
	 * Node ids carry a suffix by level: P for provinces, C for cities and L for clients, so client
	 * ASTL01 becomes ASTL01L. The same node is a leaf only at the level the tree type names; for
	 * example, 200P is a leaf under prov but a folder under city.
	 */
	@Test
	public void treeLeavesFollowTheTreeType() throws Exception {
		JSONArray root = nodes("10", "prov");
		assertEquals("0A", root.getJSONObject(0).getString("id"));
		// provinces are the leaves of a province tree
		JSONObject gd = node(nodes("0A", "prov"), "200P");
		assertNotNull(gd);
		assertEquals("广东", gd.getString("text"));
		assertEquals(Boolean.TRUE, gd.get("leaf"));
		// ... and folders of a city tree (the cached nodes were not changed)
		assertEquals(Boolean.FALSE, node(nodes("0A", "city"), "200P").get("leaf"));
		JSONObject gz = node(nodes("200P", "city"), "20C");
		assertEquals("广州", gz.getString("text"));
		assertEquals(Boolean.TRUE, gz.get("leaf"));
		assertEquals(Boolean.FALSE, node(nodes("200P", "client"), "20C").get("leaf"));
		JSONObject client = node(nodes("20C", "client"), "ASTL01L");
		assertEquals("售后测试客户", client.getString("text"));
		assertEquals(Boolean.TRUE, client.get("leaf"));
	}

	@Test
	public void aProvincialUserSeesItsProvinces() throws Exception {
		// The user's province codes come back quoted inside one data string, so the check looks
		// for the quoted code '200P'.
		admin.post("/afterSale/extService.do", "action", "getUserProvCode", "userno", "admin");
		assertTrue(body(), JSONObject.fromObject(body()).getString("data").contains("'200P'"));
		admin.post("/afterSale/extService.do", "action", "getData", "nodeid", "10", "treetype", "city", "userno", "admin");
		JSONArray provinces = JSONArray.fromObject(body());
		assertNotNull(node(provinces, "200P"));
		assertNotNull(node(provinces, "571P"));
		// the provinces are the leaves of its province tree
		admin.post("/afterSale/extService.do", "action", "getData", "nodeid", "10", "treetype", "prov", "userno", "admin");
		assertEquals(Boolean.TRUE, node(JSONArray.fromObject(body()), "200P").get("leaf"));
	}

	@Test
	public void theNetworkPageCallsTheTreeAction() throws Exception {
		String page = admin.get("/afterSale/extservice.jsp");
		assertTrue(page, page.contains("售后网络") && page.contains("工号") && page.contains("/afterSale/extService.do") && page.contains("value=\"admin\""));
	}
}

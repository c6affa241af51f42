/*
 * Checks the stock-take client flag screen. Three clients of one city are seeded: two with flag 0
 * in cprater_client and one with flag 1. The test ticks one client, then sends an update with
 * nothing ticked. Results are read both from the rendered checkboxes and from client_type rows
 * with flag=1.
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Stock-take client flags (ClienttypeAction): query the clients of the user's provinces, tick, untick all. */
public class ClienttypeTest {

	private static final String PATH = "/basecfg/clienttype.do";
	private static final String A = "T01.03.0510.0001";
	private static final String B = "T01.03.0510.0002";
	private static Browser admin;

	@BeforeClass
	public static void login() throws Exception {
		WebTestServer.update("insert into cprater_client (code,name,attribute,provincecode,province,city,citycode,flag) "
				+ "values ('" + A + "','无锡盘库客户甲','直供','01.03','江苏','无锡','T.510',0)");
		WebTestServer.update("insert into cprater_client (code,name,attribute,provincecode,province,city,citycode,flag) "
				+ "values ('" + B + "','无锡盘库客户乙','代理','01.03','江苏','无锡','T.510',0)");
		WebTestServer.update("insert into cprater_client (code,name,attribute,provincecode,province,city,citycode,flag) "
				+ "values ('T01.03.0510.0009','无锡已停客户','代理','01.03','江苏','无锡','T.510',1)");
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Builds the exact checkbox markup the page renders for a client code, with or without the
	 * checked attribute, so assertions can tell ticked from unticked.
	 */
	private static String box(String code, boolean checked) {
		return "<input type=\"checkbox\" name=\"checkbox\" value=\"" + code + "\"" + (checked ? " checked=\"checked\">" : ">");
	}

	/**
	 * Joins the codes of flagged clients under the seeded prefix, in code order and separated by
	 * spaces. With only A flagged it gives "T01.03.0510.0001"; with none flagged it gives "".
	 */
	private static String flagged() {
		List rows = WebTestServer.query("select code from client_type where flag=1 and code like 'T01.03.0510%' order by code");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < rows.size(); i++) {
			sb.append(((String[]) rows.get(i))[0]).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void tickThenUntickEveryClient() throws Exception {
		String init = admin.get(PATH + "?action=init");
		assertTrue(init, init.contains("value=\"query\""));

		String list = admin.post(PATH, "action", "query");
		assertTrue(list, list.contains("无锡盘库客户甲"));
		assertTrue(list.contains(box(A, false)));
		// The client seeded with flag 1 in cprater_client is left off the list.
		assertTrue(!list.contains("无锡已停客户"));

		String ticked = admin.post(PATH, "action", "update", "checkbox", A);
		assertTrue(ticked, ticked.contains(box(A, true)));
		assertTrue(ticked.contains(box(B, false)));
		assertEquals(A, flagged());
		assertTrue(admin.post(PATH, "action", "query").contains(box(A, true)));

		// An update with no checkbox parameter clears the flags. The count over the whole table
		// below shows that every flag is cleared, not only the seeded ones.
		String none = admin.post(PATH, "action", "update");
		assertTrue(none, none.contains(box(A, false)));
		assertEquals("", flagged());
		assertEquals("0", ((String[]) WebTestServer.query("select count(*) from client_type where flag=1").get(0))[0]);
	}
}

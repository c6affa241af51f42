/*
 * Inserts two roll-up clients, one with flag 0 and one with flag 1. It then checks through the
 * admin browser that the menu links to the client list. The list must show the flag-0 row with its
 * columns in order and leave out the flag-1 row.
 */
package com.ralreno.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Client roll-up list: the valid roll-up rows (flag 0) of the test's own, a withdrawn one left out. */
public class ClintTest {

	@Test
	public void listShowsTheValidRollUps() throws Exception {
		WebTestServer.base();
		String row = "insert into cprater_client_huizong (code, name, attribute, flag, create_time, provincecode, province, city, citycode, client_addr, huizong_type) values ";
		WebTestServer.update(row + "('HZ.9171', '汇总客户甲', '直供', 0, SYSDATE, '91.71', '汇总省', '汇总市', '91.71.001', '汇总路1号', 1)");
		WebTestServer.update(row + "('HZ.9172', '汇总客户乙', '代理', 1, SYSDATE, '91.71', '汇总省', '汇总市', '91.71.001', '汇总路2号', 0)");
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		String menu = b.get("/setupXTree.do");
		assertTrue(menu, menu.contains("/client/clint.do"));
		String list = b.get("/client/clint.do");
		// The final cell, 1, is the row's huizong_type.
		assertTrue(list, list.contains("<td>HZ.9171</td><td>汇总客户甲</td>\n    <td>直供</td><td>91.71</td>\n    <td>汇总省</td><td>汇总市</td>\n    <td>91.71.001</td><td>汇总路1号</td>\n    <td>1</td>"));
		assertFalse(list, list.contains("HZ.9172"));
	}
}

/*
 * Tests the screen that grants province data rights to an operator, kept as operator_data_right
 * rows. Setup adds operator wdata01 and two provinces whose codes start with 970. After the class,
 * those provinces and any rights on them are removed again. Each update replaces the checked set,
 * and the tree marks held provinces with checked before onClick.
 */
package com.ralreno.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Operator -> province data rights (menu 0107): query, replace, remove the last province. */
public class WorkAndDataTest {

	@BeforeClass
	public static void rows() throws Exception {
		WebTestServer.base();
		WebTestServer.update("insert into operator_rec (login_no,login_name,operator_type,effect_begin_time,effect_end_time,status,prov_code,send_mail_flag) values ('wdata01','数据工号',0,DATE '2020-01-01',DATE '2099-12-31',1,NULL,'0')");
		WebTestServer.update("insert into province (prov_code, prov_name) values ('9701','WD省甲')");
		WebTestServer.update("insert into province (prov_code, prov_name) values ('9702','WD省乙')");
	}

	@AfterClass
	public static void dropProvinces() {
		// Deletes the rights first, then the provinces, matching any code that starts with 970.
		WebTestServer.update("delete from operator_data_right where prov_code like '970%'");
		WebTestServer.update("delete from province where prov_code like '970%'");
	}

	/**
	 * Counts the province rows granted to loginNo; returns 0 when there are none.
	 */
	private static int provinces(String loginNo) {
		return WebTestServer.query("select prov_code from operator_data_right where login_no='" + loginNo + "'").size();
	}

	@Test
	public void giveProvincesThenTakeThemAllAway() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		String page = b.get("/system/workanddata.do?action=showQUery&funcCode=0107");
		assertTrue(page, page.contains("主菜单>>系统管理>>工号数据权限"));
		assertTrue(page, page.contains("onclick=\"do_save()\""));

		page = b.post("/system/workanddata.do", "action", "queryWorkAndData", "login_no", "wdata01");
		assertTrue(page, page.contains("WD省甲") && page.contains("WD省乙"));
		// No province is held yet, so nothing renders checked.
		assertFalse(page.contains("checked onClick"));

		page = b.post("/system/workanddata.do", "action", "updateWork", "login_no", "wdata01", "mutilChecked", "9701",
				"mutilChecked", "9702");
		assertTrue(page, page.contains("增加或修改工号数据权限信息成功"));
		assertEquals(2, provinces("wdata01"));
		page = b.post("/system/workanddata.do", "action", "queryWorkAndData", "login_no", "wdata01");
		// After both are granted, the tree again lists 9701 and shows at least one checked node.
		assertTrue(page, page.contains("name=\\'mutilChecked\\'  value=\\'9701\\'") && page.contains("checked onClick"));

		// Posting only 9702 leaves exactly that row.
		b.post("/system/workanddata.do", "action", "updateWork", "login_no", "wdata01", "mutilChecked", "9702");
		List rows = WebTestServer.query("select prov_code from operator_data_right where login_no='wdata01'");
		assertEquals(1, rows.size());
		assertEquals("9702", ((String[]) rows.get(0))[0]);

		// nothing checked: the last province goes too
		page = b.post("/system/workanddata.do", "action", "updateWork", "login_no", "wdata01");
		assertTrue(page, page.contains("增加或修改工号数据权限信息成功"));
		assertEquals(0, provinces("wdata01"));
	}

	@Test
	public void unknownOperatorAndUnknownAction() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		// An unknown login number gets the not-found message.
		String page = b.post("/system/workanddata.do", "action", "queryWorkAndData", "login_no", "no-such-op");
		assertTrue(page, page.contains("你输入的工号不存在，请重新输入！"));
		// An unrecognised action still answers 200 with the query form, recognised here by its
		// login_no field.
		page = b.post("/system/workanddata.do", "action", "whatever");
		assertEquals(200, b.status);
		assertTrue(page, page.contains("name=\"login_no\""));
	}
}

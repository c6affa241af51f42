/*
 * Drives the operator maintenance screen from one administrator session and checks each outcome
 * twice: in the reply text and in operator_rec, read with a SQL query. Each test posts the same
 * fields the screen's form sends. It then compares a pipe-joined copy of the stored columns with
 * the expected values, or expects no row at all. Every test works on login numbers of its own, so
 * no test reads rows that another one writes.
 */
package com.ralreno.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Maintain operators (system/operator.do): list, input, create, view, update, delete, and the date errors. */
public class OperatorTest {

	/**
	 * Shared by every test in the class. It logs in once before any test runs, so each request
	 * carries the administrator's session.
	 */
	private static Browser admin;

	@BeforeClass
	public static void login() throws Exception {
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Posts the create form with fixed values: operator type 0, an empty province, status 1 and
	 * mail flag 1. Only the login number, the name and the two validity dates (as text) vary.
	 * Returns the reply page.
	 */
	private static String create(String loginNo, String name, String begin, String end) throws Exception {
		return admin.post("/system/operator.do", "action", "create", "loginNo", loginNo, "loginName", name,
				"operatorType", "0", "provCode", "", "strEffectBeginTime", begin, "strEffectEndTime", end,
				"status", "1", "sendMailFlag", "1");
	}

	/**
	 * Reads back the columns the forms set. Both dates are formatted as yyyy-mm-dd so they compare
	 * directly with the posted text. Returns null when no row exists, which the refusal and delete
	 * tests rely on.
	 */
	private static String[] row(String loginNo) {
		List rows = WebTestServer.query("select login_name, operator_type, to_char(effect_begin_time,'yyyy-mm-dd'),"
				+ " to_char(effect_end_time,'yyyy-mm-dd'), status, send_mail_flag from operator_rec where login_no='" + loginNo + "'");
		// Each row from the query is a String array in select order, so index 0 is login_name.
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	@Test
	public void listShowsTheOperators() throws Exception {
		WebTestServer.update("insert into operator_rec (login_no,login_name,operator_type,effect_begin_time,effect_end_time,status,prov_code,send_mail_flag) values ('op_list1','列表工号',0,DATE '2020-01-01',DATE '2099-12-31',1,NULL,'0')");
		String page = admin.get("/system/operator.do?action=list");
		assertTrue(page, page.contains("op_list1") && page.contains("列表工号"));
	}

	@Test
	public void inputThenCreate() throws Exception {
		String input = admin.get("/system/operator.do?action=input");
		// The input page must be a create form that holds the begin-date field the create post
		// fills.
		assertTrue(input, input.contains("name=\"action\" value=\"create\"") && input.contains("name=\"strEffectBeginTime\""));

		String msg = create("op_new1", "新建工号", "2020-01-01", "2099-12-31");
		assertTrue(msg, msg.contains("操作成功"));
		// The expected order matches row(): name, type, begin, end, status, mail flag. The type 0
		// and the two trailing 1s come from the fixed values in create().
		assertEquals("新建工号|0|2020-01-01|2099-12-31|1|1", String.join("|", row("op_new1")));
	}

	@Test
	public void viewFromTheListThenUpdate() throws Exception {
		WebTestServer.update("insert into operator_rec (login_no,login_name,operator_type,effect_begin_time,effect_end_time,status,prov_code,send_mail_flag) values ('op_upd1','旧名字',0,DATE '2020-01-01',DATE '2099-12-31',1,NULL,'0')");
		String list = admin.get("/system/operator.do?action=list");
		// The view link is taken from the list page rather than built by hand, so the test also
		// proves the list offers it. The pattern allows any parameters before action and requires
		// more after the login number.
		Matcher m = Pattern.compile("href=\"([^\"]*action=view&loginNo=op_upd1&[^\"]*)\"").matcher(list);
		assertTrue(list, m.find());

		String view = admin.get(m.group(1));
		assertTrue(view, view.contains("name=\"action\" value=\"update\""));
		assertTrue(view, view.contains("name=\"loginName\" value=\"旧名字\""));
		// The end date was inserted as a bare DATE but comes back in the form with a time part,
		// 2099-12-31 00:00:00.
		assertTrue(view, view.contains("value=\"2099-12-31 00:00:00\""));

		String msg = admin.post("/system/operator.do", "action", "update", "loginNo", "op_upd1", "loginName", "新名字",
				"operatorType", "1", "provCode", "", "strEffectBeginTime", "2021-02-03", "strEffectEndTime", "2098-01-01",
				"status", "0", "sendMailFlag", "1");
		assertTrue(msg, msg.contains("操作成功"));
		// Every posted field changes here: type 0 to 1, both dates, status 1 to 0, and mail flag
		// '0' to 1.
		assertEquals("新名字|1|2021-02-03|2098-01-01|0|1", String.join("|", row("op_upd1")));
	}

	@Test
	public void deleteRemovesTheOperatorAndItsRights() throws Exception {
		WebTestServer.update("insert into operator_rec (login_no,login_name,operator_type,effect_begin_time,effect_end_time,status,prov_code,send_mail_flag) values ('op_del1','删除工号',0,DATE '2020-01-01',DATE '2099-12-31',1,NULL,'0')");
		// A function right and a role link are seeded so the test can show that delete also clears
		// operator_right_rec and operator_vs_role for the login number.
		WebTestServer.update("insert into operator_right_rec values ('op_del1','0101')");
		WebTestServer.update("insert into operator_vs_role values ('op_del1','01')");
		// checkedSelections carries the login numbers picked in the list; one value deletes one
		// operator.
		String msg = admin.post("/system/operator.do", "action", "delete", "checkedSelections", "op_del1");
		assertTrue(msg, msg.contains("操作成功"));
		assertEquals(null, row("op_del1"));
		assertTrue(WebTestServer.query("select 1 from operator_right_rec where login_no='op_del1'").isEmpty());
		assertTrue(WebTestServer.query("select 1 from operator_vs_role where login_no='op_del1'").isEmpty());
	}

	@Test
	public void datesOutOfOrderAreRefusedWithSys0019() throws Exception {
		// Both windows have begin before end, yet each is refused with the validity-period error
		// (有效期错误). One begins 2098-01-01 and the other ends 2020-12-31, and neither row is
		// written.
		String msg = create("op_bad1", "未来", "2098-01-01", "2099-12-31");
		assertTrue(msg, msg.contains("操作失败") && msg.contains("有效期错误"));
		msg = create("op_bad2", "过去", "2020-01-01", "2020-12-31");
		assertTrue(msg, msg.contains("有效期错误"));
		assertEquals(null, row("op_bad1"));
		assertEquals(null, row("op_bad2"));
	}

	@Test
	public void badDatesAreRefusedWithSys0018() throws Exception {
		// A slash-separated date gets the date-format error (日期格式错误) and nothing is stored.
		String msg = create("op_bad3", "坏日期", "2020/01/01", "2099-12-31");
		assertTrue(msg, msg.contains("操作失败") && msg.contains("日期格式错误"));
		assertEquals(null, row("op_bad3"));

		WebTestServer.update("insert into operator_rec (login_no,login_name,operator_type,effect_begin_time,effect_end_time,status,prov_code,send_mail_flag) values ('op_bad4','原名',0,DATE '2020-01-01',DATE '2099-12-31',1,NULL,'0')");
		// On update, an empty begin date also counts as a bad format. The row keeps its old name
		// 原名, so no part of the update is applied.
		msg = admin.post("/system/operator.do", "action", "update", "loginNo", "op_bad4", "loginName", "改名",
				"operatorType", "0", "provCode", "", "strEffectBeginTime", "", "strEffectEndTime", "2099-12-31",
				"status", "1", "sendMailFlag", "0");
		assertTrue(msg, msg.contains("日期格式错误"));
		assertEquals("原名", row("op_bad4")[0]);
	}
}

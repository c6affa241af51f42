/*
 * Drives login, menu, access checks and logout through the web app against a directory and
 * operator_rec rows. Setup adds three directory users with password pw-<name>: one without an
 * operator row, one whose validity ended in 2020, and one with no rights. Each refused login must
 * return its own message. The clerk tests show that adding rows to operator_right_rec turns the
 * menu entry and the operator list on for a new login.
 */
package com.ralreno.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

import standin.Directory;

/** Log in, main menu, access check and log out, through the web app. */
public class LoginTest {

	/**
	 * Marker of the login form, used to detect that a response is the login page.
	 */
	private static final String LOGIN_PAGE = "name=\"loginNo\"";

	@BeforeClass
	public static void directoryUsers() throws Exception {
		WebTestServer.base();
		// Each user is added to the directory with password "pw-" + name, so only the operator
		// rows tell them apart.
		for (String u : new String[] { "nobody", "expired", "clerk" }) {
			Directory.start().add("dn: cn=" + u + ",ou=users,dc=corp.example", "objectClass: user", "cn: " + u,
					"sn: " + u, "userPrincipalName: " + u + "@corp.example", "userPassword: pw-" + u);
		}
		// effect_end_time 2020-12-31 makes this operator out of date, which gives the 工号不在有效期内
		// message.
		WebTestServer.update("insert into operator_rec (login_no,login_name,operator_type,effect_begin_time,effect_end_time,status,prov_code,send_mail_flag) values ('expired','过期',0,DATE '2020-01-01',DATE '2020-12-31',1,NULL,'0')");
		// A valid operator without any operator_right_rec rows.
		WebTestServer.update("insert into operator_rec (login_no,login_name,operator_type,effect_begin_time,effect_end_time,status,prov_code,send_mail_flag) values ('clerk','普通',0,DATE '2020-01-01',DATE '2099-12-31',1,NULL,'0')");
	}

	@Test
	public void adminLogsInSeesMenuAndLogsOut() throws Exception {
		Browser b = new Browser();
		assertTrue(b.get("/").contains(LOGIN_PAGE));
		String home = b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		assertTrue(home, home.contains("setupXTree.do"));
		String menu = b.get("/setupXTree.do");
		assertTrue(menu, menu.contains("new WebFXTreeItem(\"<a href='/system/operator.do?action=list&funcCode=0101'"));
		assertTrue(menu.contains("工号管理"));
		// Reaches the operator list, which includes 系统管理员, only while the admin session holds the
		// right.
		assertTrue(b.get("/system/operator.do?action=list").contains("系统管理员"));

		assertTrue(b.get("/logout.do").contains(LOGIN_PAGE));
		assertTrue(b.get("/setupXTree.do").contains(LOGIN_PAGE));
		// The last system_log entry of admin after logout must be 退出系统.
		List log = WebTestServer.query("select operate_desc, result_flag from system_log where login_no='admin' order by id");
		assertEquals("退出系统", ((String[]) log.get(log.size() - 1))[0]);
	}

	@Test
	public void refusedLoginsComeBackWithTheirMessage() throws Exception {
		assertTrue(new Browser().login("admin", "wrong").contains("域验证失败"));
		assertTrue(new Browser().login("admin", "").contains("域验证失败"));
		// nobody passes the directory but has no operator_rec row.
		assertTrue(new Browser().login("nobody", "pw-nobody").contains("工号不存在或已失效"));
		assertTrue(new Browser().login("expired", "pw-expired").contains("工号不在有效期内"));
	}

	@Test
	public void requestsWithoutSessionOrRightGoToLoginPage() throws Exception {
		assertTrue(new Browser().get("/system/operator.do?action=list").contains(LOGIN_PAGE));

		Browser clerk = new Browser();
		clerk.login("clerk", "pw-clerk");
		assertFalse(clerk.get("/setupXTree.do").contains("工号管理"));
		String refused = clerk.get("/system/operator.do?action=list");
		// Without the right, the response is the login page carrying the 没有相关的功能权限 message.
		assertTrue(refused, refused.contains(LOGIN_PAGE) && refused.contains("没有相关的功能权限"));

		// Grants the parent code 01 and the function 0101. The result is checked through a new
		// login, not the clerk session above.
		WebTestServer.update("insert into operator_right_rec values ('clerk','01')");
		WebTestServer.update("insert into operator_right_rec values ('clerk','0101')");
		Browser granted = new Browser();
		granted.login("clerk", "pw-clerk");
		assertTrue(granted.get("/setupXTree.do").contains("工号管理"));
		assertTrue(granted.get("/system/operator.do?action=list").contains("系统管理员"));
	}
}

/*
 * Covers the switch admin action: province first-check rates, national switch 1, province and
 * model setup for the open issue, and branch switch 2. Opening switch 1 creates an open pk_issue
 * (pk_flag '0'). Closing it marks the issue '1' and also turns switch 2 off. Closing is refused
 * while that issue has unhandled pk_input rows. Because pk_issue and pk_switch are shared database
 * state, tests first put them in a known state with direct SQL. Switch posts send the new and the
 * old flag value together.
 */
package com.ralreno.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.struts.taglib.html.Constants;
import org.junit.Before;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Stock-count switches and setup: first-check rates, opening and closing an issue, branch switch, provinces and types. */
public class PkSwitchTest {

	private static final String PATH = "/pk/PkSwitchAction.do";

	private Browser b;

	@Before
	public void login() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	@Test
	public void openSetUpAndCloseAnIssue() throws Exception {
		// Close every open issue and turn all switches off, so the list starts with switch 1
		// closed and opening it must create a new issue.
		WebTestServer.update("update pk_issue set pk_flag='1' where pk_flag='0'");
		WebTestServer.update("update pk_switch set switch_flag='0'");
		assertTrue(b.get("/setupXTree.do").contains("/pk/PkSwitchAction.do?action=list"));
		String list = b.get(PATH + "?action=list");
		assertTrue(list, list.contains("<span id=\"switch1\">关闭</span>") && list.contains("<td>山东</td><td>10</td>"));

		String token = WebTestServer.token(b.get(PATH + "?action=showrate"));
		// setrate answers with the list page. Code 531 is the row shown as 山东, now 30, while 浙江
		// keeps 10.
		list = b.post(PATH, "action", "setrate", Constants.TOKEN_KEY, token, "code", "531", "rate", "30");
		assertTrue(list, list.contains("<td>山东</td><td>30</td>") && list.contains("<td>浙江</td><td>10</td>"));
		String again = b.post(PATH, "action", "setrate", Constants.TOKEN_KEY, token, "code", "571", "rate", "50");
		assertTrue(again, again.contains("请不要重复提交"));

		// nvl gives 0 on an empty table, so the new issue id only has to exceed this value.
		String before = WebTestServer.one("select nvl(max(id),0) from pk_issue");
		list = b.post(PATH, "action", "updateswitch", "id", "1", "switch_flag", "1", "old_switch_flag", "0");
		assertTrue(list, list.contains("<span id=\"switch1\">打开</span>"));
		String issue = WebTestServer.one("select id from pk_issue where pk_flag='0'");
		assertTrue(Long.parseLong(issue) > Long.parseLong(before));
		assertEquals("30", WebTestServer.one("select rate from pk_firstcheck_rate where prov_code='531'"));
		assertEquals("10", WebTestServer.one("select rate from pk_firstcheck_rate where prov_code='571'"));

		String page = b.get(PATH + "?action=showprovtype");
		assertTrue(page, page.contains("value=\"" + issue + "\""));
		token = WebTestServer.token(page);
		String set = b.post(PATH, "action", "setprovtype", "id", issue, Constants.TOKEN_KEY, token,
				"provcheck", "250", "provcheck", "531", "typecheck", "1", "typecheck", "2");
		assertTrue(set, set.contains("设置盘库省份和型号成功"));
		assertEquals("4", WebTestServer.one("select count(*) from pk_prov_type where pk_issue_id=" + issue));
		again = b.post(PATH, "action", "setprovtype", "id", issue, Constants.TOKEN_KEY, token,
				"provcheck", "571", "typecheck", "1");
		assertTrue(again, again.contains("请不要重复提交"));
		assertEquals("0", WebTestServer.one("select count(*) from pk_prov_type where pk_issue_id=" + issue + " and prov_code='571'"));
		assertTrue(b.get(PATH + "?action=showprovtype").contains("value=\"250\" checked"));

		// The branch switch opens here because switch 1 is now on. branchSwitchNeedsTheNationalOne
		// shows the refusal when it is off.
		String branch = b.post(PATH, "action", "updatebranchpkswitch", "id", "2", "switch_flag", "1", "old_switch_flag", "0");
		assertTrue(branch, branch.contains("<span id=\"switch2\">打开</span>"));
		assertEquals("1", WebTestServer.one("select switch_flag from pk_switch where id='2'"));

		list = b.post(PATH, "action", "updateswitch", "id", "1", "switch_flag", "0", "old_switch_flag", "1");
		assertTrue(list, list.contains("<span id=\"switch1\">关闭</span>"));
		assertEquals("1", WebTestServer.one("select pk_flag from pk_issue where id=" + issue));
		assertEquals("0", WebTestServer.one("select switch_flag from pk_switch where id='2'"));
	}

	@Test
	public void issueWithUncomparedRowsCannotBeClosed() throws Exception {
		// Opens an issue with switch 1 on and switch 2 off. seq then adds one pk_input row with
		// deal_flag 0.
		String issue = PkTestData.openIssue("0");
		PkTestData.seq(issue, "250", "客户甲", PkTestData.imei());
		String page = b.post(PATH, "action", "updateswitch", "id", "1", "switch_flag", "0", "old_switch_flag", "1");
		assertTrue(page, page.contains("本次盘库中还有数据未被处理"));
		assertEquals("0", WebTestServer.one("select pk_flag from pk_issue where id=" + issue));
		// Mark this issue's input rows handled, so the unprocessed-data check no longer applies to
		// it.
		WebTestServer.update("update pk_input set deal_flag=1 where pk_issue_id=" + issue);
	}

	@Test
	public void branchSwitchNeedsTheNationalOne() throws Exception {
		// With every switch off, the national switch is closed before the branch post.
		WebTestServer.update("update pk_switch set switch_flag='0'");
		String page = b.post(PATH, "action", "updatebranchpkswitch", "id", "2", "switch_flag", "1", "old_switch_flag", "0");
		assertTrue(page, page.contains("盘库开关没有打开"));
		assertEquals("0", WebTestServer.one("select switch_flag from pk_switch where id='2'"));
	}

	@Test
	public void withoutLoginTheLoginPageComes() throws Exception {
		// A fresh Browser has no session. A page containing "password" is taken as the login page.
		String page = new Browser().get(PATH + "?action=list");
		assertTrue(page, page.contains("password"));
	}
}

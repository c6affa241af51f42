/*
 * Checks system parameters with one admin session. Three parameters are seeded: two with a list of
 * named values in sys_param_values, and one without, which the page edits as free text. The tests
 * also cover the base configuration menu links, the list columns, and a view and update with a
 * full-width Chinese name. A final test checks that a request without login gets the login page.
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** System parameters (ParameterAction): list, view, update; and the 基础配置 menu folder. */
public class ParameterTest {

	private static Browser admin;

	@BeforeClass
	public static void login() throws Exception {
		// The switch T_PARAM_SW starts at 0 and has the values 0 and 1 to pick from.
		WebTestServer.update("insert into system_parameter values ('T_PARAM_SW','0','测试开关',DATE '2011-02-03')");
		WebTestServer.update("insert into sys_param_values values ('T_PARAM_SW','关闭','0')");
		WebTestServer.update("insert into sys_param_values values ('T_PARAM_SW','打开','1')");
		WebTestServer.update("insert into system_parameter values ('T_PARAM_TX','abc','测试文本',DATE '2011-02-03')");
		// T_PARAM_LS is set to 1, so the list can show the name of that value next to it.
		WebTestServer.update("insert into system_parameter values ('T_PARAM_LS','1','列表开关',DATE '2011-02-03')");
		WebTestServer.update("insert into sys_param_values values ('T_PARAM_LS','停用','0')");
		WebTestServer.update("insert into sys_param_values values ('T_PARAM_LS','启用','1')");
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	@Test
	public void menuHoldsTheBaseConfigurationScreens() throws Exception {
		String menu = admin.get("/setupXTree.do");
		assertTrue(menu, menu.contains("基础配置"));
		// Each screen link carries its function code, 0201 to 0205.
		for (String s : new String[] { "/basecfg/parameter.do?action=list&funcCode=0201",
				"/basecfg/provincemanager.do?action=provincelist&funcCode=0202",
				"/basecfg/cityconf.do?action=showquery&funcCode=0203", "/basecfg/deptmanage.do?action=list&funcCode=0204",
				"/basecfg/clienttype.do?action=init&funcCode=0205" }) {
			assertTrue(s, menu.contains(s));
		}
	}

	@Test
	public void listShowsParametersWithTheNameOfTheirValue() throws Exception {
		String page = admin.get("/basecfg/parameter.do?action=list");
		assertTrue(page, page.contains("T_PARAM_LS"));
		// The list row shows the name, the raw value, that value's name from sys_param_values and
		// the time stamp, in that order.
		assertTrue(page.contains("<td>列表开关</td>\n    <td>1</td>\n    <td>启用</td>\n    <td>2011-02-03 00:00:00</td>"));
		// REPORT_SWITCH is not seeded here, so it must already be in the database.
		assertTrue(page.contains("REPORT_SWITCH"));
	}

	@Test
	public void viewThenUpdateWithChineseName() throws Exception {
		// A parameter with a value list gets a select of those values in the view form.
		String view = admin.get("/basecfg/parameter.do?action=view&paramCode=T_PARAM_SW");
		assertTrue(view, view.contains("value=\"测试开关\""));
		assertTrue(view.contains("<option value=\"1\">打开</option>"));
		assertTrue(view.contains("value=\"update\""));

		String done = admin.post("/basecfg/parameter.do", "action", "update", "paramCode", "T_PARAM_SW", "paramName",
				"盘点开关（新）", "paramValue", "1");
		assertTrue(done, done.contains("操作成功"));
		List rows = WebTestServer.query("select param_name, param_value from system_parameter where param_code='T_PARAM_SW'");
		assertEquals("盘点开关（新）", ((String[]) rows.get(0))[0]);
		assertEquals("1", ((String[]) rows.get(0))[1]);
		String list = admin.get("/basecfg/parameter.do?action=list");
		assertTrue(list, list.contains("盘点开关（新）"));
		assertTrue(list.contains("打开"));
	}

	@Test
	public void parameterWithoutValueListIsEditedAsText() throws Exception {
		String view = admin.get("/basecfg/parameter.do?action=view&paramCode=T_PARAM_TX");
		// With no value list, the view shows the current value in a text input, and any text sent,
		// here Chinese, is stored as sent.
		assertTrue(view, view.contains("name=\"paramValue\" value=\"abc\""));
		admin.post("/basecfg/parameter.do", "action", "update", "paramCode", "T_PARAM_TX", "paramName", "测试文本",
				"paramValue", "深圳");
		List rows = WebTestServer.query("select param_value from system_parameter where param_code='T_PARAM_TX'");
		assertEquals("深圳", ((String[]) rows.get(0))[0]);
	}

	@Test
	public void withoutLoginTheLoginPageComes() throws Exception {
		// A new Browser has not logged in, so the request comes back with the login form's loginNo
		// field.
		assertTrue(new Browser().get("/basecfg/parameter.do?action=list").contains("name=\"loginNo\""));
	}
}

/*
 * Tests the province screen with one admin session. Two K3 provinces and three provinces are
 * seeded: 902 to edit, 903 to delete, and 904 to show without a K3 link. A province is linked to a
 * K3 province by writing its code into kingdee_province.prov_code, so every link check queries
 * that table. Create must refuse a code that already exists and keep the first name.
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Provinces and their K3 province (ProvinceManagerAction): list, create, update, delete, duplicate code. */
public class ProvinceManagerTest {

	private static final String PATH = "/basecfg/provincemanager.do";
	private static Browser admin;

	@BeforeClass
	public static void login() throws Exception {
		WebTestServer.update("insert into kingdee_province values (NULL,'T9.01','测试K3一','T91','K3甲省','T','测试区')");
		WebTestServer.update("insert into kingdee_province values (NULL,'T9.02','测试K3二','T92','K3乙省','T','测试区')");
		WebTestServer.update("insert into province values ('902','旧名省')");
		WebTestServer.update("insert into province values ('903','待删省')");
		WebTestServer.update("insert into province values ('904','列表省')");
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	private static String[] row(String sql) {
		List rows = WebTestServer.query(sql);
		return rows.isEmpty() ? null : (String[]) rows.get(0);
	}

	@Test
	public void listShowsProvincesWithTheirK3Code() throws Exception {
		String page = admin.get(PATH + "?action=provincelist");
		// The first check relies on a province already in the database with its K3 code. Province
		// 904 shows an empty K3 cell because no K3 row holds its code.
		assertTrue(page, page.contains("<td>广东</td>\n    <td>01.02</td>"));
		assertTrue(page.contains("<td>904</td>\n    <td>列表省</td>\n    <td></td>"));
	}

	@Test
	public void createLinksTheK3ProvinceAndRefusesADuplicateCode() throws Exception {
		String form = admin.get(PATH + "?action=showcreate");
		// The seeded K3 province T9.01 is offered by its name.
		assertTrue(form, form.contains("<option value=\"T9.01\">K3甲省</option>"));

		String done = admin.post(PATH, "action", "createprovince", "province_code", "901", "province_name", "测试新省",
				"kingdee_prov_code", "T9.01");
		assertTrue(done, done.contains("增加省份成功"));
		assertEquals("测试新省", row("select prov_name from province where prov_code='901'")[0]);
		// Create writes the new province code into the chosen K3 row, and the list then shows that
		// row's code as the province's K3 code.
		assertEquals("901", row("select prov_code from kingdee_province where kingdee_prov_code='T9.01'")[0]);
		String list = admin.get(PATH + "?action=provincelist");
		assertTrue(list, list.contains("<td>901</td>\n    <td>测试新省</td>\n    <td>T9.01</td>"));

		// Same code, a new name and no K3 province: the create is refused and the first name
		// stays.
		String again = admin.post(PATH, "action", "createprovince", "province_code", "901", "province_name", "重复省",
				"kingdee_prov_code", "");
		assertTrue(again, again.contains("该省份代码已经存在"));
		assertEquals("测试新省", row("select prov_name from province where prov_code='901'")[0]);
	}

	@Test
	public void updateRenamesAndRelinks() throws Exception {
		String form = admin.post(PATH, "action", "showupdate", "mutilChecked", "902");
		assertTrue(form, form.contains("value=\"旧名省\""));
		// province_no holds the code of the row being edited, separate from the editable
		// province_code.
		assertTrue(form.contains("name=\"province_no\" value=\"902\""));

		String done = admin.post(PATH, "action", "updateprovince", "province_no", "902", "province_code", "902",
				"province_name", "新名省", "kingdee_prov_code", "T9.02");
		assertTrue(done, done.contains("成功"));
		assertEquals("新名省", row("select prov_name from province where prov_code='902'")[0]);
		assertEquals("902", row("select prov_code from kingdee_province where kingdee_prov_code='T9.02'")[0]);
		String again = admin.post(PATH, "action", "showupdate", "mutilChecked", "902");
		// Reopening the form shows T9.02 preselected, so the new link is read back from the
		// database.
		assertTrue(again, again.contains("<option value=\"T9.02\" selected=\"selected\">K3乙省</option>"));
	}

	@Test
	public void deleteRemovesTheCheckedProvinces() throws Exception {
		String done = admin.post(PATH, "action", "delete", "mutilChecked", "903");
		assertTrue(done, done.contains("删除省份代码成功"));
		// row() returns null, so delete removes the province row from the table instead of
		// flagging it.
		assertEquals(null, row("select prov_name from province where prov_code='903'"));
		assertTrue(!admin.get(PATH + "?action=provincelist").contains("待删省"));
	}
}

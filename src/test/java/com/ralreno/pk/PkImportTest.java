/*
 * Each test logs in as admin with a new browser and exercises one import path by uploading
 * spreadsheets built from string rows, taking a form token from the page first. It covers a branch
 * import and its refusals, a special import whose city and store names are resolved to codes, and
 * the invalid-IMEI list through input, query, export and delete. Results are checked in the
 * returned page and by reading rows back from the database. IMEIs come fresh from PkTestData on
 * every call.
 */
package com.ralreno.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;

import org.apache.struts.taglib.html.Constants;
import org.junit.Before;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Branch import, special-authorisation import, invalid-IMEI list (input, query, export, delete). */
public class PkImportTest {


	private Browser b;

	@Before
	public void login() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	@Test
	public void branchImport() throws Exception {
		// Branch imports here open the issue with "1" and link province 250 to it.
		String issue = PkTestData.openIssue("1");
		WebTestServer.update("insert into pk_prov_type values(" + issue + ",'250',1,sysdate)");
		String i1 = PkTestData.imei(), i2 = PkTestData.imei();
		String page = b.get("/pk/PkInputAction.do?action=list");
		assertTrue(page, page.contains("<option value=\"250\">江苏</option>"));
		// Branch rows are customer, second-level name and IMEI; both rows share one customer.
		byte[] file = WebTestServer.xls(new String[] {"南京一级客户", "二级A", i1}, new String[] {"南京一级客户", "二级B", i2});
		String done = b.upload("/pk/PkInputAction.do", "file", "pk.xls", file, "action", "input", "prov_code", "250",
				Constants.TOKEN_KEY, WebTestServer.token(page));
		assertTrue(done, done.contains(i1) && done.contains("<td>南京一级客户</td>"));
		String seq = WebTestServer.one("select seq_id from pk_input where imei='" + i2 + "'");
		// The sequence record stores province, login, deal_flag 0 and the issue id.
		assertEquals("250|admin|0|" + issue, WebTestServer.one("select prov_code||'|'||login_no||'|'||deal_flag||'|'||issue_id from pk_seq where id=" + seq));
		// Both rows are stored with pk_data_type 0, where the special import below gives 1.
		assertEquals("2", WebTestServer.one("select count(*) from pk_input where seq_id=" + seq + " and pk_issue_id=" + issue
				+ " and first_cust_name='南京一级客户' and deal_flag=0 and pk_data_type=0"));

		String again = b.upload("/pk/PkInputAction.do", "file", "pk.xls", file, "action", "input", "prov_code", "250",
				Constants.TOKEN_KEY, WebTestServer.token(page));
		assertTrue(again, again.contains("请不要重复提交"));
		assertEquals("1", WebTestServer.one("select count(*) from pk_input where imei='" + i1 + "'"));
	}

	@Test
	public void branchImportRefusals() throws Exception {
		String issue = PkTestData.openIssue("1");
		WebTestServer.update("insert into pk_prov_type values(" + issue + ",'250',1,sysdate)");
		String i1 = PkTestData.imei();
		// Row 2 has a second customer name and a five-digit IMEI, and both errors are reported for
		// it on one page.
		byte[] two = WebTestServer.xls(new String[] {"客户甲", "x", i1}, new String[] {"客户乙", "y", "12345"});
		String page = b.upload("/pk/PkInputAction.do", "file", "pk.xls", two, "action", "input", "prov_code", "250",
				Constants.TOKEN_KEY, WebTestServer.token(b.get("/pk/PkInputAction.do?action=list")));
		assertTrue(page, page.contains("第2行") && page.contains("同一个文件里不能出现两个客户名称") && page.contains("IMIE号应为14或15位"));
		// Province 571 is not linked to the issue, so the upload is refused; i1 is stored by
		// neither upload.
		page = b.upload("/pk/PkInputAction.do", "file", "pk.xls", WebTestServer.xls(new String[] {"客户甲", "x", i1}),
				"action", "input", "prov_code", "571", Constants.TOKEN_KEY, WebTestServer.token(b.get("/pk/PkInputAction.do?action=list")));
		assertTrue(page, page.contains("该省尚未开始盘库"));
		assertEquals("0", WebTestServer.one("select count(*) from pk_input where imei='" + i1 + "'"));
		// Switch row '2' off: the branch list page reports it.
		WebTestServer.update("update pk_switch set switch_flag='0' where id='2'");
		assertTrue(b.get("/pk/PkInputAction.do?action=list").contains("分支机构盘库功能开关没有打开"));
	}

	@Test
	public void specialImport() throws Exception {
		String issue = PkTestData.openIssue("0");
		// A suffix of up to five digits from nanoTime gives the test city and store codes and
		// names (T, R, 测试市, 测试店 plus the suffix) that vary between runs.
		String n = Long.toString(System.nanoTime() % 100000);
		WebTestServer.update("insert into city(city_code,city_name,prov_code) values('T" + n + "','测试市" + n + "','250')");
		WebTestServer.update("insert into retail(retail_no,retail_name,prov_code,city_code) values('R" + n + "','测试店" + n + "','250','T" + n + "')");
		String i1 = PkTestData.imei();
		String page = b.get("/pk/PkSpecialInputAction.do?action=list");
		// Special rows carry customer, second level, city name, store name and IMEI; the names are
		// expected to come back as codes T+n and R+n.
		byte[] file = WebTestServer.xls(new String[] {"特批客户", "二级", "测试市" + n, "测试店" + n, i1});
		String done = b.upload("/pk/PkSpecialInputAction.do", "file", "pk.xls", file, "action", "input", "prov_code", "250",
				Constants.TOKEN_KEY, WebTestServer.token(page));
		assertTrue(done, done.contains(i1) && done.contains("R" + n));
		assertEquals("T" + n + "|R" + n + "|1|" + issue, WebTestServer.one("select city_code||'|'||retail_no||'|'||pk_data_type||'|'||pk_issue_id from pk_input where imei='" + i1 + "'"));

		// A store name not registered in the city is refused.
		String bad = b.upload("/pk/PkSpecialInputAction.do", "file", "pk.xls",
				WebTestServer.xls(new String[] {"特批客户", "二级", "测试市" + n, "没有这家店", PkTestData.imei()}),
				"action", "input", "prov_code", "250", Constants.TOKEN_KEY, WebTestServer.token(b.get("/pk/PkSpecialInputAction.do?action=list")));
		assertTrue(bad, bad.contains("该零售店名称与登记的名称不符"));
	}

	@Test
	public void invalidImeis() throws Exception {
		String i1 = PkTestData.imei(), i2 = PkTestData.imei();
		assertTrue(b.get("/pk/PkImeiInputAction.do?action=showquery").contains("<option value=\"531\">山东</option>"));
		assertTrue(b.get("/pk/PkImeiInputAction.do?action=list").contains("name=\"invalid_reason\""));
		// Rows are province code, IMEI and customer; the one invalid_reason from the form applies
		// to every row.
		byte[] file = WebTestServer.xls(new String[] {"531", i1, "济南客户"}, new String[] {"571", i2, "杭州客户"});
		String done = b.upload("/pk/PkImeiInputAction.do", "file", "imei.xls", file, "action", "input", "invalid_reason", "返修机");
		assertTrue(done, done.contains("<td>" + i1 + "</td>") && done.contains("<td>返修机</td>"));
		assertEquals("531|济南客户|返修机", WebTestServer.one("select prov_code||'|'||cust_name||'|'||invalid_reason from pk_imei where imei='" + i1 + "'"));

		// An IMEI already in the list is refused, and so is province code 999.
		String dup = b.upload("/pk/PkImeiInputAction.do", "file", "imei.xls", WebTestServer.xls(new String[] {"531", i1, "又一次"}),
				"action", "input", "invalid_reason", "x");
		assertTrue(dup, dup.contains(i1 + "<br>串号已经存在"));
		String badProv = b.upload("/pk/PkImeiInputAction.do", "file", "imei.xls", WebTestServer.xls(new String[] {"999", PkTestData.imei(), "c"}),
				"action", "input", "invalid_reason", "x");
		assertTrue(badProv, badProv.contains("省份编号错误"));

		// Comma-separated IMEIs with prov_code "0" return both rows, from two provinces, with a
		// count of 2.
		String list = b.post("/pk/PkImeiInputAction.do", "action", "queryimeiconf", "imei", i1 + "," + i2, "prov_code", "0");
		assertTrue(list, list.contains("<td>" + i1 + "</td>") && list.contains("<td>山东</td>") && list.contains("<td>杭州客户</td>"));
		assertTrue(list.contains("共 2 条"));

		// The export takes its filter as a where fragment; three rows means the header plus the
		// two IMEIs.
		b.post("/pk/PkImeiInputAction.do", "action", "export", "querySql", " imei in ('" + i1 + "','" + i2 + "')");
		Sheet s = PkTestData.read(b.body).getSheet(0);
		assertEquals(3, s.getRows());
		String text = PkTestData.text(s);
		assertTrue(text, text.contains("山东\t" + i1 + "\t济南客户\t返修机") && text.contains("浙江\t" + i2 + "\t杭州客户"));

		// mutilChecked is repeated once per IMEI to delete both in one post.
		String del = b.post("/pk/PkImeiInputAction.do", "action", "delete", "mutilChecked", i1, "mutilChecked", i2);
		assertTrue(del, del.contains("删除串号成功"));
		assertEquals("0", WebTestServer.one("select count(*) from pk_imei where imei in ('" + i1 + "','" + i2 + "')"));
	}
}

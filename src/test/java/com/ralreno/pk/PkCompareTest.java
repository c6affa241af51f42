/*
 * Tests the comparison of imported IMEIs and its reports through a logged-in browser and SQL on
 * the pk tables. setUp opens an issue and gives province 250 a type row and a first-check rate of
 * 10. It then imports one sequence of five IMEIs for one client: three with logistics of type 1,
 * one of type 2 and one with none. Most tests run compare() first and then check statuses,
 * exports, random checks or deletion against those five IMEIs.
 */
package com.ralreno.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;
import jxl.Workbook;

import org.apache.struts.taglib.html.Constants;
import org.junit.Before;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Comparison run, current-issue export, earlier-issue export, reports and first/second random checks. */
public class PkCompareTest {


	private Browser b;
	/**
	 * Fresh values for each test come from PkTestData; seq is the id of the import holding all
	 * five IMEIs.
	 */
	private String issue, seq, valid1, valid2, valid3, unknown, otherType;

	@Before
	public void setUp() throws Exception {
		b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		issue = PkTestData.openIssue("0");
		WebTestServer.update("insert into pk_prov_type values(" + issue + ",'250',1,sysdate)");
		// The old rate row is deleted first, so the insert below leaves exactly one rate for 250.
		WebTestServer.update("delete from pk_firstcheck_rate where prov_code='250'");
		WebTestServer.update("insert into pk_firstcheck_rate values('250','江苏','10',sysdate)");
		valid1 = PkTestData.imei();
		valid2 = PkTestData.imei();
		valid3 = PkTestData.imei();
		unknown = PkTestData.imei();
		otherType = PkTestData.imei();
		PkTestData.logistics(valid1, 1);
		PkTestData.logistics(valid2, 1);
		PkTestData.logistics(valid3, 1);
		PkTestData.logistics(otherType, 2);
		seq = PkTestData.seq(issue, "250", "苏州客户", valid1, valid2, valid3, unknown, otherType);
	}

	/**
	 * Triggers the comparison with a GET and fails unless the page shows 操作成功.
	 */
	private void compare() throws Exception {
		String page = b.get("/pk/PkComparisonAction.do?action=compare");
		assertTrue(page, page.contains("操作成功"));
	}

	@Test
	public void comparisonRun() throws Exception {
		compare();
		// A valid IMEI gets status 0, the model SGH-E258 for logistics type 1, and a card id of Z
		// plus the IMEI from index 5 on. For an IMEI 860000012345 that card id is Z0012345.
		assertEquals("0|SGH-E258|Z" + valid1.substring(5) + "|1", WebTestServer.one("select pk_status_id||'|'||terminal_type||'|'||zq_card_id||'|'||deal_flag from pk_input where imei='" + valid1 + "'"));
		// Without logistics the status is 1; type 2 logistics give status 3 with model SCH-W599.
		assertEquals("1|1", WebTestServer.one("select pk_status_id||'|'||deal_flag from pk_input where imei='" + unknown + "'"));
		assertEquals("3|SCH-W599", WebTestServer.one("select pk_status_id||'|'||terminal_type from pk_input where imei='" + otherType + "'"));
		assertEquals("1", WebTestServer.one("select deal_flag from pk_seq where id=" + seq));
		// One random first-check IMEI is drawn, and only from the three valid ones.
		assertEquals("1", WebTestServer.one("select count(*) from pk_radom_imei where seq_id=" + seq + " and check_id=1"));
		String picked = WebTestServer.one("select imei from pk_radom_imei where seq_id=" + seq);
		assertTrue(picked.equals(valid1) || picked.equals(valid2) || picked.equals(valid3));
	}

	@Test
	public void comparisonNeedsTheSwitch() throws Exception {
		// With the switch off, the run is refused and the import keeps deal_flag 0.
		WebTestServer.update("update pk_switch set switch_flag='0' where id='1'");
		String page = b.get("/pk/PkComparisonAction.do?action=compare");
		assertTrue(page, page.contains("盘库开关没有打开"));
		assertEquals("0", WebTestServer.one("select deal_flag from pk_seq where id=" + seq));
	}

	@Test
	public void currentIssueExport() throws Exception {
		compare();
		String all = b.get("/pk/PkOutAction.do?action=allout&status=0");
		// The summary row counts the three valid IMEIs for 江苏 and SGH-E258.
		assertTrue(all, all.contains("<td>江苏</td><td>SGH-E258</td><td>3</td>"));
		String detail = b.get("/pk/PkOutAction.do?action=outinfo&status=1&prove_code=250&pk_issue_id=" + issue);
		assertTrue(detail, detail.contains("<td>" + unknown + "</td>") && detail.contains("<td>串号不存在</td>"));
		detail = b.get("/pk/PkOutAction.do?action=outinfo&status=1&prove_code=898&pk_issue_id=" + issue);
		assertTrue(detail, detail.contains("没有对应省份的数据权限"));

		// createfile returns a workbook whose first sheet summarises by province and model, plus
		// one sheet per province named like 江苏. PkTestData.text joins the cells with tabs.
		b.post("/pk/PkOutAction.do", "action", "createfile", "status", "1", "pk_issue_id", issue);
		Workbook w = PkTestData.read(b.body);
		assertTrue(PkTestData.text(w.getSheet(0)), PkTestData.text(w.getSheet(0)).contains("江苏\tSCH-W599\t1"));
		String sheet = PkTestData.text(w.getSheet("江苏"));
		assertTrue(sheet, sheet.contains(seq + "\t江苏\t苏州客户\t\t" + unknown + "\t串号不存在\t"));
		assertTrue(sheet.contains("SCH-W599\t" + otherType + "\t型号不在盘库范围"));
		b.post("/pk/PkOutAction.do", "action", "createfile", "status", "0", "pk_issue_id", issue);
		sheet = PkTestData.text(PkTestData.read(b.body).getSheet("江苏"));
		// Status 0 lists the valid IMEIs in the province sheet, shown here by valid2 followed by
		// its import id.
		assertTrue(sheet, sheet.contains("SGH-E258\t" + valid2 + "\t" + seq));
	}

	@Test
	public void earlierIssueExport() throws Exception {
		compare();
		// pk_flag 1 makes the issue appear among the earlier issues in the list's options.
		WebTestServer.update("update pk_issue set pk_flag='1' where id=" + issue);
		assertTrue(b.get("/pk/PkBeforeOutAction.do?action=list").contains("<option value=\"" + issue + "\">"));
		String all = b.post("/pk/PkBeforeOutAction.do", "action", "allout", "status", "1", "pk_issue_id", issue,
				"prov_code", "250", "terminal_type", "");
		assertTrue(all, all.contains("<td>江苏</td><td>SCH-W599</td><td>1</td>"));
		String detail = b.post("/pk/PkBeforeOutAction.do", "action", "outinfo", "status", "0", "pk_issue_id", issue,
				"prov_code", "250", "terminal_type", "SGH-E258");
		assertTrue(detail, detail.contains("<td>" + valid3 + "</td>"));
		// 海南 (898) is not in the administrator's data rights
		detail = b.post("/pk/PkBeforeOutAction.do", "action", "outinfo", "status", "0", "pk_issue_id", issue, "prov_code", "898",
				"terminal_type", "");
		assertTrue(detail, detail.contains("没有对应省份的数据权限"));

		b.post("/pk/PkBeforeOutAction.do", "action", "createfile", "status", "1", "pk_issue_id", issue, "prov_code", "250",
				"terminal_type", "");
		Sheet s = PkTestData.read(b.body).getSheet("江苏");
		// The earlier-issue sheet adds the import id in column 7 and a remark in column 8.
		assertEquals("流水单号", s.getCell(7, 0).getContents());
		assertEquals("备注", s.getCell(8, 0).getContents());
		String sheet = PkTestData.text(s);
		assertTrue(sheet, sheet.contains(unknown + "\t串号不存在\t系统中没有该串号的物流记录\t" + seq + "\t二级3"));

		// Status 2 exports the random checks; each row holds the import id, the drawn IMEI and
		// check number 1.
		b.post("/pk/PkBeforeOutAction.do", "action", "allout", "status", "2", "pk_issue_id", issue, "prov_code", "250",
				"terminal_type", "");
		String check = PkTestData.text(PkTestData.read(b.body).getSheet(0));
		String picked = WebTestServer.one("select imei from pk_radom_imei where seq_id=" + seq);
		assertTrue(check, check.contains("江苏\t苏州客户") && check.contains(seq + "\t" + picked + "\t1"));
	}

	@Test
	public void reportsAndRandomChecks() throws Exception {
		// Before the run, the import is listed by id and admin as 未对比, and its report cannot be
		// produced yet.
		String list = b.post("/pk/PkSeqAction.do", "action", "seqlistbyprov", "prov_code", "250");
		assertTrue(list, list.contains("<td>" + seq + "</td><td>admin</td>") && list.contains("未对比"));
		list = b.get("/pk/PkSeqAction.do?action=seqlist");
		assertTrue(list, list.matches("(?s).*<td>" + seq + "</td><td>admin</td><td>[^<]*</td>\\s*<td>未对比</td>.*"));
		b.get("/pk/PkSeqAction.do?action=outseq&seq_id=" + seq + "&login_no=admin&create_time=x");
		assertTrue(new String(b.body, "GBK"), new String(b.body, "GBK").contains("盘库报告还没有生成"));
		compare();
		assertTrue(b.post("/pk/PkSeqAction.do", "action", "seqlistbyprov", "prov_code", "250").contains("已对比"));

		// second-check rate: only while the branch switch is off; a token serves once
		String page = b.get("/pk/PkSeqAction.do?action=showaddrate");
		// Each token from showaddrate serves one addrate post. Reusing it is refused, and a fresh
		// token then sets the rate to 100 in the same single row.
		String token = WebTestServer.token(page);
		assertTrue(b.post("/pk/PkSeqAction.do", "action", "addrate", Constants.TOKEN_KEY, token, "mutilChecked", "250", "remark", "50").contains("修改成功"));
		String again = b.post("/pk/PkSeqAction.do", "action", "addrate", Constants.TOKEN_KEY, token, "mutilChecked", "250", "remark", "70");
		assertTrue(again, again.contains("请不要重复提交"));
		token = WebTestServer.token(b.get("/pk/PkSeqAction.do?action=showaddrate"));
		b.post("/pk/PkSeqAction.do", "action", "addrate", Constants.TOKEN_KEY, token, "mutilChecked", "250", "remark", "100");
		assertEquals("1|100", WebTestServer.one("select count(*)||'|'||max(rate) from pk_secondcheck_rate where issue_id=" + issue + " and prov_code='250'"));
		assertTrue(b.get("/pk/PkSeqAction.do?action=getseconderate").contains("<td>250</td><td>江苏</td><td>100</td>"));

		// Once compared, the import is offered for a second check. secondcheckre then draws two
		// more IMEIs with check_id 2 and sets second_deal_flag.
		String second = b.post("/pk/PkSeqAction.do", "action", "secondcheck", "prov_code", "250");
		assertTrue(second, second.contains("value=\"" + seq + "\""));
		String done = b.post("/pk/PkSeqAction.do", "action", "secondcheckre", "prov_code", "250", "mutilChecked", seq);
		assertTrue(done, done.contains("抽查成功"));
		assertEquals("1", WebTestServer.one("select second_deal_flag from pk_seq where id=" + seq));
		assertEquals("2", WebTestServer.one("select count(*) from pk_radom_imei where seq_id=" + seq + " and check_id=2"));

		b.get("/pk/PkSeqAction.do?action=outseq&seq_id=" + seq + "&login_no=admin&create_time=2026-01-01");
		Sheet r = PkTestData.read(b.body).getSheet(0);
		String text = PkTestData.text(r);
		// The report carries the import id at column 7 of the first row. The figures 5, 3 and 2
		// below equal the counts of all, valid and other IMEIs set up in setUp.
		assertEquals(seq, r.getCell(7, 0).getContents());
		assertEquals("苏州客户", r.getCell(1, 2).getContents());
		assertEquals("5", r.getCell(1, 3).getContents());
		assertEquals("3", r.getCell(1, 4).getContents());
		assertEquals("2", r.getCell(1, 5).getContents());
		String first = WebTestServer.one("select imei from pk_radom_imei where seq_id=" + seq + " and check_id=1");
		assertTrue(text, text.contains(unknown) && text.contains("随机抽取如下串号检查：") && text.contains("\n" + first + "\t"));
		assertTrue(text.contains("二次抽取如下串号检查："));

		// Exports this issue's checks with remark 2; the first-check IMEI must not appear with
		// check number 1.
		b.post("/pk/PkSeqAction.do", "action", "thischecktotalre", "pk_issue_id", issue, "remark", "2");
		String check = PkTestData.text(PkTestData.read(b.body).getSheet(0));
		assertTrue(check, check.contains("\t2\t") && !check.contains(first + "\t1"));
	}

	@Test
	public void secondCheckOfAnUncomparedImportFails() throws Exception {
		// Without compare(), the second check is refused and second_deal_flag stays null.
		String page = b.post("/pk/PkSeqAction.do", "action", "secondcheckre", "prov_code", "250", "mutilChecked", seq);
		assertTrue(page, page.contains("还没有对比排查"));
		assertNull(WebTestServer.one("select second_deal_flag from pk_seq where id=" + seq));
	}

	@Test
	public void deleteAReport() throws Exception {
		String token = WebTestServer.token(b.get("/pk/PkSeqAction.do?action=showdelete"));
		// one id a line, as typed, with a trailing space
		String page = b.post("/pk/PkSeqAction.do", "action", "delete", Constants.TOKEN_KEY, token, "seq_id", seq + " ");
		assertTrue(page, page.contains(seq + ":删除成功"));
		assertEquals("0", WebTestServer.one("select count(*) from pk_input where seq_id=" + seq));
		// The token was spent by the first delete, so the second one is refused.
		assertTrue(b.post("/pk/PkSeqAction.do", "action", "delete", Constants.TOKEN_KEY, token, "seq_id", seq).contains("请不要重复提交"));
	}
}

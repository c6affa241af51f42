/*
 * Runs the two batch report programs in-process against seeded data. It checks both the
 * report_file rows they register and the workbooks they leave in ./reports/. The shared setup
 * creates province 8109, model 8191, store BTR1 and promoter BTS1. Each test then adds its own
 * users and sales rows and clears the SellerVsRetailData caches before calling main. The
 * provincial test polls operator_rec.expreport after main; the national test reads its results as
 * soon as main returns.
 */
package com.ralreno.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;
import com.ralreno.newreport.SellerVsRetailData;

/**
 * The batch report writers, run as their README commands run them: ExpLocalExcelFileBo.main (per-user
 * provincial files of this month) and ExpLocalQuanGuoGeJiDanWei.main yyyyMMdd (national files).
 */
public class BatchReportTest {

	private static final String DIR = "./reports/";

	@BeforeClass
	public static void data() throws Exception {
		WebTestServer.base();
		ReportData.province("8109", "批量省", "81091");
		ReportData.terminal(8191, "BT-T1", 6);
		ReportData.retail("BTR1", "批量店一", "8109", "81091");
		ReportData.seller("BTS1", "批量促销员", 0, "BTR1", "8109", "81091");
	}

	/**
	 * Each reset empties one of the static maps; without these calls the programs could work from
	 * maps filled before this test's rows were inserted.
	 */
	private static void clearCaches() {
		// a new JVM starts with empty caches
		SellerVsRetailData.reSetMapDataCxy();
		SellerVsRetailData.reSetMapDataXdy();
		SellerVsRetailData.reSetRetailMap();
		SellerVsRetailData.reSetQuanGuoRetailMap();
		SellerVsRetailData.reSetProvMap();
		SellerVsRetailData.reSetProvNameMap();
	}

	@Test
	public void provincialFilesOfEveryMailedUserAreWrittenAndQueuedForTheMail() throws Exception {
		Calendar today = Calendar.getInstance();
		Assume.assumeTrue(today.get(Calendar.DAY_OF_MONTH) > 1); // the program makes nothing on the 1st
		String month = new SimpleDateFormat("yyyyMM").format(today.getTime());
		// Sales go on the 1st of the current month in both the store and the promoter month
		// tables, so the month's files contain them on any later day.
		WebTestServer.update("insert into retail_day_detail_" + month + " (id, retail_no, prov_code, city_code, terminal_type_id, terminal_sum, ch_sum, sell_date) values (seq_sdd_id.nextval, 'BTR1', '8109', '81091', 8191, 7, 0, '" + month + "01')");
		WebTestServer.update("insert into seller_day_detail_" + month + " (id, seller_no, retail_no, prov_code, city_code, terminal_type_id, terminal_sum, ch_sum, sell_date) values (seq_sdd_id.nextval, 'BTS1', 'BTR1', '8109', '81091', 8191, 7, 0, '" + month + "01')");
		// rptbatch is a mailed user (send_mail_flag '1') whose data right covers province 8109 and
		// whose terminal right covers model 8191.
		WebTestServer.update("insert into operator_rec (login_no, login_name, operator_type, effect_begin_time, effect_end_time, status, send_mail_flag, expreport) values ('rptbatch', '报表用户', 0, DATE '2020-01-01', DATE '2099-12-31', 1, '1', '2')");
		WebTestServer.update("insert into operator_data_right (login_no, prov_code) values ('rptbatch', '8109')");
		WebTestServer.update("insert into terminal_right (id, login_no, terminal) values (seq_terminal_right.nextval, 'rptbatch', '8191')");
		clearCaches();

		ExpLocalExcelFileBo.main(new String[0]);
		// Polls once a second, for up to 120 seconds, until expreport reads '2'.
		for (int i = 0; i < 120 && !"2".equals(expreport()); i++) {
			Thread.sleep(1000);
		}
		assertEquals("2", expreport());

		// Ordered by report_type then file_name: the two seller files (type 1) come before the
		// retail file (type 2), and the seller files sort by their _0_ and _1_ parts.
		List rows = WebTestServer.query("select file_name, report_type, send_flag from report_file where login_no='rptbatch' and prov_code='8109' order by report_type, file_name");
		assertEquals(3, rows.size());
		String[] seller0 = (String[]) rows.get(0);
		String[] seller1 = (String[]) rows.get(1);
		String[] retail = (String[]) rows.get(2);
		// send_flag '0' leaves the seller file for the mail sender.
		assertTrue(seller0[0], seller0[0].startsWith("seller_rptbatch_0_" + month + "_8109_") && "1".equals(seller0[1]) && "0".equals(seller0[2]));
		assertTrue(seller1[0], seller1[0].startsWith("seller_rptbatch_1_" + month + "_8109_"));
		assertTrue(retail[0], retail[0].startsWith("retail_rptbatch_" + month + "_8109_") && "2".equals(retail[1]));

		// In the retail file's model sheet the store code is found in column 3 and the 7 units in
		// column 12 of that row. The promoter file keeps the promoter code in column 4 and the
		// count in column 10.
		Sheet s = Workbook.getWorkbook(new File(DIR + retail[0])).getSheet("BT-T1");
		int r = ReportData.row(s, 3, "BTR1");
		assertTrue(ReportData.dump(s), r > 0);
		assertEquals(ReportData.dump(s), "7", ReportData.cell(s, 12, r));
		Sheet p = Workbook.getWorkbook(new File(DIR + seller0[0])).getSheet("BT-T1");
		int rp = ReportData.row(p, 4, "BTS1");
		assertTrue(ReportData.dump(p), rp > 0);
		assertEquals(ReportData.dump(p), "7", ReportData.cell(p, 10, rp));
	}

	/**
	 * Returns the first column of the first row; the query helper returns each row as a String
	 * array.
	 */
	private static String expreport() {
		return ((String[]) WebTestServer.query("select expreport from operator_rec where login_no='rptbatch'").get(0))[0];
	}

	@Test
	public void nationalFilesOfTheUsersWithTheRightAreWritten() throws Exception {
		// ReportData.monthTables is called for 201909 before the insert into
		// retail_day_detail_201909 that follows.
		ReportData.monthTables("201909");
		WebTestServer.update("insert into retail_day_detail_201909 (id, retail_no, prov_code, city_code, terminal_type_id, terminal_sum, ch_sum, sell_date) values (seq_sdd_id.nextval, 'BTR1', '8109', '81091', 8191, 5, 0, '20190905')");
		// the right 0709 is granted on the operator-rights screen (工号权限), offered through the operator's role
		WebTestServer.update("insert into operator_rec (login_no, login_name, operator_type, effect_begin_time, effect_end_time, status, send_mail_flag) values ('qgbatch', '全国报表用户', 0, DATE '2020-01-01', DATE '2099-12-31', 1, '0')");
		WebTestServer.update("insert into role values ('9709', '全国报表角色', 1)");
		WebTestServer.update("insert into role_right values ('9709', '07')");
		WebTestServer.update("insert into role_right values ('9709', '0709')");
		WebTestServer.update("insert into operator_vs_role values ('qgbatch', '9709')");
		Browser admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		// The rights tree offers 0709 because role 9709 grants it. The updatework post then saves
		// 07 and 0709 as the user's own rights.
		String tree = admin.post("/system/workandright.do", "action", "queryWorkAndRight", "login_no", "qgbatch");
		assertTrue(tree, tree.contains("value=\\'0709\\'>全国各级单位报表文件"));
		assertTrue(admin.post("/system/workandright.do", "action", "updatework", "login_no", "qgbatch",
				"mutilChecked", "07", "mutilChecked", "0709").contains("增加或修改工号权限信息成功"));
		WebTestServer.update("insert into terminal_right (id, login_no, terminal) values (seq_terminal_right.nextval, 'qgbatch', '8191')");
		clearCaches();

		// The argument is a run date; the assertions expect files named for the day before it.
		ExpLocalQuanGuoGeJiDanWei.main(new String[] { "20190910" });

		// Type 4 with send_flag '1' is expected for qgbatch's national file. Unlike the provincial
		// files, it is not left at '0'.
		List rows = WebTestServer.query("select report_type, send_flag, prov_code from report_file where file_name='QuanGuo_qgbatch_20190909.xls' and login_no='qgbatch'");
		assertEquals(1, rows.size());
		assertEquals("4", ((String[]) rows.get(0))[0]);
		assertEquals("1", ((String[]) rows.get(0))[1]);
		Workbook wb = Workbook.getWorkbook(new File(DIR + "QuanGuo_qgbatch_20190909.xls"));
		Sheet s = wb.getSheet("BT-T1");
		assertTrue(java.util.Arrays.toString(wb.getSheetNames()), s != null);
		int r = -1;
		// The store code's column is not fixed here, so each column is tried until a row is found.
		for (int c = 0; c < s.getColumns() && r < 0; c++) {
			r = ReportData.row(s, c, "BTR1");
		}
		assertTrue(ReportData.dump(s), r > 0);
		// Files for ydyy and xhh are expected too, besides the one for qgbatch.
		assertTrue(new File(DIR + "QuanGuo_ydyy_20190909.xls").isFile() && new File(DIR + "QuanGuo_xhh_20190909.xls").isFile());
	}
}

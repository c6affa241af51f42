/*
 * Seeds province 250 with a store, a promoter, an inspector, a month task and yesterday's sale.
 * The setup also resets the static maps and builds the month's task work table. Each test then
 * runs one report program through its main method and reads the workbooks named by the report_file
 * rows it queued. The rows queued here are marked sent after the class. The last test also creates
 * the June 2009 tables and checks that a store with two promoters is counted once.
 */
package com.ralreno.newreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jxl.Workbook;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.newreport.util.Datetime;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/** The manual report programs, run as their command lines run them. */
public class ReportProgramsTest {

	private static String month;

	@AfterClass
	public static void unqueue() {
		Jobs.unqueue();
	}

	@BeforeClass
	public static void rows() {
		month = Datetime.getYearMonth();
		// province 250 (江苏): samsune sees it, J13PU1 gets its reports by mail
		SqlUpdate.update("merge into operator_rec (login_no, login_name, operator_type, status, send_mail_flag, effect_begin_time, effect_end_time) key (login_no) values ('samsune','报表总账号',0,1,'0',DATE '2020-01-01',DATE '2099-12-31')");
		// Grants samsune province 250 on top of any provinces other classes granted.
		SqlUpdate.update("insert into operator_data_right (login_no, prov_code) values ('samsune','250')");
		SqlUpdate.update("merge into terminal_right (id, login_no, terminal) key (id) values (913301,'samsune','1')");
		// J13PU1 has send_mail_flag '1', so the programs are expected to queue the province files
		// for it.
		SqlUpdate.update("insert into operator_rec (login_no, login_name, operator_type, status, send_mail_flag, effect_begin_time, effect_end_time) values ('J13PU1','江苏收报人',0,1,'1',DATE '2020-01-01',DATE '2099-12-31')");
		SqlUpdate.update("insert into operator_data_right (login_no, prov_code) values ('J13PU1','250')");
		SqlUpdate.update("merge into retail_type (id, name, status, note_id) key (id) values (913301,'J13日报店型',1,'0291')");
		SqlUpdate.update("insert into retail (retail_no, retail_name, prov_code, city_code, retail_state, service_principal, retail_qd_id) values ('J13PR1','江苏报表店','250','25',1,'苏主管',1)");
		SqlUpdate.update("insert into retail_vs_retail_type (retail_no, retail_type_id, status) values ('J13PR1',913301,1)");
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status, seller_attribute, hire_date) values ('J13P01','江苏促销','250','25',0,0,1,'20200101')");
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status, seller_attribute, hire_date) values ('J13P09','江苏巡店','250','25',1,0,1,'20200101')");
		SqlUpdate.update("insert into seller_vs_retail (id, seller_no, retail_no, status, update_time) values (913401,'J13P01','J13PR1',1,sysdate)");
		SqlUpdate.update("insert into seller_vs_retail (id, seller_no, retail_no, status, update_time) values (913409,'J13P09','J13PR1',1,sysdate)");
		// Task 30 is the figure checked in column 8 of the promoter row and column 10 of the
		// retail row.
		SqlUpdate.update("insert into retail_month_task (id, retail_no, seller_no, terminal_type_id, terminal_sum, sell_month) values (913401,'J13PR1','J13P01',1,30,'" + month + "')");
		SqlUpdate.update("insert into seller_day_detail_" + month + " (seller_no, retail_no, prov_code, city_code, terminal_type_id, terminal_sum, ch_sum, sell_date) values ('J13P01','J13PR1','250','25',1,3,0,'" + Datetime.getYestodayDate() + "')");
		SqlUpdate.update("insert into retail_day_detail_" + month + " (retail_no, prov_code, city_code, terminal_type_id, terminal_sum, ch_sum, sell_date) values ('J13PR1','250','25',1,3,0,'" + Datetime.getYestodayDate() + "')");
		// The maps are reset and the month's task table is built here because the programs are run
		// directly, not through the daily job that ReportJobTest shows doing these steps.
		com.ralreno.newreport.data.ReSetAllStaticMap.reSetDayReportMap();
		SellerVsRetailData.createTempRetailMonthTaskData(month);
	}

	@Test
	public void sellerRetailReportQueuesTheProvinceFilesForItsUsers() throws Exception {
		// Clearing earlier rows makes each count of 1 below mean a row queued by this run.
		SqlUpdate.update("delete from report_file where login_no in ('samsune','J13PU1') and prov_code='250'");
		CreateSellerRetailReport.main(new String[0]);
		String promoters = file("1", "seller_samsune_0_" + month + "_250_");
		String retails = file("2", "retail_samsune_" + month + "_250_");
		assertEquals(1, SqlQuery.findList("select id from report_file where file_name='" + promoters + "' and login_no='J13PU1' and prov_code='250' and send_flag=0").size());
		assertEquals(1, SqlQuery.findList("select id from report_file where file_name='" + retails + "' and login_no='J13PU1' and prov_code='250' and send_flag=0").size());
		Workbook wb = Jobs.workbook(promoters);
		String[] r = Jobs.row(wb.getSheet("合计"), 4, "J13P01");
		assertEquals("30", r[8]);
		assertEquals("3", r[10]);
		// Three sold against a task of 30 gives 10%.
		assertEquals("10%", r[11]);
		wb.close();
	}

	@Test
	public void srReportByProvBuildsThisMonthsReportsOfTheProvince() throws Exception {
		SqlUpdate.update("delete from report_file where login_no='samsune' and prov_code='250'");
		// The single argument is the province code, and only that province's files are expected.
		CreateSRreportByProv.main(new String[] { "250" });
		String promoters = file("1", "seller_samsune_0_" + month + "_250_");
		// Called only for its assertion that the inspector file was queued.
		file("1", "seller_samsune_1_" + month + "_250_");
		String retails = file("2", "retail_samsune_" + month + "_250_");
		Workbook wb = Jobs.workbook(retails);
		String[] r = Jobs.row(wb.getSheet("合计"), 3, "J13PR1");
		// In this sheet column 3 holds the store number and column 2 its name.
		assertEquals("江苏报表店", r[2]);
		assertEquals("30", r[10]);
		assertEquals("3", r[12]);
		wb.close();
		wb = Jobs.workbook(promoters);
		assertEquals("3", Jobs.row(wb.getSheet("合计"), 4, "J13P01")[10]);
		wb.close();
	}

	@Test
	public void haveSellRetailReportCountsAStoreWithTwoPromotersOnce() throws Exception {
		java.sql.Connection c = ralreno.www.frame.util.DataSourceUtils.getConnection();
		// Creates the 200906 monthly tables that the program's week of 20090603-20090609 needs.
		standin.MonthTables.create(c, "200906"); // the program's fixed week 20090603-20090609
		c.close();
		SqlUpdate.update("merge into province key (prov_code) values ('9181', '覆盖省')");
		SqlUpdate.update("merge into kingdee_province key (kingdee_prov_code) values ('9181', '91.81', '覆盖省', '00918', '覆盖省', '90', '日报区')");
		// One store, J13HR1, linked below to two active promoters.
		SqlUpdate.update("insert into retail (retail_no, retail_name, prov_code, city_code, retail_state) values ('J13HR1','覆盖店','9181','10',1)");
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status, seller_attribute) values ('J13H01','覆盖促销一','9181','10',0,0,1)");
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status, seller_attribute) values ('J13H02','覆盖促销二','9181','10',0,0,1)");
		SqlUpdate.update("insert into seller_vs_retail (id, seller_no, retail_no, status, update_time) values (913481,'J13H01','J13HR1',1,sysdate)");
		SqlUpdate.update("insert into seller_vs_retail (id, seller_no, retail_no, status, update_time) values (913482,'J13H02','J13HR1',1,sysdate)");
		com.ralreno.newreport.weekreport.HaveSellRetailReport.main(new String[0]);
		Workbook wb = Jobs.workbook("test_report_20090603_20090609.xls");
		// Column 6 of the province row is 1 although two promoters serve the store.
		assertEquals("1", Jobs.row(wb.getSheet("G508"), 1, "覆盖省")[6]); // 重点零售店数目
		wb.close();
	}

	private static String file(String type, String prefix) {
		// Unlike ReportJobTest's helper, this query has no province filter, so the prefix alone,
		// which carries 250, picks the file.
		List l = SqlQuery.findList("select file_name from report_file where login_no='samsune' and report_type='" + type + "' and file_name like '" + prefix
				+ "%' order by id desc");
		assertTrue(prefix, l.size() > 0);
		return ((String[]) l.get(0))[0];
	}
}

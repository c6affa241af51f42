/*
 * Seeds province 100 with a store, a promoter, an inspector, a month task and yesterday's sale. It
 * also adds the account samsune, which sees the province and holds function 0709, and two users of
 * the province, only one of whom has send_mail_flag '1'. It then fires job1 through the scheduler
 * and waits for it. The checks cover the copied work tables, the report_file rows queued per user,
 * the cells of the promoter, inspector, retail and national workbooks, and the national zip. After
 * the class runs, the rows it queued are marked sent.
 */
package com.ralreno.newreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jxl.Workbook;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.newreport.util.Datetime;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/** The daily report job (ReportJob), fired through the scheduler. */
public class ReportJobTest {

	/**
	 * yyyyMM, used both as the task month and as the suffix of the monthly tables.
	 */
	private static String month;

	@AfterClass
	public static void unqueue() {
		// Marks this class's queued report_file rows as sent, so later tests see an empty queue
		// for these logins.
		Jobs.unqueue();
	}

	@BeforeClass
	public static void rows() {
		month = Datetime.getYearMonth();
		// The merge keeps samsune a single row when other test classes seed it too.
		SqlUpdate.update("merge into operator_rec (login_no, login_name, operator_type, status, send_mail_flag, effect_begin_time, effect_end_time) key (login_no) values ('samsune','报表总账号',0,1,'0',DATE '2020-01-01',DATE '2099-12-31')");
		SqlUpdate.update("insert into operator_data_right (login_no, prov_code) values ('samsune','100')");
		// Function 0709 is what earns samsune the national report checked below.
		SqlUpdate.update("insert into operator_right_rec (login_no, func_code) values ('samsune','0709')");
		SqlUpdate.update("merge into retail_type (id, name, status, note_id) key (id) values (913301,'J13日报店型',1,'0291')");
		SqlUpdate.update("insert into retail_vs_retail_type (retail_no, retail_type_id, status) values ('J13RR1',913301,1)");
		SqlUpdate.update("merge into terminal_right (id, login_no, terminal) key (id) values (913301,'samsune','1')");
		// J13RU1 has send_mail_flag '1' and J13RU2 '0'; the checks expect queued rows only for
		// J13RU1.
		SqlUpdate.update("insert into operator_rec (login_no, login_name, operator_type, status, send_mail_flag, effect_begin_time, effect_end_time) values ('J13RU1','北京收报人',0,1,'1',DATE '2020-01-01',DATE '2099-12-31')");
		SqlUpdate.update("insert into operator_data_right (login_no, prov_code) values ('J13RU1','100')");
		SqlUpdate.update("insert into operator_rec (login_no, login_name, operator_type, status, send_mail_flag, effect_begin_time, effect_end_time) values ('J13RU2','不收报人',0,1,'0',DATE '2020-01-01',DATE '2099-12-31')");
		SqlUpdate.update("insert into operator_data_right (login_no, prov_code) values ('J13RU2','100')");
		SqlUpdate.update("insert into retail (retail_no, retail_name, prov_code, city_code, retail_state, service_principal, retail_qd_id) values ('J13RR1','日报店','100','10',1,'日主管',1)");
		// seller_type 0 puts J13R01 in the seller_samsune_0 file; J13R09 with type 1 goes to
		// seller_samsune_1.
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status, seller_attribute, hire_date) values ('J13R01','日报促销','100','10',0,0,1,'20200101')");
		SqlUpdate.update("insert into seller_vs_retail (id, seller_no, retail_no, status, update_time) values (913301,'J13R01','J13RR1',1,sysdate)");
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status, seller_attribute, hire_date) values ('J13R09','日报巡店','100','10',1,0,1,'20200101')");
		SqlUpdate.update("insert into seller_vs_retail (id, seller_no, retail_no, status, update_time) values (913309,'J13R09','J13RR1',1,sysdate)");
		// Task 40 appears in column 8 of the promoter row and column 10 of the retail row.
		SqlUpdate.update("insert into retail_month_task (id, retail_no, seller_no, terminal_type_id, terminal_sum, sell_month) values (913301,'J13RR1','J13R01',1,40,'" + month + "')");
		SqlUpdate.update("insert into seller_month_detail (id, seller_no, retail_no, prov_code, city_code, terminal_type_id, terminal_sum, sell_date) values (913301,'J13R01','J13RR1','100','10',1,6,'" + month + "')");
		// Two units sold yesterday give 2 against the task of 40, that is 5%.
		SqlUpdate.update("insert into seller_day_detail_" + month + " (seller_no, retail_no, prov_code, city_code, terminal_type_id, terminal_sum, ch_sum, sell_date) values ('J13R01','J13RR1','100','10',1,2,0,'" + Datetime.getYestodayDate() + "')");
		SqlUpdate.update("insert into retail_day_detail_" + month + " (retail_no, prov_code, city_code, terminal_type_id, terminal_sum, ch_sum, sell_date) values ('J13RR1','100','10',1,2,0,'" + Datetime.getYestodayDate() + "')");
	}

	@Test
	public void runsTheDailyReports() throws Exception {
		// Returns only after the job has run, and fails if the job threw.
		Jobs.trigger("job1", "group1");

		// its own steps: this month's tasks and the promoters' monthly details copied to the work tables
		assertEquals(1, SqlQuery.findList("select id from retail_month_task_" + month + " where id=913301").size());
		assertEquals(1, SqlQuery.findList("select id from seller_month_detail_temp where id=913301").size());

		// promoter, inspector and retail reports of the provinces of samsune, queued for the users of the province
		String promoters = file("1", "seller_samsune_0_" + month + "_100_");
		String inspectors = file("1", "seller_samsune_1_" + month + "_100_");
		String retails = file("2", "retail_samsune_" + month + "_100_");
		for (String f : new String[] { promoters, inspectors, retails }) {
			assertEquals(f, 1, SqlQuery.findList("select id from report_file where file_name='" + f + "' and login_no='J13RU1' and prov_code='100' and send_flag=0").size());
			assertEquals(f, 0, SqlQuery.findList("select id from report_file where file_name='" + f + "' and login_no='J13RU2'").size());
		}
		// Day of the month of yesterday, used to place the day column.
		int day = Integer.parseInt(Datetime.getYestodayDate().substring(6));
		Workbook wb = Jobs.workbook(promoters);
		String[] r = Jobs.row(wb.getSheet("合计"), 4, "J13R01");
		assertEquals("日报店", r[1]);
		assertEquals("40", r[8]);
		assertEquals("2", r[10]);
		assertEquals("5%", r[11]);
		// Day columns follow column 11, so the 12th is column 23.
		assertEquals("2", r[11 + day]);
		wb.close();
		wb = Jobs.workbook(inspectors);
		assertNotNull(Jobs.row(wb.getSheet("合计"), 4, "J13R09"));
		wb.close();
		wb = Jobs.workbook(retails);
		r = Jobs.row(wb.getSheet("合计"), 3, "J13RR1");
		// trim() ignores padding around the promoter's name and number.
		assertEquals("日报促销(J13R01)", r[8].trim());
		assertEquals("40", r[10]);
		assertEquals("2", r[12]);
		wb.close();

		// the national report of the users with function 0709, for yesterday
		String national = "QuanGuo_samsune_" + Datetime.getYestodayDate() + ".xls";
		assertEquals(1, SqlQuery.findList("select id from report_file where file_name='" + national + "' and login_no='samsune' and report_type='4'").size());
		wb = Jobs.workbook(national);
		// In the national sheet the store sits one column further left than in the province files,
		// so column 4 is used here.
		r = Jobs.row(wb.getSheet("总计"), 4, "J13RR1");
		assertEquals("北京", r[1]);
		assertEquals("日报促销(J13R01)", r[11].trim());
		assertEquals("40", r[13]);
		wb.close();
		// samsune's national zip holds the file written (the second file only past 20 models)
		java.util.zip.ZipFile zip = new java.util.zip.ZipFile(new java.io.File(Jobs.DIR, national + ".zip"));
		assertEquals(1, zip.size());
		assertTrue(zip.getEntry(national).getSize() > 0);
		zip.close();
	}

	/** the newest file of samsune's report_file rows of province 100 with the type and name prefix */
	private static String file(String type, String prefix) {
		List l = SqlQuery.findList("select file_name from report_file where login_no='samsune' and prov_code='100' and report_type='" + type
				+ "' and file_name like '" + prefix + "%' order by id desc");
		assertTrue(prefix, l.size() > 0);
		return ((String[]) l.get(0))[0];
	}
}

/*
 * Seeds two active stores, each with one promoter, and three stock reports for one of them, then
 * fires the SMS stock job through the scheduler. It checks the report-file record, the status
 * change on the duplicate report, and the summary, zero-stock, not-reported and per-model daily
 * sheets of the workbook. Model ids 5 and 6 are used as already present in the database. The job's
 * queue entry is removed after the class runs.
 */
package com.ralreno.newreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.newreport.util.Datetime;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/** The SMS stock report (SmsStoreReportJob), fired through the scheduler. */
public class SmsStoreReportJobTest {

	@AfterClass
	public static void unqueue() {
		Jobs.unqueue();
	}

	@BeforeClass
	public static void rows() {
		// Both stores share one service principal; only J13SR1 gets stock rows, so J13SR2 is the
		// store expected on the not-reported sheet.
		SqlUpdate.update("insert into retail (retail_no, retail_name, prov_code, city_code, retail_state, service_principal, retail_qd_id) values ('J13SR1','库存报店','100','10',1,'库主管',1)");
		SqlUpdate.update("insert into retail (retail_no, retail_name, prov_code, city_code, retail_state, service_principal, retail_qd_id) values ('J13SR2','库存未报店','100','10',1,'库主管',1)");
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status, seller_attribute, hire_date) values ('J13S01','库存促销一','100','10',0,0,1,'20200101')");
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status, seller_attribute, hire_date) values ('J13S02','库存促销二','100','10',0,0,1,'20200101')");
		SqlUpdate.update("insert into seller_vs_retail (id, seller_no, retail_no, status, update_time) values (913201,'J13S01','J13SR1',1,sysdate)");
		SqlUpdate.update("insert into seller_vs_retail (id, seller_no, retail_no, status, update_time) values (913202,'J13S02','J13SR2',1,sysdate)");
		// today (the seeded models S3650P id 5, S8300R id 6): S3650P none in stock; S8300R reported twice (the later report, id 913212, counts)
		SqlUpdate.update("insert into retail_store_data (id, retail_no, seller_no, terminal_type_id, store_num, report_time, status) values (913210,'J13SR1','J13S01',5,0,sysdate,1)");
		SqlUpdate.update("insert into retail_store_data (id, retail_no, seller_no, terminal_type_id, store_num, report_time, status) values (913211,'J13SR1','J13S01',6,3,sysdate,1)");
		SqlUpdate.update("insert into retail_store_data (id, retail_no, seller_no, terminal_type_id, store_num, report_time, status) values (913212,'J13SR1','J13S01',6,7,sysdate,1)");
	}

	@Test
	public void writesTheStockWorkbookAndReportRow() throws Exception {
		// The workbook is named after yesterday's date from Datetime; deleting it first makes the
		// later checks read a file written by this run.
		String name = "sms_store_report_" + Datetime.getYestodayDate() + ".xls";
		new File(Jobs.DIR, name).delete();
		Jobs.trigger("jobStorereport", "group5");

		// One report-file record of type "8" for the user is expected.
		assertEquals(1, Jobs.reportFiles(name, "8", "report_user"));
		// the duplicate report set invalid
		assertEquals("0", ((String[]) SqlQuery.findList("select status from retail_store_data where id=913211").get(0))[0]);
		assertEquals("1", ((String[]) SqlQuery.findList("select status from retail_store_data where id=913212").get(0))[0]);

		Workbook wb = Jobs.workbook(name);
		Sheet sum = wb.getSheet("短信上报库存统计汇总表");
		// The summary header row carries one title per model, checked here in columns 5 and 17.
		assertEquals("S3650P促销员覆盖店库存统计", sum.getCell(5, 0).getContents());
		assertEquals("G508促销员覆盖店库存统计", sum.getCell(17, 0).getContents());

		Sheet zero = wb.getSheet("S3650P零库存零售店明细");
		// Zero-stock rows are keyed on the store number in column 2; J13SR1 is listed for S3650P
		// because report 913210 has store_num 0.
		String[] r = Jobs.row(zero, 2, "J13SR1");
		assertNotNull(r);
		assertEquals("库存报店", r[3]);
		assertEquals("S3650P", r[4]);
		assertEquals("库主管", r[5]);
		// The S8300R stock is nonzero, so the store must not appear on that model's zero-stock
		// sheet.
		assertNull(Jobs.row(wb.getSheet("S8300R零库存零售店明细"), 2, "J13SR1"));

		Sheet notReported = wb.getSheet("未上报库存零售店明细");
		assertNotNull(Jobs.row(notReported, 2, "J13SR2"));
		assertNull(Jobs.row(notReported, 2, "J13SR1"));

		// daily stock per store: day d of this month in column 10 + d
		int day = Integer.parseInt(new SimpleDateFormat("dd").format(new Date()));
		// Worked case: on the 9th of the month the header in column 19 reads "9" and the store's
		// cell in column 19 reads 7, the later report's count, not 3.
		Sheet s8300 = wb.getSheet("S8300R");
		assertEquals(String.valueOf(day), s8300.getCell(10 + day, 0).getContents());
		r = Jobs.row(s8300, 2, "J13SR1");
		assertEquals("7", r[10 + day]);
		wb.close();
	}
}

/*
 * Seeds four test terminal types, a retail type, four stores of one principal plus one of another,
 * three sellers and their store bindings, one sale and two daily totals, then fires the weekly job
 * through the scheduler. It checks both report-file records, the service-principal workbook
 * (summary, stores without promoter, stores with promoter) and the zero-sales workbook (all
 * models, per model, province summary). The week runs from six days before yesterday through
 * yesterday. The job's queue entry is removed after the class runs.
 */
package com.ralreno.newreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.newreport.util.Datetime;

import ralreno.www.frame.jdbc.SqlUpdate;

/** The weekly service-principal and zero-sales workbooks (WeekReportJob), fired through the scheduler. */
public class WeekReportJobTest {

	/**
	 * Week bounds as yyyyMMdd strings, set in rows() and used for the file names and the
	 * sales-column header.
	 */
	private static String start, end;

	@AfterClass
	public static void unqueue() {
		Jobs.unqueue();
	}

	@BeforeClass
	public static void rows() throws Exception {
		end = Datetime.getYestodayDate();
		// Seven days inclusive: with end on the 15th, start is the 9th.
		start = Datetime.addDays(end, -6);
		// The sale is stamped at 11:00 on the last day of the week, so it falls inside the range.
		String sold = "to_date('" + end + " 11:00:00','yyyyMMdd hh24:mi:ss')";
		SqlUpdate.update("insert into terminal_type (id, name, status, kind_id, qingku_flag) values (91311,'S3650J13',1,6,'1')");
		SqlUpdate.update("insert into terminal_type (id, name, status, kind_id, qingku_flag) values (91312,'G508J13',1,6,'1')");
		SqlUpdate.update("insert into terminal_type (id, name, status, kind_id, qingku_flag) values (91313,'S3600J13',1,6,'1')");
		SqlUpdate.update("insert into terminal_type (id, name, status, kind_id, qingku_flag) values (91314,'S8300J13',1,6,'1')");
		// The retail type is tied to J13WR1 only, and the with-promoter sheet is expected to show
		// its name and "直供客户" in columns 6 and 7.
		SqlUpdate.update("insert into retail_type (id, name, status, note_id) values (91311,'J13直供店',1,'0292')");
		SqlUpdate.update("insert into retail_vs_retail_type (retail_no, retail_type_id, status) values ('J13WR1',91311,1)");
		SqlUpdate.update("insert into retail (retail_no, retail_name, prov_code, city_code, retail_state, service_principal, retail_qd_id) values ('J13WR1','周报促销店','100','10',1,'周主管',1)");
		SqlUpdate.update("insert into retail (retail_no, retail_name, prov_code, city_code, retail_state, service_principal, retail_qd_id) values ('J13WR2','周报有销量店','100','10',1,'周主管',1)");
		SqlUpdate.update("insert into retail (retail_no, retail_name, prov_code, city_code, retail_state, service_principal, retail_qd_id) values ('J13WR3','周报零销量店','100','10',1,'周主管',1)");
		// promoters: J13W01 sold an S3650 in the week, J13W02 sold nothing; J13W09 an inspector
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status, seller_attribute, hire_date) values ('J13W01','周促销有量','100','10',0,0,1,'20200101')");
		// J13W02 has seller_attribute 3 where J13W01 has 1; the zero-sales sheet is expected to
		// show "GES" in column 9 for J13W02.
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status, seller_attribute, hire_date) values ('J13W02','周促销零量','100','10',0,0,3,'20200101')");
		// seller_type 1 here against 0 for the other two; stores bound only to J13W09 are the ones
		// expected on the without-promoter sheets.
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status, seller_attribute, hire_date) values ('J13W09','周信代员','100','10',1,0,1,'20200101')");
		SqlUpdate.update("insert into seller_vs_retail (id, seller_no, retail_no, status, update_time) values (913101,'J13W01','J13WR1',1,sysdate)");
		SqlUpdate.update("insert into seller_vs_retail (id, seller_no, retail_no, status, update_time) values (913102,'J13W02','J13WR1',1,sysdate)");
		SqlUpdate.update("insert into seller_vs_retail (id, seller_no, retail_no, status, update_time) values (913103,'J13W09','J13WR2',1,sysdate)");
		SqlUpdate.update("insert into seller_vs_retail (id, seller_no, retail_no, status, update_time) values (913104,'J13W09','J13WR3',1,sysdate)");
		// a store of 海南 (898, reported under 广东 200) with an inspector and no promoter
		SqlUpdate.update("insert into retail (retail_no, retail_name, prov_code, city_code, retail_state, service_principal, retail_qd_id) values ('J13WR4','周报海南店','898','10',1,'琼主管',1)");
		SqlUpdate.update("insert into seller_vs_retail (id, seller_no, retail_no, status, update_time) values (913105,'J13W09','J13WR4',1,sysdate)");
		// One S3650J13 sale by J13W01 inside the week, which keeps J13W01 off the all-model and
		// S3650 zero-sales sheets but not the G508 one.
		SqlUpdate.update("insert into sell_data (id, imei, retail_no, seller_no, terminal_type_id, sell_time, prov_code, city_code) values (913101,'J13WIMEI01','J13WR1','J13W01',91311," + sold + ",'100','10')");
		// The daily table is named by the first six characters of end; J13WR2 gets 5 and J13WR1
		// gets 1, J13WR3 gets nothing.
		SqlUpdate.update("insert into retail_day_" + end.substring(0, 6) + " (retail_no, prov_code, city_code, terminal_sum, sell_date) values ('J13WR2','100','10',5,'" + end + "')");
		SqlUpdate.update("insert into retail_day_" + end.substring(0, 6) + " (retail_no, prov_code, city_code, terminal_sum, sell_date) values ('J13WR1','100','10',1,'" + end + "')");
	}

	@Test
	public void writesServicePrincipalAndZeroSalesWorkbooks() throws Exception {
		String yewu = "yewu_fuze_week_" + start + "_" + end + ".xls";
		String zero = "seller_zero_week_report_" + start + "_" + end + ".xls";
		new File(Jobs.DIR, yewu).delete();
		new File(Jobs.DIR, zero).delete();
		// Both workbooks are written by one trigger of the same job.
		Jobs.trigger("jobweekreport", "group4");

		// Two different report types and users, one record each.
		assertEquals(1, Jobs.reportFiles(yewu, "7", "reportuser"));
		assertEquals(1, Jobs.reportFiles(zero, "6", "rptuser"));

		Workbook wb = Jobs.workbook(yewu);
		// stores without promoter of the principal: one with sales (J13WR2), one without (J13WR3)
		Sheet sum = wb.getSheet("业务负责人非促零销量店汇总");
		// The summary is keyed on the principal in column 1; J13WR2 counts as the store with sales
		// and J13WR3 as the one without, 1 + 1 = 2 in column 4. J13WR4 belongs to another
		// principal and is not counted here.
		String[] r = Jobs.row(sum, 1, "周主管");
		assertNotNull(r);
		assertEquals("北京", r[0]);
		assertEquals("1", r[2]);
		assertEquals("1", r[3]);
		assertEquals("2", r[4]);
		Sheet list = wb.getSheet("业务负责人非促零销量店详细");
		// Detail rows are keyed on the store number in column 3.
		r = Jobs.row(list, 3, "J13WR2");
		assertEquals("周报有销量店", r[2]);
		assertEquals("激活", r[8]);
		// Column 9 is the promoter list, blank for J13WR2 since its only binding is the
		// seller_type 1 seller.
		assertEquals("", r[9].trim());
		// the week's sales in their own column, after the promoter list
		assertEquals(start + "-" + end + "销量", list.getCell(10, 0).getContents());
		// The 5 comes from J13WR2's daily total.
		assertEquals("5", r[10]);
		// J13WR1 has promoters, so it belongs on the with-promoter sheet and not here.
		assertNull(Jobs.row(list, 3, "J13WR1"));
		r = Jobs.row(list, 3, "J13WR4");
		assertNotNull("J13WR4 (898) in 业务负责人非促零销量店详细", r);
		// The 898 store appears with 广东 in column 0.
		assertEquals("广东", r[0]);
		Sheet withSeller = wb.getSheet("业务负责人有促零销量店详细");
		r = Jobs.row(withSeller, 3, "J13WR1");
		assertEquals("J13直供店", r[6]);
		assertEquals("直供客户", r[7]);
		// the promoter list (promoters only) and the sales beside it
		assertEquals("周促销有量(J13W01)   周促销零量(J13W02)", r[9].trim());
		// The 1 is J13WR1's daily total.
		assertEquals("1", r[10]);
		wb.close();

		wb = Jobs.workbook(zero);
		Sheet all = wb.getSheet("全机型零销量明细");
		// Zero-sales rows are keyed on the seller number in column 0.
		r = Jobs.row(all, 0, "J13W02");
		assertNotNull(r);
		assertEquals("周促销零量", r[1]);
		assertEquals("GES", r[9]);
		assertNull(Jobs.row(all, 0, "J13W01"));
		// per terminal: J13W01 sold an S3650, none of the G508
		assertNull(Jobs.row(wb.getSheet("S3650零销量明细"), 0, "J13W01"));
		assertNotNull(Jobs.row(wb.getSheet("S3650零销量明细"), 0, "J13W02"));
		assertNotNull(Jobs.row(wb.getSheet("G508零销量明细"), 0, "J13W01"));
		Sheet hz = wb.getSheet("汇总");
		// Row 1 holds the national total; provinces and subtotals start at row 2.
		assertEquals("全国合计", hz.getCell(0, 1).getContents());
		r = Jobs.row(hz, 1, "北京");
		assertNotNull(r);
		// fewer provinces than the fixed region layout: the empty rows count 0 in the subtotals, the national total is the provinces' sum
		int total = 0;
		// Sums column 2 over province rows, skipping blank cells and rows whose column 0 ends with
		// 小计; for example provinces 3 and 0 with a subtotal of 3 give 3, which must equal row 1.
		for (int i = 2; i < hz.getRows(); i++) {
			String n = hz.getCell(2, i).getContents();
			if (n.length() > 0 && !hz.getCell(0, i).getContents().endsWith("小计")) {
				total += Integer.parseInt(n);
			}
		}
		assertEquals(String.valueOf(total), hz.getCell(2, 1).getContents());
		wb.close();
	}
}

/*
 * Seeds a terminal type, a client, two stores, a promoter, four sale rows and one return, all
 * dated five days back, then fires the monthly IMEI job through the scheduler. It then checks the
 * zipped file, the two report-file records and three sheets of the resulting workbook. The month
 * in the file name comes from the same five-days-back date as the seeded rows. The job's queue
 * entry is removed once, after all tests of the class.
 */
package com.ralreno.newreport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ralreno.www.frame.jdbc.SqlUpdate;

/** The monthly promoter IMEI workbook (SellerMonthImeiJob), fired through the scheduler. */
public class SellerMonthImeiJobTest {

	/**
	 * The yyyyMM month of the seeded date, set in rows() and used by the test to build the
	 * workbook name.
	 */
	private static String month;

	@AfterClass
	public static void unqueue() {
		Jobs.unqueue();
	}

	@BeforeClass
	public static void rows() {
		// Five days are 1000 * 3600 * 24 * 5 = 432,000,000 ms; the 1000L literal keeps the product
		// in long arithmetic.
		Date d = new Date(System.currentTimeMillis() - 1000L * 3600 * 24 * 5);
		month = new SimpleDateFormat("yyyyMM").format(d);
		// Oracle to_date expression spliced into every insert below, fixing each row at 10:00 on
		// the seeded day.
		String day = "to_date('" + new SimpleDateFormat("yyyyMMdd").format(d) + " 10:00:00','yyyyMMdd hh24:mi:ss')";
		SqlUpdate.update("insert into terminal_type (id, name, status, kind_id, qingku_flag) values (91301,'J13-IMEI',1,6,'1')");
		SqlUpdate.update("insert into cprater_client (code, name) values ('J13C1','月报客户')");
		SqlUpdate.update("insert into retail (retail_no, retail_name, prov_code, city_code, client_id) values ('J13MR1','月报店一','100','10','J13C1')");
		SqlUpdate.update("insert into retail (retail_no, retail_name, prov_code, city_code) values ('J13MR2','月报店海南','898','10')");
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status) values ('J13M01','月报促销','100','10',0,0)");
		// a sale (flag 0) at a store with a K3 client, and one at a store without
		SqlUpdate.update("insert into imei_process (retail_no, seller_no, imei, sell_time, create_time, kind, flag, terminal_type_id) values ('J13MR1','J13M01','J13IMEI0001'," + day + ",sysdate,'xs',0,91301)");
		SqlUpdate.update("insert into imei_process (retail_no, seller_no, imei, sell_time, create_time, kind, flag, terminal_type_id) values ('J13MR2','J13M01','J13IMEI0002'," + day + ",sysdate,'xs',0,91301)");
		// the same IMEI sold twice (flag 1) at the store of province 898
		SqlUpdate.update("insert into imei_process (retail_no, seller_no, imei, sell_time, create_time, kind, flag, terminal_type_id) values ('J13MR2','J13M01','J13IMEI0003'," + day + ",sysdate,'xs',1,91301)");
		// Oracle date arithmetic counts in days, so "+1/24" puts this copy one hour after the
		// first and the two rows differ only in sell_time.
		SqlUpdate.update("insert into imei_process (retail_no, seller_no, imei, sell_time, create_time, kind, flag, terminal_type_id) values ('J13MR2','J13M01','J13IMEI0003'," + day + "+1/24,sysdate,'xs',1,91301)");
		// a special-quality return (hb_type 2)
		SqlUpdate.update("insert into terminal_handback (prov_code, city_code, imei, hb_type, hb_time, terminal_type_id, retail_no, seller_no) values ('100','10','J13IMEI0009',2," + day + ",91301,'J13MR1','J13M01')");
	}

	@Test
	public void writesTheMonthWorkbookZipAndReportRows() throws Exception {
		String name = "seller_imei_" + month + ".xls";
		// Both the xls and the zip are removed first, so the length check below cannot pass on a
		// file left by an earlier run; delete() just returns false when nothing is there.
		new File(Jobs.DIR, name).delete();
		new File(Jobs.DIR, name + ".zip").delete();
		Jobs.trigger("jobimei", "groupimei");

		assertTrue(new File(Jobs.DIR, name + ".zip").length() > 0);
		// Exactly one report-file record of type "9" is expected for the zip, once for each of the
		// two users.
		assertEquals(1, Jobs.reportFiles(name + ".zip", "9", "report_user1"));
		assertEquals(1, Jobs.reportFiles(name + ".zip", "9", "report_user2"));

		Workbook wb = Jobs.workbook(name);
		Sheet detail = wb.getSheet("促销员销售明细1");
		// The detail row is looked up by the IMEI in column 8; columns 1 to 8 are compared as a
		// block, then type, count and store number in 10 to 12.
		String[] r = Jobs.row(detail, 8, "J13IMEI0001");
		assertNotNull(r);
		assertArrayEquals(new String[] { "华北区", "北京", "月报店一", "J13M01", "月报促销", "月报客户", "J13-IMEI", "J13IMEI0001" },
				java.util.Arrays.copyOfRange(r, 1, 9));
		assertEquals("销售", r[10]);
		assertEquals("1", r[11]);
		assertEquals("J13MR1", r[12]);
		// no K3 client: still listed (outer join); province 898 counts as 200
		r = Jobs.row(detail, 8, "J13IMEI0002");
		assertEquals("广东", r[2]);
		assertEquals("", r[6]);
		// The flag-1 IMEI is expected to be left out of the detail sheet and listed in the
		// duplicate sheet instead.
		assertNull(Jobs.row(detail, 8, "J13IMEI0003"));

		Sheet dup = wb.getSheet("重复提交IMEI号列表");
		// Row 0 is the header, which is why the scan below starts at row 1.
		assertEquals("IMEI号", dup.getCell(7, 0).getContents());
		int n = 0;
		for (int i = 1; i < dup.getRows(); i++) {
			if ("J13IMEI0003".equals(dup.getCell(7, i).getContents())) {
				n++;
				assertEquals("广东", dup.getCell(1, i).getContents());
				assertEquals("销售", dup.getCell(9, i).getContents());
			}
		}
		// Two matches, one for each of the two sell_time rows of the same IMEI.
		assertEquals(2, n);

		Sheet hb = wb.getSheet("特殊质量退机列表");
		// The return sheet is keyed on the IMEI in column 2.
		r = Jobs.row(hb, 2, "J13IMEI0009");
		assertArrayEquals(new String[] { "北京", "北京", "J13IMEI0009", "J13M01", "月报促销" }, java.util.Arrays.copyOfRange(r, 0, 5));
		assertEquals("J13-IMEI", r[6]);
		wb.close();
	}
}

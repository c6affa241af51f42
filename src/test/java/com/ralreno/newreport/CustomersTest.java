/*
 * Seeds two clients, each with one shop and one promoter linked to it, and gives only the first
 * client a level in the database behind DBmanager.getJdbcTemplate. It then runs Customers.main and
 * reads today's workbook from Jobs.DIR. Each promoter row must join seller, shop and client, with
 * the level taken from that other database, or a default text when the client has no level row
 * there.
 */
package com.ralreno.newreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.newreport.db.DBmanager;
import com.ralreno.newreport.hhzreport.Customers;
import com.ralreno.newreport.util.Datetime;

import ralreno.www.frame.jdbc.SqlUpdate;

/** hhzreport.Customers run as its command line runs it: promoters per K3 client, client level from the K3 database (Spring). */
public class CustomersTest {

	@BeforeClass
	public static void rows() {
		// Only J13K1 gets a level; J13K2 is left without one so the default text can be checked.
		DBmanager.getJdbcTemplate().execute("insert into zgs_customer values ('J13K1', 'SKA(A)')");
		SqlUpdate.update("insert into cprater_client (code, name, attribute) values ('J13K1','客户甲','三星')");
		SqlUpdate.update("insert into cprater_client (code, name, attribute) values ('J13K2','客户乙','GES')");
		SqlUpdate.update("insert into retail (retail_no, retail_name, prov_code, city_code, retail_state, client_id) values ('J13CR1','客户店甲','250','25',1,'J13K1')");
		SqlUpdate.update("insert into retail (retail_no, retail_name, prov_code, city_code, retail_state, client_id) values ('J13CR2','客户店乙','250','25',1,'J13K2')");
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status) values ('J13C01','客户促销甲','250','25',0,0)");
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status) values ('J13C02','客户促销乙','250','25',0,0)");
		// Links with status 1 tie each promoter to one shop, and each shop's client_id ties it to
		// a client.
		SqlUpdate.update("insert into seller_vs_retail (id, seller_no, retail_no, status, update_time) values (913501,'J13C01','J13CR1',1,sysdate)");
		SqlUpdate.update("insert into seller_vs_retail (id, seller_no, retail_no, status, update_time) values (913502,'J13C02','J13CR2',1,sysdate)");
	}

	@Test
	public void writesTheClientPromoterListWithK3Levels() throws Exception {
		String name = Datetime.getTodayDate() + "客户促销员.xls";
		// The old file is deleted first, so the workbook read is the one this run writes.
		new File(Jobs.DIR, name).delete();
		Customers.main(new String[0]);
		Workbook wb = Jobs.workbook(name);
		Sheet s = wb.getSheet("客户促销员");
		assertEquals("客户编号", s.getCell(0, 0).getContents());
		assertEquals("客户等级", s.getCell(10, 0).getContents());
		// Column 4 holds the seller number, which is how the promoter's row is found.
		String[] r = Jobs.row(s, 4, "J13C01");
		assertNotNull(r);
		assertEquals("J13K1", r[0]);
		// Region, province and city are derived from the shop's codes 250 and 25.
		assertEquals("华东区", r[1]);
		assertEquals("江苏", r[2]);
		assertEquals("南京", r[3]);
		assertEquals("客户店甲", r[7]);
		assertEquals("客户甲", r[8]);
		assertEquals("三星", r[9]);
		assertEquals("SKA(A)", r[10]);
		// J13K2 has no level row, so the default text is shown.
		assertEquals("未定义", Jobs.row(s, 4, "J13C02")[10]);
		wb.close();
	}
}

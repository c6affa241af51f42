/*
 * Seeds one seller, retail shop, card, sale and monthly task through SqlUpdate. It then calls
 * MdapInterface.main with a type argument, as the command line would, and reads the one text file
 * written into target/mdap. The sale is stamped with sysdate and the task with the current yyyyMM,
 * so the expected lines follow the day the test runs.
 */
package com.ralreno.mdapinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import ralreno.www.frame.jdbc.SqlUpdate;

/** The MDAP export run as its command line runs it: today's sales and this month's tasks as text files. */
public class MdapInterfaceTest {

	private static final File DIR = new File("target/mdap");

	@BeforeClass
	public static void rows() {
		// Creates the temp subfolder too; run leaves subfolders alone.
		new File(DIR, "temp").mkdirs();
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status) values ('1099001','导出员','100','10','0','0')");
		SqlUpdate.update("insert into retail (retail_no, retail_name, prov_code, city_code) values ('R99001','导出店','100','10')");
		SqlUpdate.update("insert into zq_card_logistics (imei, zq_card_no, terminal_type_id) values ('359900000000001','ZQ990001',2)");
		SqlUpdate.update("insert into sell_data (id, zq_card_no, seller_no, city_code, sell_time, create_time) values (99001,'ZQ990001','1099001','10',sysdate,sysdate)");
		SqlUpdate.update("insert into retail_month_task (id, retail_no, seller_no, terminal_type_id, terminal_sum, sell_month) values (99001,'R99001','1099001',2,35,'"
				+ new SimpleDateFormat("yyyyMM").format(new Date()) + "')");
	}

	@Test
	public void selldataWritesTodaysSales() throws Exception {
		String text = run("selldata");
		// Expects a line with today's date followed by the seeded city_code 10, terminal_type_id
		// 2, and 0.
		assertTrue(text, text.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 10 2 0\n"));
	}

	@Test
	public void monthtaskWritesThisMonthsTasks() throws Exception {
		String text = run("monthtask");
		Date now = new Date();
		// 35 is the seeded terminal_sum, and 2 the terminal_type_id.
		assertTrue(text, text.contains(new SimpleDateFormat("yyyy MM").format(now) + " 0 10 2 35\n"));
	}

	private static String run(String type) throws Exception {
		// Deletes earlier output files so the filter below finds only this run's file; listFiles
		// would return null for a missing DIR, which rows prevents by creating it.
		for (File f : DIR.listFiles()) {
			if (f.isFile()) {
				f.delete();
			}
		}
		MdapInterface.main(new String[] { type });
		File[] files = DIR.listFiles((d, n) -> n.startsWith(type.equals("selldata") ? "selldata_" : "monthtask_"));
		assertEquals(1, files.length);
		// The file is decoded as GBK so the expected text compares correctly.
		return new String(Files.readAllBytes(files[0].toPath()), "GBK");
	}
}

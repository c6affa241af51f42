/*
 * Runs the one-off import and cleanup tools through their main methods against the database that
 * WebTestServer.base starts. Each tool is fed small xls or text files written just before it is
 * called. Setup adds a province and a city whose codes begin every retail number ExcelMain
 * assigns, and creates the temp/bak folder the tools use. Each test then checks the rows in the
 * database and the scripts or logs the tool left on disk. The third test also runs the generated
 * insert scripts, which proves their values load, before LoadFaHuoData runs against those same
 * rows.
 */
package com.ralreno.pypo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.pypo.service.ExcelMain;
import com.ralreno.zhenqingka.DeleteXiaoShouData;
import com.ralreno.zhenqingka.LoadFaHuoData;
import com.ralreno.zhenqingka.LoadWuLiuData;

/** The one-off data tools, run as their README commands do, on small files written here. */
public class OneOffToolsTest {

	/**
	 * Relative to the working directory. The tools are handed bare file names or no arguments at
	 * all, so their input files must be written here.
	 */
	static final File TEMP = new File("temp");

	@BeforeClass
	public static void rows() throws Exception {
		// Called first so that the database the inserts below go to is running.
		WebTestServer.base();
		// mkdirs creates temp and temp/bak in one call; LoadFaHuoData's workbook is written into
		// bak.
		new File(TEMP, "bak").mkdirs();
		// The province name must equal the 居住省份 cell of the sheet in excelMainImportsShops.
		WebTestServer.update("insert into province (prov_code, prov_name) values ('7600', '工具省')");
		// city names are kept without 市, which ExcelMain strips from the sheet
		WebTestServer.update("insert into city (city_code, city_name, prov_code, flag) values ('7601', '工具', '7600', 1)");
	}

	/**
	 * Writes a workbook built from the given rows, the first of which the tests use as the header
	 * row.
	 */
	static void xls(File f, String[]... rows) throws Exception {
		Files.write(f.toPath(), WebTestServer.xls(rows));
	}

	/**
	 * Writes each line followed by a newline in the platform default charset, the same one read
	 * decodes with, so Chinese text survives the round trip.
	 */
	static void text(File f, String... lines) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		for (String l : lines) {
			out.write((l + "\n").getBytes(Charset.defaultCharset()));
		}
		out.close();
	}

	/**
	 * Decodes with the same default charset that text encodes with.
	 */
	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), Charset.defaultCharset());
	}

	@Test
	public void excelMainImportsShops() throws Exception {
		// Output directory for ExcelMain's logs; the old logs are deleted so the contains checks
		// below see only this run's output.
		File dir = new File("target/tools-test");
		dir.mkdirs();
		new File(dir, "log.txt").delete();
		new File(dir, "log2.txt").delete();
		File book = new File(dir, "retails.xls");
		// The first data row's 工具市 matches the seeded city 工具 once 市 is stripped. The second row
		// names a city that does not exist, so it is expected in log2.txt and not in retail.
		xls(book, new String[] { "零售店名", "居住省份", "居住地市", "零售店地址", "联系电话", "业务负责人", "法人代表", "经营模式", "业态形式", "零售店类型", "零售店状态" },
				new String[] { "工具零售店", "工具省", "工具市", "工具路1号", "0760-1", "工具专员", "工具法人", "自营", "手机卖场", "普通店", "有效" },
				new String[] { "无地市零售店", "工具省", "没有这市", "路2号", "0760-2", "专员", "法人", "自营", "手机卖场", "普通店", "有效" });
		// Arguments are the workbook path and the directory where log.txt and log2.txt are
		// written.
		ExcelMain.main(new String[] { book.getPath(), dir.getPath() });
		List rows = WebTestServer.query("select retail_no, retail_name, prov_code, retail_addr, service_principal, operate_mode_id, yt_mode_id, retail_state"
				+ " from retail where city_code='7601' and retail_name='工具零售店'");
		assertEquals(1, rows.size());
		String[] r = (String[]) rows.get(0);
		// The retail number is 13 characters: province 7600 and city 7601 make the first eight,
		// and five more follow.
		assertTrue(r[0], r[0].startsWith("76007601") && r[0].length() == 13);
		// The last three columns, operate_mode_id, yt_mode_id and retail_state, are each expected
		// to be 1 for the row's 自营, 手机卖场 and 有效.
		assertEquals("[工具零售店, 7600, 工具路1号, 工具专员, 1, 1, 1]", Arrays.toString(Arrays.copyOfRange(r, 1, 8)));
		// The import also creates a seller row named 无促销员 that shares the retail number as both
		// seller_no and retail_no, with type 2 and status 0.
		assertEquals("[无促销员, 2, 0]", Arrays.toString((String[]) WebTestServer.query(
				"select seller_name, seller_type, status from seller where seller_no='" + r[0] + "' and retail_no='" + r[0] + "'").get(0)));
		assertEquals(1, WebTestServer.query("select id from seller_vs_retail where seller_no='" + r[0] + "' and status=1").size());
		assertEquals(1, WebTestServer.query("select id from retail_vs_retail_type where retail_no='" + r[0] + "'").size());
		// log.txt records the SQL the import issued; log2.txt names the row skipped for its
		// unknown city, which the next assertion confirms never reached retail.
		assertTrue(read(new File(dir, "log.txt")).contains("insert into retail "));
		assertTrue(read(new File(dir, "log2.txt")).contains("无地市零售店"));
		assertEquals(0, WebTestServer.query("select retail_no from retail where retail_name='无地市零售店'").size());
	}

	@Test
	public void deleteXiaoShouDataRemovesTheCardsMarkedT() throws Exception {
		// substring(6) turns 7600000101 into 0101, which is used both as the IMEI suffix
		// (760000000000101) and as the award row id 101.
		for (String card : new String[] { "7600000101", "7600000102" }) {
			WebTestServer.update("insert into zq_card_logistics (imei, zq_card_no, assign_city_code, sell_status, card_status, terminal_type_id, create_time)"
					+ " values ('76000000000" + card.substring(6) + "', '" + card + "', '7601', 1, 1, 1, sysdate)");
			WebTestServer.update("insert into award_vs_zq_card (id, award_id, zq_card_no, query_flag, create_time) values (" + card.substring(6) + ", 7601, '" + card + "', 0, sysdate)");
		}
		// Third column is the card number and fifth is the flag; only the row flagged T is
		// expected to be deleted, from both tables.
		text(new File(TEMP, "tools-delete.csv"), "x,D41,7600000101,x,T", "x,D41,7600000102,x,F");
		DeleteXiaoShouData.main(new String[] { "tools-delete.csv" });
		assertEquals(0, WebTestServer.query("select imei from zq_card_logistics where zq_card_no='7600000101'").size());
		assertEquals(0, WebTestServer.query("select id from award_vs_zq_card where zq_card_no='7600000101'").size());
		assertEquals(1, WebTestServer.query("select imei from zq_card_logistics where zq_card_no='7600000102'").size());
		assertEquals(1, WebTestServer.query("select id from award_vs_zq_card where zq_card_no='7600000102'").size());
	}

	@Test
	public void loadWuLiuDataThenLoadFaHuoDataWriteScripts() throws Exception {
		// Columns used: IMEI first, model code second, card third, city with a leading zero
		// seventh, and award id last. ZZZ is an unknown model, and 203 also appears in the file
		// below.
		text(new File(TEMP, "BAK-1111-CP-QY_new1.TXT"),
				"760000000000201,D41,7600000201,x,F,x,07601,x,x,x,3",
				"760000000000202,ZZZ,7600000202,x,F,x,07601,x,x,x,4",
				"760000000000203,D42,7600000203,x,F,x,07601,x,x,x,4");
		// IMEI 203 here is expected to keep that row out of the scripts, while 123 matches nothing
		// and is expected in error2.TXT.
		text(new File(TEMP, "BAK-1111-CP-QY_new.TXT"), "760000000000203,x,x,x,T", "123,x,x,x,F");
		LoadWuLiuData.main(new String[0]);
		String wuliu = read(new File(TEMP, "BAK-1111-CP-QY_wuliu.TXT"));
		// City 07601 loses its leading zero, the dealer is 无, the day is fixed, and model D41 maps
		// to terminal type 1, as the query after the scripts run confirms.
		assertTrue(wuliu, wuliu.contains("values ('760000000000201','7600000201','7601','无','20050624',1,1,0,1,1,sysdate);"));
		assertFalse(wuliu, wuliu.contains("760000000000202") || wuliu.contains("760000000000203"));
		assertTrue(read(new File(TEMP, "error.TXT")).contains("没有匹配型号:IMEI=760000000000202"));
		assertTrue(read(new File(TEMP, "error2.TXT")).contains("123,x,x,x,F"));
		String award = read(new File(TEMP, "BAK-1111-CP-QY_jiangxiang.TXT"));
		// The last column of the input, 4, becomes the award_id of the award script.
		assertTrue(award, award.contains("SEQ_AVSZC_ID.nextval,4,'7600000201',0,sysdate);") && !award.contains("7600000202"));
		// the scripts run on the database
		for (String s : (wuliu + award).split("\n")) {
			if (s.startsWith("insert")) {
				WebTestServer.update(s.substring(0, s.length() - 1));
			}
		}
		assertEquals(1, WebTestServer.query("select imei from zq_card_logistics where imei='760000000000201' and terminal_type_id=1").size());
		assertEquals(1, WebTestServer.query("select id from award_vs_zq_card where zq_card_no='7600000201' and award_id=4").size());

		// LoadFaHuoData reads IMEI from column 1, card from 2, a slash date from 3, dealer from 4
		// and region from 8. IMEI 201 is already loaded by the scripts above.
		xls(new File(TEMP, "bak/D508YD.xls"), new String[] { "序号", "IMEI", "卡号", "日期", "经销商", "", "", "", "地区" },
				new String[] { "1", "760000000000201", "7600000201", "2026/01/05", "发货经销商", "", "", "", "07601" },
				new String[] { "2", "760000000000209", "7600000209", "2026/01/05", "发货经销商", "", "", "", "07601" });
		LoadFaHuoData.main(new String[0]);
		String fahuo = read(new File(TEMP, "bak/D508YD.xls.txt"));
		// The new IMEI 209 gets an insert with the slash date as eight digits, the dealer from the
		// sheet, and 3 where the logistics script had 1.
		assertTrue(fahuo, fahuo.contains("values ('760000000000209','7600000209','7601','发货经销商','20260105',1,1,0,1,3,sysdate);"));
		// IMEI 201 already has a logistics row from the executed scripts, so no insert is expected
		// for it; this depends on the scripts running first.
		assertFalse(fahuo, fahuo.contains("'760000000000201'"));
	}
}

package com.ralreno.newreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.ralreno.newreport.db.DBmanager;
import com.ralreno.newreport.stock.AbstractlyStockReport;
import com.ralreno.newreport.util.Datetime;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/**
 * stock.AbstractlyStockReport run as its command line runs it: &lt;yesterday&gt;理论库存.xls, one sheet for the seeded model
 * S8300R (root name S8300) with four K3 stock counts (the last period ends yesterday): per client K3 stock, actual
 * sales, monitoring rate, pick-ups, terminal sales and theoretical stock; the national and region totals.
 */
public class AbstractlyStockReportTest {

	private static final String A = "J13STKCLIENT01", B = "J13STKCLIENT02", C = "J13STKCLIENT03";

	/** yesterday minus days, in the pattern */
	private static String day(int days, String pattern) {
		// day(0, p) is yesterday; day(n, p) is n days before yesterday.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -1 - days);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	@Test
	public void writesTheTheoreticalStockWorkbook() throws Exception {
		int[] counts = { 30, 20, 10, 5 }; // the stock-count days, days before yesterday
		JdbcTemplate k3 = DBmanager.getJdbcTemplate();
		k3.update("insert into terminal_info_view_forpsi values ('K3J13STK01', 'S8300R-BK')");
		// A zero is not inserted, so client B has stock only at the first count and shows 0 after
		// it.
		int[][] stock = { { 10, 8, 12, 7 }, { 4, 0, 0, 0 }, { 6, 6, 6, 6 } };
		String[] clients = { A, B, C };
		for (int c = 0; c < clients.length; c++) {
			for (int i = 0; i < counts.length; i++) {
				if (stock[c][i] != 0) {
					k3.update("insert into jim_panku values (?, ?, 'S8300R-BK', ?)", new Object[] { day(counts[i], "yyyy-MM-dd"), clients[c],
							new Integer(stock[c][i]) });
				}
			}
		}
		int[] pickups = { 5, 6, 2, 4 };
		int[] sales = { 3, 1, 4, 2 };
		SqlUpdate.update("insert into cprater_client (code, name, attribute, province, flag) values ('" + A + "','库存客户甲','三星','江苏',0)");
		SqlUpdate.update("insert into cprater_client (code, name, attribute, province, flag) values ('" + B + "','库存客户乙','三星','江苏',0)");
		SqlUpdate.update("insert into cprater_client (code, name, attribute, province, flag) values ('" + C + "','库存客户丙','GES','北京',0)");
		SqlUpdate.update("insert into retail (retail_no, retail_name, prov_code, city_code, retail_state, client_id) values ('J13KCR1','库存店甲','250','25',1,'" + A + "')");
		for (int i = 0; i < counts.length; i++) {
			// Pick-ups are dated one day after each count and sales two days after, so both fall
			// in the period that starts at that count.
			k3.update("insert into dbo.jim_kehu_sale values (?, 'K3J13STK01', ?, ?)", new Object[] { A, day(counts[i] - 1, "yyyy-MM-dd"),
					new Integer(pickups[i]) });
			String d = day(counts[i] - 2, "yyyyMMdd");
			// Sales go to the monthly table named by yyyyMM of their date.
			SqlUpdate.update("insert into retail_day_detail_" + d.substring(0, 6) + " (retail_no, prov_code, city_code, terminal_type_id, terminal_sum, ch_sum, sell_date) values ('J13KCR1','250','25',6," + sales[i] + ",0,'" + d + "')");
		}
		// the other tests' models without a root name (the report needs one for each model) get one for the run
		List unnamed = SqlQuery.findList("select id from terminal_type where root_name is null");
		// The names are filled for the run only; the finally block puts null back on the same ids.
		SqlUpdate.update("update terminal_type set root_name=name where root_name is null");
		File out = new File(Jobs.DIR, Datetime.getYestodayDate() + "理论库存.xls");
		out.delete();
		try {
			AbstractlyStockReport.main(new String[0]);
		} finally {
			for (int i = 0; i < unnamed.size(); i++) {
				SqlUpdate.update("update terminal_type set root_name=null where id=" + ((String[]) unnamed.get(i))[0]);
			}
			// clients without a city would stop the K3 client import of another test (ImportInterface.insertCity)
			SqlUpdate.update("delete from cprater_client where code in ('" + A + "','" + B + "','" + C + "')");
		}

		Workbook wb = Workbook.getWorkbook(out);
		Sheet s = wb.getSheet("S8300");
		assertNotNull(s);
		assertEquals("编码", s.getCell(0, 0).getContents());
		assertEquals(day(30, "yyyy-MM-dd") + "\n日盘库数据", s.getCell(4, 0).getContents());
		// substring(11) skips the leading yyyy-MM-dd and newline.
		assertEquals("实际终端", s.getCell(21, 0).getContents().substring(11));
		assertEquals(day(0, "yyyy-MM-dd") + "\n理论库存", s.getCell(25, 0).getContents());
		String[] a = Jobs.row(s, 0, A);
		assertEquals("江苏", a[1]);
		assertEquals("库存客户甲", a[2]);
		// K3 stock, pick-ups, terminal sales, theoretical stock (stock + pick-ups - sales) of the first count
		check(a, 4, "10", "5", "3", "12");
		// later counts: K3 stock, actual sales (last stock + pick-ups - this stock), monitoring rate (sales / actual sales),
		// pick-ups, terminal sales, theoretical stock
		check(a, 8, "8", "7", "42.86%", "6", "1", "13");
		// 2 = 8 + 6 - 12, 1 / 2 = 50.00%, and 10 = 12 + 2 - 4.
		check(a, 14, "12", "2", "50.00%", "2", "4", "10");
		// 7 = 12 + 2 - 7, 4 / 7 = 57.14%, and 9 = 7 + 4 - 2.
		check(a, 20, "7", "7", "57.14%", "4", "2", "9");
		// B falls from 4 to 0 with no pick-ups: actual sales 4 and rate 0 / 4 = 0.00%.
		check(Jobs.row(s, 0, B), 4, "4", "0", "0", "4", "0", "4", "0.00%", "0", "0", "0");
		// C's stock never changes, so actual sales are 0 and the rate is a blank " ".
		check(Jobs.row(s, 0, C), 20, "6", "0", " ", "0", "0", "6");
		assertEquals("全国合计", s.getCell(0, 1).getContents());
		// 20 = 10 + 4 + 6 and 22 = 20 + 5 - 3; at the next count 14 = 8 + 0 + 6 and 11 = 7 + 4 +
		// 0.
		check(Jobs.row(s, 0, "全国合计"), 4, "20", "5", "3", "22", "14", "11");
		// 13 = 7 + 0 + 6 and 15 = 9 + 0 + 6.
		check(Jobs.row(s, 0, "全国合计"), 20, "13", "7", "57.14%", "4", "2", "15");
		// The east region is A and B (江苏): 14 = 10 + 4. 华北区 is C alone.
		check(Jobs.row(s, 0, "东区合计"), 4, "14", "5", "3", "16");
		check(Jobs.row(s, 0, "华北区合计"), 4, "6", "0", "0", "6", "6", "0");
		wb.close();
	}

	private static void check(String[] row, int from, String... values) {
		assertNotNull(row);
		for (int i = 0; i < values.length; i++) {
			assertEquals(row[0] + " col " + (from + i), values[i], row[from + i]);
		}
	}
}

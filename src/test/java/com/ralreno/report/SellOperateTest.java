/*
 * Books two sales, a day-4 booking and a removal through SellOperateBo in one transaction. It then
 * checks the seller's month counter, the per-day rows of the month's detail table and the
 * retail-unit export that reads them. Month tables, store and seller are created first because the
 * counters write against them. Login comes last so the new province and model are in the
 * administrator's rights.
 */
package com.ralreno.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;

import jxl.Sheet;

import org.junit.BeforeClass;
import org.junit.Test;

import ralreno.www.frame.util.DataSourceUtils;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** The sale counters: SellOperateBo books sales and returns; seller_month and the reports read them. */
public class SellOperateTest {

	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		WebTestServer.base();
		// retail_day_detail_201910 has to exist before the counters write to it.
		ReportData.monthTables("201910");
		ReportData.province("8110", "计数省", "81101");
		ReportData.terminal(8201, "SO-T1", 6);
		ReportData.retail("SOR1", "计数店一", "8110", "81101");
		ReportData.seller("SOS1", "计数促销员", 0, "SOR1", "8110", "81101");
		Connection c = DataSourceUtils.getConnection();
		try {
			// All four calls share this connection with autocommit off and are committed together.
			// Without the commit, other connections would not see the rows.
			c.setAutoCommit(false);
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
			// Two sales on day 3 give terminal_sum 2. On day 4, the booking with last argument 1
			// and then the removal leave terminal_sum 0 and ch_sum 1.
			SellOperateBo.addSellerAmount("SOS1", "SOR1", f.parse("20191003"), "8201", 1, 0, c);
			SellOperateBo.addSellerAmount("SOS1", "SOR1", f.parse("20191003"), "8201", 1, 0, c);
			SellOperateBo.addSellerAmount("SOS1", "SOR1", f.parse("20191004"), "8201", 1, 1, c);
			SellOperateBo.delSellerAmount("SOS1", "SOR1", f.parse("20191004"), "8201", 1, 0, c);
			c.commit();
		} finally {
			c.close();
		}
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	@Test
	public void theCountersHoldTheMonthAndTheDays() throws Exception {
		// The month counter is 2, from the two day-3 sales.
		assertEquals(2, SellOperateBo.getSellerMonthAmount("SOS1", new SimpleDateFormat("yyyyMMdd").parse("20191015")));
		// Ordering by sell_date puts day 3 first and day 4 second.
		List day = WebTestServer.query("select sell_date, terminal_sum, ch_sum from retail_day_detail_201910 where retail_no='SOR1' order by sell_date");
		assertEquals(2, day.size());
		assertEquals("2", ((String[]) day.get(0))[1]);
		assertEquals("0", ((String[]) day.get(1))[1]);
		assertEquals("1", ((String[]) day.get(1))[2]);
	}

	@Test
	public void theRetailUnitReportReadsWhatTheCountersWrote() throws Exception {
		admin.post("/report/sellunitstat.do", "type", "export", "statYear", "2019", "statMonth", "10", "provCode", "8110",
				"terminalType", "8201", "retailType", "all", "ytMode", "all", "operateMode", "all", "terminal_kind", "",
				"qudao_code", "", "client_code", "", "client_attr", "");
		Sheet s = ReportData.book(admin.body).getSheet("SO-T1");
		// Column 12 holds the month sales and 15 + d - 1 holds day d, so 15 + 2 is day 3, which is
		// 2.
		int r = ReportData.row(s, 3, "SOR1");
		assertTrue(ReportData.dump(s), r > 0);
		assertEquals(ReportData.dump(s), "2", ReportData.cell(s, 12, r));
		assertEquals(ReportData.dump(s), "2", ReportData.cell(s, 15 + 2, r));
	}
}

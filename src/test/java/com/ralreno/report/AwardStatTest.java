/*
 * Seeds a province, a model and an award, then three redeemed cards whose consumer queries fall on
 * two days, two of them at different hours of the same day. The export test locates day columns by
 * their header on row 1. The expected counts, 2 and 1 per day with a total of 3, show that queries
 * are grouped by day rather than by full timestamp.
 */
package com.ralreno.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jxl.Sheet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Award-redemption report: redemptions per province, award and day of the consumer's query. */
public class AwardStatTest {

	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		WebTestServer.base();
		ReportData.province("8102", "兑奖省", "81021");
		ReportData.terminal(8121, "AWD-T1", 6);
		WebTestServer.update("MERGE INTO award (id, award_name) KEY (id) VALUES (8121, '一等奖甲')");
		// two cards redeemed, both queried on 2019-02-03 (different hours), one more on 2019-02-05
		card("AWC1", "2019-02-03 10:00:00");
		card("AWC2", "2019-02-03 15:30:00");
		card("AWC3", "2019-02-05 09:00:00");
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	/**
	 * Each card needs three rows: the redemption for award 8121 in province 8102, the fw_log query
	 * whose time picks the day column, and the logistics row linking the card to model 8121.
	 */
	private static void card(String card, String queried) {
		WebTestServer.update("insert into award_encash (id, award_id, zq_card_no, putout_flag, putout_time, prov_code) values (seq_ae_id.nextval, 8121, '"
				+ card + "', '1', TIMESTAMP '2019-02-10 00:00:00', '8102')");
		WebTestServer.update("insert into fw_log (id, zq_card_no, create_time) values (seq_fw_log_id.nextval, '" + card + "', TIMESTAMP '" + queried + "')");
		WebTestServer.update("insert into zq_card_logistics (zq_card_no, terminal_type_id) values ('" + card + "', 8121)");
	}

	@Test
	public void showOffersTheFilters() throws Exception {
		assertTrue(admin.get("/setupXTree.do").contains("/report/awardstat.do?type=show"));
		String page = admin.get("/report/awardstat.do?type=show");
		assertTrue(page, page.contains("value=\"8121\">一等奖甲") && page.contains("value=\"8102\">兑奖省") && page.contains("name=\"beginTime\""));
	}

	@Test
	public void workbookCountsEachDayOnce() throws Exception {
		// putoutTime is sent empty and both terminalType and awardId as all, so only the date
		// range, putout flag and province narrow the result.
		admin.post("/report/awardstat.do", "type", "export", "beginTime", "2019-02-01", "endTime", "2019-02-28", "putoutFlag", "1",
				"putoutTime", "", "provCode", "8102", "terminalType", "all", "awardId", "all");
		assertTrue(admin.contentType, admin.contentType.startsWith("application/vnd.ms-excel"));
		Sheet s = ReportData.book(admin.body).getSheet("兑奖报表汇总");
		String dump = ReportData.dump(s);
		assertEquals(dump, "兑奖省", ReportData.cell(s, 0, 2));
		assertEquals(dump, "一等奖甲", ReportData.cell(s, 1, 2));
		assertEquals(dump, "3", ReportData.cell(s, 2, 2));
		// The day column is looked up only when ReportData.row finds the header in column 0 at row
		// 1; otherwise -1 is passed on.
		int d3 = ReportData.row(s, 0, "省份") == 1 ? col(s, "02-03") : -1;
		assertEquals(dump, "2", ReportData.cell(s, d3, 2));
		assertEquals(dump, "1", ReportData.cell(s, col(s, "02-05"), 2));
		assertEquals(dump, "总计", ReportData.cell(s, 1, 3));
		assertEquals(dump, "3", ReportData.cell(s, 2, 3));
		// The footer gives the award's share: 3 of 3 redemptions, 100%.
		assertTrue(dump, ReportData.cell(s, 0, 4).contains("一等奖甲:3个,占100%"));
	}

	/**
	 * Scans header row 1 from left to right and returns the first column whose text equals head,
	 * or -1 when none does.
	 */
	private static int col(Sheet s, String head) {
		for (int c = 0; c < s.getColumns(); c++) {
			if (head.equals(s.getCell(c, 1).getContents())) {
				return c;
			}
		}
		return -1;
	}
}

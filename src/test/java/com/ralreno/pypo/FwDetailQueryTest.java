/*
 * Class setup inserts province 7300, model 7301 and an award. It then adds SMS row 730000,
 * carrying the award, with its card in award_encash and putout_flag 1. Finally it adds 500 rows,
 * 730001 to 730500, with no award. The list test expects 501 rows in total and row 730000 missing
 * from page 2. The export test expects a header and 501 distinct ids, so no row is written twice
 * across its 500-row pages.
 */
package com.ralreno.pypo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Anti-fake SMS detail query and export (menu 0703): FwDetailQueryAction. */
public class FwDetailQueryTest {

	/**
	 * Today's date in the form's yyyy-MM-dd format, posted as both start and end.
	 */
	static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	@BeforeClass
	public static void rows() throws Exception {
		WebTestServer.base();
		WebTestServer.update("insert into province (prov_code, prov_name) values ('7300', '防伪省')");
		WebTestServer.update("insert into terminal_type (id, name, status, qingku_flag, kind_id) values (7301, 'FW73', 1, '1', 6)");
		WebTestServer.update("insert into award (id, award_name, return_msg, create_time) values (7301, '防伪奖品', '中奖', sysdate)");
		// one card with an award, cashed; then 500 more queries (the export pages by 500)
		WebTestServer.update("insert into fw_detail_sms (id, prov_code, terminal_type_id, mobile_no, imei, zq_card_no, zq_card_pwd, award_id, create_time)"
				+ " values (730000, '7300', 7301, '13973000000', '730000000000000', '7300000000', '73000000000', 7301, sysdate - 1/24)");
		WebTestServer.update("insert into award_encash (id, award_id, query_flag, phone_no, zq_card_no, putout_flag, prov_code) values (7301, 7301, '0', '13973000000', '7300000000', '1', '7300')");
		// system_range yields x from 1 to 500, and lpad pads each field. For x = 7 the mobile is
		// 13973000007 and the id 730007.
		WebTestServer.update("insert into fw_detail_sms (id, prov_code, terminal_type_id, mobile_no, imei, zq_card_no, zq_card_pwd, award_id, create_time)"
				+ " select 730000 + x, '7300', 7301, '1397300' || lpad(x, 4, '0'), '7300000000' || lpad(x, 5, '0'), '73' || lpad(x, 8, '0'), '7' || lpad(x, 10, '0'), null, sysdate"
				+ " from system_range(1, 500)");
	}

	@Test
	public void listPagesTheQueries() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		String page = b.get("/pypo/fwdetailquery.do?action=input");
		assertTrue(page, page.contains("value=\"7301\"") && page.contains("name=\"strStartTime\""));
		page = b.post("/pypo/fwdetailquery.do", "action", "list", "provCode", "7300", "terminalTypeId", "7301", "strStartTime", TODAY,
				"strEndTime", TODAY);
		// One award row plus 500 plain rows gives 501.
		assertTrue(page, page.contains("共 501 条"));
		assertTrue(page, page.contains("<td>730000</td>") && page.contains("<td>防伪省</td>") && page.contains("<td>防伪奖品</td>")
				&& page.contains("<td>13973000000</td>") && page.contains("<td>FW73</td>"));
		// The same filter is sent as a GET with pageController.currentPage=2. Row 730000 must not
		// repeat on page 2.
		page = b.get("/pypo/fwdetailquery.do?action=list&provCode=7300&terminalTypeId=7301&strStartTime=" + TODAY + "&strEndTime=" + TODAY
				+ "&pageController.currentPage=2");
		assertTrue(page, page.contains("第 2 /") && !page.contains("<td>730000</td>"));
	}

	@Test
	public void exportWritesEachRowOnce() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		b.post("/pypo/fwdetailquery.do", "action", "export", "provCode", "7300", "terminalTypeId", "7301", "strStartTime", TODAY,
				"strEndTime", TODAY);
		assertTrue(b.contentType, b.contentType.startsWith("application/vnd.ms-excel"));
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(b.body)).getSheet(0);
		assertEquals("序号", sheet.getCell(0, 0).getContents());
		// One header row plus 501 data rows.
		assertEquals(502, sheet.getRows());
		Set<String> ids = new HashSet<String>();
		for (int r = 1; r < sheet.getRows(); r++) {
			ids.add(sheet.getCell(0, r).getContents());
		}
		// 501 distinct ids over 501 data rows means each row appears exactly once.
		assertEquals(501, ids.size());
		assertEquals("730000", sheet.getCell(0, 1).getContents());
		assertEquals("防伪奖品", sheet.getCell(2, 1).getContents());
		assertEquals("是", sheet.getCell(8, 1).getContents()); // AwardEncash: putout_flag 1 (handed out) reads 是
	}
}

/*
 * Seeds two items into the stockaging database once per class, one with FUseState 341 and one with
 * 344. It then drives the report screen as admin: the model lists, the HTML report and its
 * spreadsheet export, each for the single item 01.SUM.PYPO.E881 up to the same end date. The
 * seeded rows are not removed.
 */
package com.ralreno.kingdee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Stock aging report (StockAgingAction) on the K3 stand-in's stockaging database: model lists, report, xls export. */
public class StockAgingTest {

	static final String PATH = "/kingdee/stockAging.do";
	private static Browser admin;

	@BeforeClass
	public static void data() throws Exception {
		KingInterfaceTest.k3("stockaging",
				"insert into t_Item (FItemID, FItemClassID, FNumber, FName, FDetail) values (880101, 4, '01.SUM.PYPO.E881', 'SGH-E881测试', 1),"
						+ " (880102, 4, '01.SUM.PYPO.E882', 'SGH-E882停用', 1)",
				"insert into t_ICItem (FItemID, FUseState) values (880101, 341), (880102, 344)",
				"insert into ICInventory (FItemID, FQty, FBal, FKFDate, FStatus) values (880101, 8, 800, '2024-05-20', 0),"
						+ " (880101, 2, 150, '2024-01-10', 2), (880101, 3, 300, '2024-05-28', 1)");
		admin = new Browser();
		admin.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
	}

	@Test
	public void modelListsOfferTheK3MaterialsInUse() throws Exception {
		String page = admin.get(PATH + "?action=initStockAging");
		assertTrue(page, page.contains("<option value=\"01.SUM.PYPO.E881\">SGH-E881测试</option>"));
		// Item 880102, whose FUseState is 344, must not be offered.
		assertTrue(page, !page.contains("E882"));
	}

	@Test
	public void reportShowsQuantitiesAndAmountsByAge() throws Exception {
		String page = admin.post(PATH, "action", "searchStockAging", "startCode", "01.SUM.PYPO.E881", "endCode",
				"01.SUM.PYPO.E881", "endDate", "2024-05-31");
		// 13 is the sum of the seeded quantities 8 + 2 + 3; the other cells are what the report
		// derives from the three rows' dates and statuses.
		assertTrue(page, page.contains("<td>SGH-E881测试</td><td>13</td>\n    <td>2</td><td>20%</td>\n    <td>3</td><td>10</td>\n    <td>8</td>"));
		// The amount line sums the balances 800 + 150 + 300 = 1250, printed with a thousands
		// separator and two decimals.
		assertTrue(page, page.contains("<td>SGH-E881测试</td><td>1,250.00</td>"));
	}

	@Test
	public void exportIsAWorkbookWithTheReportRows() throws Exception {
		admin.post(PATH, "action", "saveExcel", "startCode", "01.SUM.PYPO.E881", "endCode", "01.SUM.PYPO.E881", "endDate",
				"2024-05-31");
		assertTrue(admin.contentType, admin.contentType.startsWith("application/vnd.ms-excel"));
		// The response body is parsed back with jxl; row 2 holds the model's quantity line and row
		// 3 its amount line.
		Sheet s = Workbook.getWorkbook(new ByteArrayInputStream(admin.body)).getSheet(0);
		assertEquals("Model", s.getCell(0, 0).getContents());
		assertEquals("SGH-E881测试", s.getCell(0, 2).getContents());
		assertEquals("13", s.getCell(1, 2).getContents());
		assertEquals("1,250.00", s.getCell(1, 3).getContents());
	}
}

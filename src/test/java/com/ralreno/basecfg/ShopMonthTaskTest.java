/*
 * Checks the store monthly task grid in shopmonthtask.do: listing a province, city and month shows
 * one row per store with a column per terminal model. Posting the grid inserts retail_month_task
 * rows. A second insert for the same data is refused, and an update changes only the posted cells.
 * Grid inputs are named list.rasList[i].tlist[j].sell_count, so the row index of the test's store
 * is read from the listed page before posting. The year is random and far ahead, so each run fills
 * a month that normally has no task data yet.
 */
package com.ralreno.basecfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.ralreno.WebTestServer;
import com.ralreno.WebTestServer.Browser;

/** Store monthly tasks, grid entry: list the grid, insert a month, refuse a second insert, update. */
public class ShopMonthTaskTest {

	private static final String PATH = "/basecfg/shopmonthtask.do";

	/**
	 * Seeds a store in province 531 and the given city, with one promoter bound to it by a
	 * relation of status 1. Store and seller share the same time-based suffix, for example
	 * "M6789012" and "P6789012". Returns {retail_no, seller_no}.
	 */
	static String[] storeWithSeller(String city) {
		String n = String.valueOf(System.nanoTime() % 1000000);
		String retail = "M6" + n;
		String seller = "P6" + n;
		WebTestServer.update("insert into retail (retail_no, retail_name, prov_code, city_code, retail_type_id, retail_state, create_time)"
				+ " values ('" + retail + "', '任务店" + n + "', '531', '" + city + "', '2', 1, sysdate)");
		WebTestServer.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status, retail_no, create_time)"
				+ " values ('" + seller + "', '任务员" + n + "', '531', '" + city + "', 0, 0, '" + retail + "', sysdate)");
		WebTestServer.update("insert into seller_vs_retail (id, seller_no, retail_no, status, create_time) values (seq_sr_id.nextval, '"
				+ seller + "', '" + retail + "', 1, sysdate)");
		return new String[] { retail, seller };
	}

	/** the grid row index of the store in the page */
	private static String row(String page, String retail) {
		// Matches the store's cell, then lazily the first grid input name after it, across line
		// breaks. If the store is on the third grid row, the first name after its cell is
		// list.rasList[2]..., and "2" is returned.
		Matcher m = Pattern.compile("<td>" + retail + "</td>.*?name=\"list\\.rasList\\[(\\d+)\\]", Pattern.DOTALL).matcher(page);
		assertTrue(page, m.find());
		return m.group(1);
	}

	/**
	 * Reads one task cell; the row for that store, month and terminal type must exist, or get(0)
	 * throws.
	 */
	private static String sum(String retail, String month, int terminal) {
		return ((String[]) WebTestServer.query("select terminal_sum from retail_month_task where retail_no = '" + retail
				+ "' and sell_month = '" + month + "' and terminal_type_id = " + terminal).get(0))[0];
	}

	@Test
	public void gridInputRefuseTwiceUpdate() throws Exception {
		Browser b = new Browser();
		b.login(WebTestServer.ADMIN, WebTestServer.ADMIN_PASSWORD);
		String[] rs = storeWithSeller("532");
		// The year falls between 2040 and 2089. For example, a remainder of 17 gives year "2057"
		// and sell_month "205707".
		String year = String.valueOf(2040 + System.nanoTime() % 50);
		String month = year + "07";
		assertTrue(b.get(PATH + "?action=init").contains("name=\"province_code\""));
		String grid = b.post(PATH, "action", "list", "province_code", "531", "city_code", "532", "year", year, "month", "07");
		assertTrue(grid, grid.contains("<th>SGH-E258</th><th>SCH-W599</th>") && grid.contains("青岛"));
		String i = row(grid, rs[0]);
		// Before any input, the store's first terminal cell shows 0.
		assertTrue(grid.contains("name=\"list.rasList[" + i + "].tlist[0].sell_count\" value=\"0\""));

		String done = b.post(PATH, "action", "input", "list.rasList[" + i + "].tlist[0].sell_count", "15",
				"list.rasList[" + i + "].tlist[1].sell_count", "8");
		assertTrue(done, done.contains("操作成功"));
		// In these asserts, grid column tlist[0] is stored as terminal_type_id 1 and tlist[1] as
		// 2.
		assertEquals("15", sum(rs[0], month, 1));
		assertEquals("8", sum(rs[0], month, 2));
		// A second input, even with no fields posted, is refused with the already-has-monthly-task
		// message.
		assertTrue(b.post(PATH, "action", "input").contains("已经有月度任务数据"));

		// The grid is listed again so the row index is taken from the current page before
		// updating.
		grid = b.post(PATH, "action", "list", "province_code", "531", "city_code", "532", "year", year, "month", "07");
		i = row(grid, rs[0]);
		assertTrue(grid, grid.contains("name=\"list.rasList[" + i + "].tlist[0].sell_count\" value=\"15\""));
		assertTrue(grid, grid.contains("name=\"list.rasList[" + i + "].tlist[1].sell_count\" value=\"8\""));
		// Only tlist[0] is posted, so the asserts expect terminal 1 to become 20 while terminal 2
		// keeps its 8.
		done = b.post(PATH, "action", "update", "list.rasList[" + i + "].tlist[0].sell_count", "20");
		assertTrue(done, done.contains("操作成功"));
		assertEquals("20", sum(rs[0], month, 1));
		assertEquals("8", sum(rs[0], month, 2));
	}
}

/*
 * Writes a model workbook with three week headers at the path app.properties gives for
 * report.newterminal.modelfile. It seeds K3 goods movements on each week's Monday, retail sales
 * for two J13NT terminal types, and last week's promoter-store links. It then runs
 * CreateReport.main and reads abc.xls from Jobs.DIR. Each expected figure is the sum or count of
 * the seeded rows for the header's week.
 */
package com.ralreno.newreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import jxl.Cell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Colour;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.ralreno.newreport.db.DBmanager;
import com.ralreno.newreport.newterminal.CreateReport;
import com.ralreno.newreport.util.Datetime;

import ralreno.www.frame.jdbc.SqlUpdate;

/**
 * newterminal.CreateReport run as its command line runs it (Spring bean createReport): the model J13NT with the
 * headers of the week before last, last week and this week; K3 goods in / out and the customers by class, the weekly
 * sales and the stores with / without a promoter of the week written under each header, this week's in red.
 */
public class NewTerminalReportTest {

	@Test
	public void fillsTheModelsWeeks() throws Exception {
		// Headers run oldest first, so the week before last lands in column 2, last week in column
		// 3 and this week in column 4.
		String[] weeks = { NewTerminalModel.week(2), NewTerminalModel.week(1), NewTerminalModel.week(0) };
		// The model is written over whatever file the configured path already holds.
		File model = new File(ResourceBundle.getBundle("app").getString("report.newterminal.modelfile"));
		NewTerminalModel.write(model, "J13NT", weeks);

		JdbcTemplate k3 = DBmanager.getJdbcTemplate();
		String k3in = "insert into t_zhaigs001 values (?, ?, ?, ?, ?, ?)";
		String[] monday = new String[3];
		for (int w = 0; w < 3; w++) {
			// A header such as 24W10 gives year 2000 + 24 = 2024 and week 10, from which the
			// Monday is derived as yyyyMMdd.
			int year = 2000 + Integer.parseInt(weeks[w].substring(0, 2));
			monday[w] = Datetime.getFirstDayOfWeekStr(year, Integer.parseInt(weeks[w].substring(3)));
		}
		java.util.Date d2 = new SimpleDateFormat("yyyyMMdd").parse(monday[0]);
		java.util.Date d1 = new SimpleDateFormat("yyyyMMdd").parse(monday[1]);
		java.util.Date d0 = new SimpleDateFormat("yyyyMMdd").parse(monday[2]);
		// K3 rows hold date, direction, terminal name, a K code, customer class and quantity. In
		// the week before last, in 20 and out 4 give rows 3 and 4, and the single C customer gives
		// row 18 = 1.
		k3.update(k3in, new Object[] { d2, "in", "J13NT-BK", "K1", "SKA(A)", new Integer(20) });
		k3.update(k3in, new Object[] { d2, "out", "J13NT-BK", "K3", "C", new Integer(4) });
		k3.update(k3in, new Object[] { d1, "in", "J13NT-WH", "K1", "SKA(A)", new Integer(30) });
		// Last week's out rows are 5 + 1 + 7 = 13 for row 4. The two SKA(A) rows share code K1, so
		// row 13 counts one customer.
		k3.update(k3in, new Object[] { d1, "out", "J13NT-BK", "K1", "SKA(A)", new Integer(5) });
		k3.update(k3in, new Object[] { d1, "out", "J13NT-WH", "K1", "SKA(A)", new Integer(1) });
		k3.update(k3in, new Object[] { d1, "out", "J13NT-BK", "K2", "BS(B)", new Integer(7) });
		// The name does not start with J13NT, so this row is left out of the out total and leaves
		// the E row (19) empty.
		k3.update(k3in, new Object[] { d1, "out", "OTHER-X", "K4", "E", new Integer(9) });
		k3.update(k3in, new Object[] { d0, "in", "J13NT-BK", "K1", "SKA(A)", new Integer(8) });

		// root_name J13NT ties both terminal types to the model sheet, so their sales are added
		// into row 7.
		SqlUpdate.update("insert into terminal_type (id, name, status, qingku_flag, kind_id, root_name) values (913701, 'J13NT-BK', 1, '1', 6, 'J13NT')");
		SqlUpdate.update("insert into terminal_type (id, name, status, qingku_flag, kind_id, root_name) values (913702, 'J13NT-WH', 1, '1', 6, 'J13NT')");
		// Weekly sales are 4 in the week before last and 3 + 2 = 5 last week.
		sale(monday[0], 913701, 4);
		sale(monday[1], 913701, 3);
		sale(monday[1], 913702, 2);
		// seller_vs_retail_week_his carries only the week number, which is taken from last week's
		// header.
		int lastWeek = Integer.parseInt(weeks[1].substring(3));
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status) values ('J13N01','新机促销','250','25',0,0)");
		// J13N09 has seller_type 1, unlike J13N01 with type 0.
		SqlUpdate.update("insert into seller (seller_no, seller_name, prov_code, city_code, seller_type, status) values ('J13N09','无促销员','250','25',1,0)");
		// J13N01's two stores give row 23 = 2. J13N09's single store gives row 24 = 1.
		SqlUpdate.update("insert into seller_vs_retail_week_his (id, seller_no, retail_no, weeknum) values (913701,'J13N01','J13NR1'," + lastWeek + ")");
		SqlUpdate.update("insert into seller_vs_retail_week_his (id, seller_no, retail_no, weeknum) values (913702,'J13N01','J13NR2'," + lastWeek + ")");
		SqlUpdate.update("insert into seller_vs_retail_week_his (id, seller_no, retail_no, weeknum) values (913703,'J13N09','J13NR3'," + lastWeek + ")");
		// Deleted first so that a workbook left by an earlier run cannot satisfy the checks.
		File out = new File(Jobs.DIR, "abc.xls");
		out.delete();

		CreateReport.main(new String[0]);

		Workbook wb = Workbook.getWorkbook(out);
		Sheet s = wb.getSheet(0);
		assertEquals("J13NT", s.getName());
		// the week before last (column 2) and last week (column 3)
		assertEquals(20, num(s, 2, 3));
		assertEquals(4, num(s, 2, 4));
		assertEquals(4, num(s, 2, 7));
		assertEquals(1, num(s, 2, 18));
		assertEquals("", s.getCell(2, 13).getContents());
		assertEquals(30, num(s, 3, 3));
		assertEquals(13, num(s, 3, 4));
		assertEquals(5, num(s, 3, 7));
		assertEquals(1, num(s, 3, 13));
		assertEquals(1, num(s, 3, 16));
		assertEquals("", s.getCell(3, 19).getContents());
		assertEquals(2, num(s, 3, 23));
		assertEquals(1, num(s, 3, 24));
		// this week: in red, its column noted in (100, 1)
		assertEquals(8, num(s, 4, 3));
		// Only this week's column is in a red font; the check on column 3 guards against the whole
		// row being red.
		assertEquals(Colour.RED, s.getCell(4, 3).getCellFormat().getFont().getColour());
		assertTrue(s.getCell(3, 3).getCellFormat().getFont().getColour() != Colour.RED);
		// Cell (100, 1) holds 4, the column index of this week's header.
		assertEquals(4, num(s, 100, 1));
		wb.close();
	}

	/**
	 * The monthly table name comes from the sale day's own yyyyMM, so the table must exist for
	 * that month.
	 */
	private static void sale(String day, int type, int sum) {
		SqlUpdate.update("insert into retail_day_detail_" + day.substring(0, 6) + " (retail_no, prov_code, city_code, terminal_type_id, terminal_sum, ch_sum, sell_date) values ('J13NR1','250','25'," + type + "," + sum + ",0,'" + day + "')");
	}

	/**
	 * Fails with the coordinates and contents when the cell is not numeric; the value is truncated
	 * to a whole number.
	 */
	private static long num(Sheet s, int col, int row) {
		Cell c = s.getCell(col, row);
		assertTrue(col + "," + row + ": " + c.getContents(), c instanceof NumberCell);
		return (long) ((NumberCell) c).getValue();
	}
}

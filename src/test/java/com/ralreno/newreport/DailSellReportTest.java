/*
 * Seeds one province that has a store, a monthly task and a day sale, and a second province that
 * has only a day sale. It then runs CreateDailSellReport.main and opens the DailyReport workbook
 * the run added to Jobs.DIR. The new file is found by comparing folder listings taken before and
 * after the run, so files an earlier run left for the same day are ignored. The test checks that
 * no report_file row names the file. It then reads the model sheet J13DSZ at rows computed by
 * row(), and the 数据源 sheet on the row where the province name first appears.
 */
package com.ralreno.newreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

import com.ralreno.newreport.util.Datetime;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/** CreateDailSellReport run as its command line runs it: yesterday's national daily report, written but not queued for mail. */
public class DailSellReportTest {

	@Test
	public void writesYesterdaysDailyReportWithoutMail() throws Exception {
		// The date is handled as yyyyMMdd: its first six characters name the month tables and task
		// month, and its last two pick the day column.
		String day = Datetime.getYestodayDate();
		String month = day.substring(0, 6);
		// The merge ... key statements upsert, so the reference rows can be seeded again on a
		// database that already holds them.
		SqlUpdate.update("merge into province key (prov_code) values ('9171', '日报省乙')");
		SqlUpdate.update("merge into kingdee_province key (kingdee_prov_code) values ('9171', '91.71', '日报省乙', '00917', '日报省乙', '90', '日报区')");
		SqlUpdate.update("merge into retail (retail_no, retail_name, prov_code, city_code, retail_state, is_sanxing, service_principal, retail_qd_id) key (retail_no) values ('J13DYR1', '日报店丙', '9171', '10', 1, '1', '代表丙', 2)");
		SqlUpdate.update("merge into terminal_type (id, name, status, qingku_flag, kind_id, parent_id, parent_name) key (id) values (913801, 'J13DSZ', 1, '1', 6, 0, NULL)");
		// This month's task of 25 for the model is the figure expected in column 13 of the
		// province row and column 7 of the data sheet.
		SqlUpdate.update("insert into prov_month_task (prov_code, terminal_type_id, terminal_sum, task_sum_type, sell_month) values ('9171', 913801, 25, 1, '" + month + "')");
		SqlUpdate.update("insert into retail_day_detail_" + month + " (prov_code, retail_no, terminal_type_id, terminal_sum, sell_date) values ('9171', 'J13DYR1', 913801, 5, '" + day + "')");
		SqlUpdate.update("insert into prov_day_detail (prov_code, terminal_type_id, terminal_sum, sell_date) values ('9171', 913801, 5, '" + day + "')");
		// a province without stores, sorted before the one with a store, sells 3
		SqlUpdate.update("merge into kingdee_province key (kingdee_prov_code) values ('9172', '91.72', '日报省甲', '00916', '日报省甲', '90', '日报区')");
		// Store J13DYR2 has no retail row, so this province sells 3 while its store count stays 0.
		SqlUpdate.update("insert into retail_day_detail_" + month + " (prov_code, retail_no, terminal_type_id, terminal_sum, sell_date) values ('9172', 'J13DYR2', 913801, 3, '" + day + "')");
		SqlUpdate.update("merge into member_for_sendrep (login_no, report_type, flag) key (login_no, report_type) values ('admin', 5, 1)");
		// Listing taken before the run, so only files created by this run can be picked.
		String[] before = Jobs.DIR.list();

		CreateDailSellReport.main(new String[0]);

		File out = null;
		for (File f : Jobs.DIR.listFiles()) {
			// A file matches when it carries the day prefix and was absent before the run; if
			// several match, the last one listed is kept.
			if (f.getName().startsWith("DailyReport_" + day + "_") && !java.util.Arrays.asList(before).contains(f.getName())) {
				out = f;
			}
		}
		assertNotNull("no new DailyReport_" + day + "_*.xls", out);
		// mail off: no report_file row queued for it
		assertEquals(0, SqlQuery.findList("select id from report_file where file_name='" + out.getName() + "'").size());

		Workbook wb = Workbook.getWorkbook(out);
		Sheet s = wb.getSheet("J13DSZ");
		assertNotNull(s);
		int row = row("日报省乙");
		assertEquals(25, ((NumberCell) s.getCell(13, row)).getValue(), 0);
		// The day columns start after column 15, so the 9th of the month lands in column 15 + 9 =
		// 24.
		assertEquals(5, ((NumberCell) s.getCell(15 + Integer.parseInt(day.substring(6)), row)).getValue(), 0);
		// store count and day sales on the same province row, with and without stores
		assertEquals(1, ((NumberCell) s.getCell(5, row)).getValue(), 0);
		assertEquals(0, ((NumberCell) s.getCell(5, row("日报省甲"))).getValue(), 0);
		assertEquals(3, ((NumberCell) s.getCell(15 + Integer.parseInt(day.substring(6)), row("日报省甲"))).getValue(), 0);
		Sheet data = wb.getSheet("数据源");
		// findCell returns the first cell holding the name; columns 4, 7 and 8 of that row hold
		// the model, the task and the day's sales.
		jxl.Cell c = data.findCell("日报省乙");
		assertNotNull(c);
		assertEquals("J13DSZ", data.getCell(4, c.getRow()).getContents());
		assertEquals(25, ((NumberCell) data.getCell(7, c.getRow())).getValue(), 0);
		assertEquals(5, ((NumberCell) data.getCell(8, c.getRow())).getValue(), 0);
		wb.close();
	}

	/** the row of the province in the first block: one a row from row 3 by samsung_prov_code, a blank row after rows 7, 14, 18, 28, 36 */
	private static int row(String prov) {
		// Assumes the report lists every kingdee_province row in samsung_prov_code order. With
		// five blank rows the first seven provinces sit on rows 3 to 9, skipping row 8, because
		// row 7 is followed by a blank.
		List l = SqlQuery.findList("select samsung_prov_name from kingdee_province order by samsung_prov_code");
		int row = 3;
		for (int i = 0; i < l.size(); i++) {
			if (prov.equals(((String[]) l.get(i))[0])) {
				return row;
			}
			if (row == 7 || row == 14 || row == 18 || row == 28 || row == 36) {
				row++;
			}
			row++;
		}
		// Reached only when the name is absent from kingdee_province, which fails the test with
		// that name.
		throw new AssertionError(prov);
	}
}

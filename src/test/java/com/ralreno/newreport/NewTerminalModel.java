package com.ralreno.newreport;

import java.io.File;
import java.util.Calendar;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import com.ralreno.newreport.util.Constant;

/**
 * Writes the plainest model workbook newterminal.CreateReport reads from report.newterminal.modelfile (shipped as
 * src/main/resources/report/newterminal_model.xls): sheet 0 named after the model (the terminal names that start with
 * it), row 2 from column 2 one header yyWnn a week (at most 20), and the labels of the rows the report fills: K3
 * sell-in (row 3) and sell-out (4), weekly sales (7), customers by class SKA(A) .. E (13-19), stores with / without a
 * promoter (23 / 24).
 * Run: java -cp target/classes:target/test-classes:&lt;jxl&gt; com.ralreno.newreport.NewTerminalModel out.xls S8300
 * (20 weeks ending with the current one).
 */
public class NewTerminalModel {

	/**
	 * Row numbers are 0-based jxl rows, and the report finds its rows by these labels.
	 */
	private static final Object[][] ROWS = { { 3, "K3入库数量" }, { 4, "K3出货数量" }, { 7, "周销量" }, { 13, "SKA(A)出货客户数" },
			{ 14, "SKA(B)出货客户数" }, { 15, "BS(A)出货客户数" }, { 16, "BS(B)出货客户数" }, { 17, "RKA出货客户数" }, { 18, "C出货客户数" },
			{ 19, "E出货客户数" }, { 23, "有促销员零售店" }, { 24, "无促销员零售店" } };

	public static void main(String[] args) throws Exception {
		String[] weeks = new String[20];
		for (int i = 0; i < weeks.length; i++) {
			// weeks[0] is 19 weeks back and weeks[19] this week, so the columns run oldest first.
			weeks[i] = week(weeks.length - 1 - i);
		}
		write(new File(args[0]), args.length > 1 ? args[1] : "S8300", weeks);
	}

	/** the header yyWnn of the week <code>back</code> weeks before this one, as Datetime counts weeks */
	public static String week(int back) {
		Calendar c = Calendar.getInstance();
		c.setFirstDayOfWeek(Constant.FIRST_DAY_OF_WEEK);
		// With IS_FIRST_WEEK_BETTEN_YEAR the week holding 1 January is week 1, otherwise the first
		// full week.
		c.setMinimalDaysInFirstWeek(Constant.IS_FIRST_WEEK_BETTEN_YEAR ? 1 : 7);
		c.add(Calendar.DATE, -7 * back);
		int week = c.get(Calendar.WEEK_OF_YEAR);
		// getWeekYear, not YEAR: a late-December day that falls in week 1 gets the next year's
		// digits, as in 25W01.
		return String.format("%02dW%02d", c.getWeekYear() % 100, week);
	}

	public static void write(File file, String terminal, String[] weeks) throws Exception {
		// getAbsoluteFile, so a bare file name still has a parent folder to create.
		file.getAbsoluteFile().getParentFile().mkdirs();
		WritableWorkbook wwb = Workbook.createWorkbook(file);
		WritableSheet ws = wwb.createSheet(terminal, 0);
		ws.addCell(new Label(0, 0, terminal + " 新机型周报"));
		ws.addCell(new Label(0, 2, "项目"));
		// Headers past 20 are dropped, like the shipped model's 20 week columns.
		for (int i = 0; i < weeks.length && i < 20; i++) {
			ws.addCell(new Label(2 + i, 2, weeks[i]));
		}
		for (int i = 0; i < ROWS.length; i++) {
			ws.addCell(new Label(0, ((Integer) ROWS[i][0]).intValue(), (String) ROWS[i][1]));
		}
		// Nothing reaches the file until write(); close() alone leaves it empty.
		wwb.write();
		wwb.close();
	}
}

package com.ralreno.report;

import java.io.File;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Writes the plainest template workbook that DailySellBo.exportRetailToFile reads from dailyreport.model.path
 * (shipped as src/main/resources/report/dailyreport_model.xls):
 * "合计" first (copied once per model), then "产品走势", the data sheet "数据源" (its index follows the model
 * sheets), "统计图表", and the colour-group sheets "2不同颜色合计", "3不同颜色合计", "4不同颜色合计".
 * Each summary sheet holds five blocks of 40 rows (all, promoters, patrol staff, GES stores, other stores),
 * a title on row 0 of a block, headers on row 2, one province a row from row 3 (by samsung_prov_code, a
 * blank row after each area's last province at rows 8, 15, 19, 29, 37 as the generator skips them).
 * Run: java -cp target/test-classes:... com.ralreno.report.DailyReportTemplate out.xls
 */
public class DailyReportTemplate {

	private static final String[] BLOCKS = { "全部", "促销员", "巡店员", "GES零售店", "非GES零售店" };

	public static void main(String[] args) throws Exception {
		// args[0] is the output path and is required.
		WritableWorkbook wwb = Workbook.createWorkbook(new File(args[0]));
		summary(wwb.createSheet("合计", 0), 0);
		WritableSheet trend = wwb.createSheet("产品走势", 1);
		trend.addCell(new Label(0, 0, "产品走势"));
		trend.addCell(new Label(7, 0, "日期"));
		WritableSheet data = wwb.createSheet("数据源", 2);
		String[] head = { "年", "月", "", "", "机型", "区域", "省份", "任务量", "销量", "完成率", "区域编码", "省份编码" };
		for (int i = 0; i < head.length; i++) {
			data.addCell(new Label(i, 0, head[i]));
		}
		wwb.createSheet("统计图表", 3).addCell(new Label(0, 0, "统计图表"));
		for (int n = 2; n <= 4; n++) {
			// Indices 4 to 6 place the colour-group sheets after 统计图表 at index 3.
			summary(wwb.createSheet(n + "不同颜色合计", n + 2), n);
		}
		wwb.write();
		wwb.close();
	}

	/** colours = 0: the all-model sheet; 2..4: a colour group, each colour taking three columns from 16 */
	private static void summary(WritableSheet ws, int colours) throws Exception {
		// Day d goes to column dayStart + d. On 合计, day 1 is column 16. With two colours dayStart
		// is 21, so day 1 is column 22, after colour columns 16 to 21.
		int dayStart = colours == 0 ? 15 : 15 + 3 * colours;
		for (int b = 0; b < BLOCKS.length; b++) {
			// Blocks start 40 rows apart, at rows 0, 40, 80, 120 and 160, so their first province
			// rows are 3, 43, 83, 123 and 163.
			int top = b * 40;
			ws.addCell(new Label(0, top, "全国日销量日报 - " + BLOCKS[b]));
			String[] head = { "区域", "省份", "营销代表", "促销员", "非三星零售店", "零售店", "", "前1月日均", "前2月日均", "前3月日均", "", "",
					"", "任务量" };
			for (int i = 0; i < head.length; i++) {
				ws.addCell(new Label(i, top + 2, head[i]));
			}
			for (int c = 0; c < colours; c++) {
				ws.addCell(new Label(16 + c * 3, top, "任务量"));
				ws.addCell(new Label(17 + c * 3, top, "销量"));
				ws.addCell(new Label(18 + c * 3, top, ""));
			}
			for (int d = 1; d <= 31; d++) {
				ws.addCell(new Number(dayStart + d, top + 2, d));
			}
		}
	}
}

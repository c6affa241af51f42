/*
 * Copies one cell from an existing Excel report into a new workbook using the jxl library. main
 * runs test, which reads paths from the app resource bundle and opens the template workbook and a
 * fixed-name report in the output directory. It then creates 123.xls there and copies cell A1 of
 * sheet S8300R, text and format, into a new first sheet named S8300合计 before writing and closing.
 * Checked exceptions reach main, which only prints them.
 */
package com.ralreno.newreport.test;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;

import jxl.Cell;
import jxl.LabelCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class CreateS8300All {

	public CreateS8300All() {}

	public static void main(String[] args) {
		CreateS8300All cdr = new CreateS8300All();
		try {
			// BiffException, WriteException and IOException from test are caught separately and
			// printed, so a missing file or an unreadable workbook ends the run with a stack
			// trace.
			cdr.test("1234");
		}
		catch (BiffException e) {
			e.printStackTrace();
		}
		catch (WriteException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void test(String stime) throws BiffException, IOException,
			WriteException {
		String sModelfilePath;
		String sOutfilePath;
		InputStream ins;
		Workbook workbook = null;
		ReturnInfo runinfo = new ReturnInfo();
		Workbook wwb = null;
		WritableWorkbook wwb2 = null;
		// Row offsets build on each other: totalRow is 3, sellRow 43, nosellRow 83, gesRow 123 and
		// noGesRow 163.
		int totalRow = 2 + 1;
		int sellRow = 40 + totalRow;
		int nosellRow = sellRow + 20 + 20;
		int gesRow = nosellRow + 22 + 18;
		int noGesRow = gesRow + 20 + 20;
		int col = 0;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmss");

		// app.properties
		ResourceBundle resourceBundle = ResourceBundle.getBundle("app");
		Enumeration resEnumeration = resourceBundle.getKeys();
		// getString throws MissingResourceException when the key is absent, so a missing
		// dailyreport.model.path stops the run before any file is opened.
		String DailyReportModelPath = resourceBundle
				.getString("dailyreport.model.path");
		// Reading from this map instead of the bundle means a missing report.localfile.path gives
		// null rather than an exception, and the paths built from it then start with the text
		// null.
		Map m = new HashMap();
		while (resEnumeration.hasMoreElements()) {
			String mkey = (String) resEnumeration.nextElement();
			m.put(mkey, resourceBundle.getString(mkey));
		}
		sModelfilePath = (String) m.get("dailyreport.model.path");
		sOutfilePath = (String) m.get("report.localfile.path");
		FileLog.debugLog("outfilepath is :" + sOutfilePath);
		
		//取出模板中的数据
		ins = new FileInputStream(sModelfilePath);
		workbook = Workbook.getWorkbook(ins);
		//需要读的文件
		String filename ="DailyReport_20090715_20090716102138_650.xls";
		Random ran = new Random();
		FileLog.debugLog(filename);
		// The directory and file name are joined directly, so sOutfilePath needs a trailing
		// separator for the files to land inside that directory.
		File inFile = new File(sOutfilePath + filename);
		File outFile2 = new File(sOutfilePath+"123.xls");
		 //读报表文件
		 wwb = Workbook.getWorkbook(inFile);
		 //写复本
		 wwb2 = Workbook.createWorkbook(outFile2);
		FileLog.debugLog(sdf.format(new Date()) + "=======创建报表:" + sOutfilePath + filename);

		//字体格式设置
		WritableFont NormalFont = new WritableFont(WritableFont.ARIAL, 10);
		WritableCellFormat wcf_normal = new WritableCellFormat(NormalFont);
		wcf_normal.setAlignment(Alignment.CENTRE);
		wcf_normal.setBorder(Border.ALL, BorderLineStyle.THIN);
		wcf_normal.setVerticalAlignment(VerticalAlignment.CENTRE);
		wcf_normal.setWrap(false);

		// Each derived format copies wcf_normal (Arial 10, centred, thin border) and then changes
		// only its alignment, font or background.
		WritableCellFormat wcf_num = new WritableCellFormat(wcf_normal);
		wcf_num.setAlignment(Alignment.RIGHT);

		WritableFont redFont = new WritableFont(NormalFont);
		redFont.setColour(Colour.RED);
		WritableCellFormat redtitle = new WritableCellFormat(wcf_normal);
		redtitle.setFont(redFont);
		redtitle.setAlignment(Alignment.RIGHT);

		WritableFont subTitleFont = new WritableFont(NormalFont);
		subTitleFont.setColour(Colour.WHITE);

		WritableCellFormat wcf_subtitle = new WritableCellFormat(wcf_normal);
		wcf_subtitle.setFont(subTitleFont);

		WritableCellFormat wcf_hide = new WritableCellFormat(wcf_normal);
		WritableFont HideFont = new WritableFont(subTitleFont);
		wcf_hide.setFont(HideFont);
		// A white font on a white background with no border leaves text in this format invisible
		// on the sheet.
		wcf_hide.setBorder(Border.NONE, BorderLineStyle.NONE);
		wcf_hide.setBackground(Colour.WHITE);

		//set formate for message
		WritableCellFormat wcf_meg = new WritableCellFormat(wcf_normal);
		wcf_meg.setBackground(Colour.DARK_BLUE);
		WritableFont wf = new WritableFont(NormalFont);
		wf.setPointSize(15);
		wf.setBoldStyle(WritableFont.BOLD);
		wf.setColour(Colour.WHITE);
		wcf_meg.setFont(wf);
		wcf_meg.setWrap(true);

		// The 0% pattern shows a value times 100 with no decimals, so 0.256 displays as 26%.
		NumberFormat persentNumberForm = new NumberFormat("0%");
		WritableCellFormat wcf_numpersent = new WritableCellFormat(
				persentNumberForm);
		wcf_numpersent.setBorder(Border.ALL, BorderLineStyle.THIN);

		 //总计数据导入
		Sheet ws = wwb.getSheet("S8300R");
		//新的页签
		WritableSheet ws2 = wwb2.createSheet("S8300合计", 0);
	
	    Cell c = ws.getCell("a1");
	    // The cast needs A1 of S8300R to be a text cell, or a ClassCastException is thrown; the
	    // source format is then set on the copy explicitly.
	    Label l = new Label((LabelCell) c);
	    l.setCellFormat(c.getCellFormat());
	    ws2.addCell(l);
	    // Nothing reaches 123.xls until write, and close must follow it; no cells can be added
	    // after close.
	    wwb2.write();
		wwb2.close();
		}
}

/*
 * Fills one worksheet of a daily sales report for a set of terminal types by reading sales and
 * task figures from the database and writing them as jxl cells. write is the entry point. It
 * labels the headers, then for each lprov entry fills five 40-row blocks: all staff from row 3,
 * cxy from 43, the derived 巡店员 figures from 83, GES from 123 and the derived non-GES figures from
 * 163. The helpers getB3Sale, getTask, getDaySale and getMonthSale each build one SQL string for a
 * kind of "all", "cxy" or "ges", run it through SqlQuery.findList and key the rows by the province
 * name column in a new HashMap. The derived blocks are differences of bean arrays filled in lprov
 * order, so the passes in write must keep their order.
 */
package com.ralreno.report.dailysell;

import com.ralreno.basecfg.provincemonthtask.ProvinceMonthTaskConstant;
import com.ralreno.common.util.FileLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Colour;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * Has no fields, so all state lives in the locals of write and in the maps its helpers return.
 */
public class ColorTerminalData {
	
	/**
	 * 按机型个数填写表头、前三月日均销量、任务量及日销量
	 */
	public void write(WritableSheet sheet, int[] terminalTypeIDs, String[] terminalTypeNames, String stime,
			String[] smonth, List lprov, List list, WritableCellFormat wcf_num, WritableCellFormat redtitle,WritableCellFormat wcf_hide)throws RowsExceededException, WriteException {
		// Header style: bold 10-point font, centred both ways, thin border on all sides, grey
		// background and wrapping. Only the header labels use it; numbers use the passed wcf_num.
		WritableFont font2 = new WritableFont(WritableFont.createFont("隶书"), 10);
		font2.setBoldStyle(WritableFont.BOLD);
		WritableCellFormat wcf_normal = new WritableCellFormat(font2);
		wcf_normal.setAlignment(Alignment.CENTRE); 
		wcf_normal.setBorder(Border.ALL, BorderLineStyle.THIN); 	
		wcf_normal.setVerticalAlignment(VerticalAlignment.CENTRE); 
		wcf_normal.setBackground(Colour.GRAY_25); 	
		wcf_normal.setWrap(true);		
		//前三个月各月的天数(取日期的日部分)，用于计算日均
		int month1=Integer.parseInt(smonth[0].substring(6,8)); 
		int month2=Integer.parseInt(smonth[1].substring(6,8));
		int month3=Integer.parseInt(smonth[2].substring(6,8));		
		// Column just before day 1, so a sale on day d lands in column daystartcol + d. It stays
		// 24 for three types, and for any count other than 2 or 4. Otherwise it becomes 21 or 27,
		// which is 15 plus three columns per type.
		int daystartcol = 24;
		/**
		 * 表头单元格按机型加上机型名称
		 */
		String cellValue1 = "";
		String cellValue2 = "";
		String cellValue3 = "";
		// Headers sit in row 0 of each of the five blocks (rows 0, 40, 80, 120, 160). Type i owns
		// three columns from 16 + 3i, e.g. the second type gets 19, 20 and 21. The type name is
		// put in front of the text already in the cell, so each call prepends it again.
		for(int i=0;i<terminalTypeIDs.length;i++){
			for(int j=0;j<5;j++)
			{
				cellValue1 = terminalTypeNames[i] +sheet.getCell(16+i*3, 0+j*40).getContents();
				sheet.addCell(new Label(16+i*3, 0+j*40, cellValue1,wcf_normal));
				
				cellValue2 = terminalTypeNames[i] +sheet.getCell(17+i*3, 0+j*40).getContents();
				sheet.addCell(new Label(17+i*3, 0+j*40, cellValue2,wcf_normal));
				
				cellValue3 = terminalTypeNames[i] +sheet.getCell(18+i*3, 0+j*40).getContents();
				sheet.addCell(new Label(18+i*3, 0+j*40, cellValue3,wcf_normal));
			}
		}		
		/**
		 * 如果是3种机型
		 */
		if (terminalTypeIDs.length==3){
			sheet.addCell(new Label(56,1, stime.substring(0,4)+ "-"+ stime.substring(4,6)+ "-"+ stime.substring(6),wcf_hide));
		}
		else if(terminalTypeIDs.length==2){
			daystartcol = 21;
			sheet.addCell(new Label(53,1, stime.substring(0,4)+ "-"+ stime.substring(4,6)+ "-"+ stime.substring(6),wcf_hide));
		}
		else if(terminalTypeIDs.length==4){
			daystartcol = 27;
			sheet.addCell(new Label(59,1, stime.substring(0,4)+ "-"+ stime.substring(4,6)+ "-"+ stime.substring(6),wcf_hide));
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String kind = "all";
		String terminalType = "";
		
		// Joins the IDs into the comma list used by every SQL in() clause, e.g. {3, 7} gives "3,7"
		// once the trailing comma is cut. An empty array leaves an empty string.
		for (int i = 0; i < terminalTypeIDs.length; i++) {
			terminalType = terminalType + terminalTypeIDs[i] + ",";
		}
		if (terminalType.length() > 0) {
			terminalType = terminalType.substring(0, terminalType.length() - 1);
		}
		// Only the log lines use this name.
		String typename = sheet.getName().replaceAll("合计", ""); 
		FileLog.debugLog(sdf.format(new Date())+"Sheet["+typename+"]ALL的前三月日均销量");		
		// Maps province name to a bean with the three prior months' totals over all the given
		// types.
		HashMap mAll = getB3Sale(kind, terminalType, stime, smonth); // ALL


		/** ************************** 设置全线前三月日均销量（第7列至第9列） ********************* */
		int totalRow = 3;
		Iterator itAll = lprov.iterator();
		// Keeps each province's all-staff totals, index-aligned with lprov, for the 巡店员 and
		// non-GES subtractions. A missing province gets a fresh bean, so those loops never read
		// null.
		DailySellFormBean[] allSellBean2 = new DailySellFormBean[lprov.size()];
		int xx = 0;

		while (itAll.hasNext()) {
			String[] strArray = (String[]) itAll.next();
			DailySellFormBean tewBean = (DailySellFormBean) mAll.get(strArray[0]);
			allSellBean2[xx] = tewBean == null ? new DailySellFormBean() : tewBean;

			if (tewBean == null) {
				sheet.addCell(new Number(7, totalRow, 0, wcf_num));
				sheet.addCell(new Number(8, totalRow, 0, wcf_num));
				sheet.addCell(new Number(9, totalRow, 0, wcf_num));
			} else {
				// Daily average is the month total divided by the day count parsed from chars 6-8
				// of smonth. For example, 620 units with smonth[0] ending in 31 gives 20.0 in
				// column 7. Columns 7, 8 and 9 follow smonth[0], [1] and [2], matching the One,
				// Two and Three fields set in getB3Sale.
				sheet.addCell(new Number(7, totalRow, tewBean.getAllbefOneSell() /(double)month1, wcf_num));
				sheet.addCell(new Number(8, totalRow, tewBean.getAllbefTwoSell() /(double)month2, wcf_num));
				sheet.addCell(new Number(9, totalRow, tewBean.getAllbefThreeSell() /(double)month3, wcf_num));
			}

			if (totalRow == 7 || totalRow == 14 || totalRow == 18 || totalRow == 28 || totalRow == 36) {
				totalRow++;
			}
			totalRow++;
			xx++;
		}
		FileLog.debugLog(sdf.format(new Date())+"Sheet["+typename+"] 促销员的前三月日均销量");	
		/** ************************* 促销员前三月日均销量 ******************* */
		kind = "cxy";
		mAll.clear();
		mAll = getB3Sale(kind, terminalType, stime, smonth);
		int sellRow = 43;
		DailySellFormBean[] sellBean2 = new DailySellFormBean[lprov.size()];
		Iterator itSell = lprov.iterator();
		int yy = 0;

		while (itSell.hasNext()) {
			String[] strArray = (String[]) itSell.next();
			DailySellFormBean tewBean = (DailySellFormBean) mAll.get(strArray[0]);
			// Copies only the three prior-month totals into the Bef fields, which the 巡店员 loop
			// subtracts. A province with no promoter rows keeps a fresh bean.
			sellBean2[yy] = new DailySellFormBean(); if (tewBean != null) { sellBean2[yy].setBefOneSell(tewBean.getAllbefOneSell()); sellBean2[yy].setBefTwoSell(tewBean.getAllbefTwoSell()); sellBean2[yy].setBefThreeSell(tewBean.getAllbefThreeSell()); }
			if (tewBean == null) {
				sheet.addCell(new Number(7, sellRow, 0, wcf_num));
				sheet.addCell(new Number(8, sellRow, 0, wcf_num));
				sheet.addCell(new Number(9, sellRow, 0, wcf_num));
			} else {
				sheet.addCell(new Number(7, sellRow, tewBean.getAllbefOneSell() /(double)month1, wcf_num));
				sheet.addCell(new Number(8, sellRow, tewBean.getAllbefTwoSell() /(double)month2, wcf_num));
				sheet.addCell(new Number(9, sellRow, tewBean.getAllbefThreeSell() /(double)month3, wcf_num));
			}

			// Same gap rule as the all block, shifted by 40 rows.
			if (sellRow == 47 || sellRow == 54 || sellRow == 58 || sellRow == 68 || sellRow == 76) {
				sellRow++;
			}
			sellRow++;
			yy++;
		}

		/** ************************* 巡店员前三月日均销量 ******************* */
		int nosellRow = 83;
		FileLog.debugLog(sdf.format(new Date())+"Sheet["+typename+"] 巡店员分前3个月日均销量");	
		// 巡店员 figures are not queried. Each one is the all total minus the cxy total at the same
		// lprov index, over the same day counts, e.g. (900 - 300) / 30 = 20.0. This relies on both
		// arrays having been filled above in lprov order.
		for (int zz = 0; zz < lprov.size(); zz++) {
			sheet.addCell(new Number(7, nosellRow, (allSellBean2[zz].getAllbefOneSell() - sellBean2[zz].getBefOneSell()) /(double)month1, wcf_num));
			sheet.addCell(new Number(8, nosellRow, (allSellBean2[zz].getAllbefTwoSell() - sellBean2[zz].getBefTwoSell()) /(double)month2, wcf_num));
			sheet.addCell(new Number(9, nosellRow, (allSellBean2[zz].getAllbefThreeSell() - sellBean2[zz].getBefThreeSell()) /(double)month3, wcf_num));

			if (nosellRow == 87 || nosellRow == 94 || nosellRow == 98 || nosellRow == 108 || nosellRow == 116) {
				nosellRow++;
			}
			nosellRow++;
		}

		
		/** ************************* 任务数据 ********************* */
		HashMap  mTerminalTypeTasks[] ;    //各种机型的任务量
		// Both arrays are index-aligned with terminalTypeIDs. Task maps hold province name to
		// bean; sell maps hold province name to a month-to-date total string. They are refilled
		// for each kind.
		HashMap  mTerminalTypeSells[] ;    //各种机型的销量
		FileLog.debugLog(sdf.format(new Date())+"Sheet["+typename+"] ALL的任务量");	
		totalRow = 3;
		kind = "all";
		mAll.clear();
		// Task total over all the given types, written to column 13.
		mAll = getTask(kind, terminalType, stime);

	    mTerminalTypeTasks = new HashMap[terminalTypeIDs.length];
	    mTerminalTypeSells = new HashMap[terminalTypeIDs.length];
		for( int xxx=0; xxx< mTerminalTypeTasks.length;xxx++){
			//表头一次表示任务数、销量
			mTerminalTypeTasks[xxx] = getTask(kind,String.valueOf(terminalTypeIDs[xxx]),stime);
			// The month-to-date sale runs from day 01 of stime's month through stime.
			mTerminalTypeSells[xxx] = getMonthSale(kind,String.valueOf(terminalTypeIDs[xxx]),stime);
		}

		Iterator itProv3 = lprov.iterator();
		while (itProv3.hasNext()) {
			String[] strArray = (String[]) itProv3.next();
			DailySellFormBean tewBean = (DailySellFormBean) mAll.get(strArray[0]);
			if (tewBean == null) {
				sheet.addCell(new Number(13, totalRow, 0, wcf_num));
			} else {
				sheet.addCell(new Number(13, totalRow, Double.parseDouble(tewBean.getTasknum()+""), wcf_num));
			}
			// Type yyy gets its task in column 16 + 3*yyy and its sale in the next column, e.g.
			// the third type uses 22 and 23, under the headers labelled above. The third header
			// column of each type is not written here.
			for (int yyy = 0; yyy < terminalTypeIDs.length; yyy++) {
				tewBean = (DailySellFormBean)  mTerminalTypeTasks[yyy].get(strArray[0]);
				if (tewBean == null) {
					sheet.addCell(new Number(13 + (yyy + 1) * 3, totalRow, 0, wcf_num));
				} else {
					sheet.addCell(new Number(13 + (yyy + 1) * 3, totalRow, Double.parseDouble(tewBean.getTasknum()+""), wcf_num));
				}
				
				String strsell = (String)mTerminalTypeSells[yyy].get(strArray[0]);
				// A missing province, or a sum that came back as the text "null", is written as 0
				// so parseDouble does not throw.
				if (strsell == null || strsell.equals("null")){
					strsell = "0";
				}
				sheet.addCell(new Number(13 + (yyy + 1) * 3+1, totalRow, Double.parseDouble(strsell), wcf_num));
			}
			
			if (totalRow == 7 || totalRow == 14 || totalRow == 18 || totalRow == 28 || totalRow == 36) {
				totalRow++;
			}
			totalRow++;
		}
		
		FileLog.debugLog(sdf.format(new Date())+"Sheet["+typename+"] 促销员任务量");	
		sellRow = 43;
		kind = "cxy";
		mAll.clear();
		mAll = getTask(kind, terminalType, stime);

		Iterator itProv4 = lprov.iterator();
		
		// The shared per-type arrays are refilled with cxy data before the rows are written,
		// replacing the all-kind maps.
		for( int xxx=0; xxx< mTerminalTypeTasks.length;xxx++){
			//表头一次表示任务数、销量
			mTerminalTypeTasks[xxx] = getTask(kind,String.valueOf(terminalTypeIDs[xxx]),stime);
			mTerminalTypeSells[xxx] = getMonthSale(kind,String.valueOf(terminalTypeIDs[xxx]),stime);
		}		
		while (itProv4.hasNext()) {
			String[] strArray = (String[]) itProv4.next();
			DailySellFormBean tewBean = (DailySellFormBean) mAll.get(strArray[0]);
			if (tewBean == null) {
				sheet.addCell(new Number(13, sellRow, 0, wcf_num));
			} else {
				sheet.addCell(new Number(13, sellRow, Double.parseDouble(tewBean.getTasknum()+""), wcf_num));
			}
			for (int yyy = 0; yyy < terminalTypeIDs.length; yyy++) {
				tewBean = (DailySellFormBean) mTerminalTypeTasks[yyy].get(strArray[0]);
				
				if (tewBean == null) {
					sheet.addCell(new Number(13 + (yyy + 1) * 3, sellRow, 0, wcf_num));
				} else {
					sheet.addCell(new Number(13 + (yyy + 1) * 3, sellRow, Double.parseDouble(tewBean.getTasknum()+""), wcf_num));
				}
				String strsell = (String)mTerminalTypeSells[yyy].get(strArray[0]);
				if (strsell == null || strsell.equals("null")){
					strsell = "0";
				}
				sheet.addCell(new Number(13 + (yyy + 1) * 3+1, sellRow, Double.parseDouble(strsell), wcf_num));
			}
			if (sellRow == 47 || sellRow == 54 || sellRow == 58 || sellRow == 68 || sellRow == 76) {
				sellRow++;
			}
			sellRow++;
		}		
		

		
		
		/** ************************* GES任务数据 ********************* */		
		FileLog.debugLog(sdf.format(new Date())+"Sheet["+typename+"] GES按机型查询任务量");	
		// The GES block starts 120 rows below the all block, so its gap rows are 127, 134, 138,
		// 148 and 156.
		int gesRow = 123;		
		kind = "ges";
		mAll.clear();
		mAll = getTask(kind, terminalType, stime);

		itProv4 = lprov.iterator();
		
		for( int xxx=0; xxx< mTerminalTypeTasks.length;xxx++){
			//表头一次表示任务数、销量
			mTerminalTypeTasks[xxx] = getTask(kind,String.valueOf(terminalTypeIDs[xxx]),stime);
			mTerminalTypeSells[xxx] = getMonthSale(kind,String.valueOf(terminalTypeIDs[xxx]),stime);
		}		
		while (itProv4.hasNext()) {
			String[] strArray = (String[]) itProv4.next();
			DailySellFormBean tewBean = (DailySellFormBean) mAll.get(strArray[0]);
			if (tewBean == null) {
				sheet.addCell(new Number(13, gesRow, 0, wcf_num));
			} else {
				sheet.addCell(new Number(13, gesRow, Double.parseDouble(tewBean.getTasknum()+""), wcf_num));
			}
			for (int yyy = 0; yyy < terminalTypeIDs.length; yyy++) {
				tewBean = (DailySellFormBean) mTerminalTypeTasks[yyy].get(strArray[0]);
				
				if (tewBean == null) {
					sheet.addCell(new Number(13 + (yyy + 1) * 3, gesRow, 0, wcf_num));
				} else {
					sheet.addCell(new Number(13 + (yyy + 1) * 3, gesRow, Double.parseDouble(tewBean.getTasknum()+""), wcf_num));
				}
				
				String strsell = (String)mTerminalTypeSells[yyy].get(strArray[0]);
				if (strsell == null || strsell.equals("null")){
					strsell = "0";
				}
				sheet.addCell(new Number(13 + (yyy + 1) * 3+1, gesRow, Double.parseDouble(strsell), wcf_num));
			}
			if (gesRow == 127 || gesRow == 134 || gesRow == 138 || gesRow == 148 || gesRow == 156) {
				gesRow++;
			}
			gesRow++;
		}	
		
		
		
		/** ************************* 所有日销量 ********************** */
		kind = "all";
		FileLog.debugLog(sdf.format(new Date())+"Sheet["+typename+"] ALL各省一个机型的日销量");	
		mAll.clear();
		// Maps province name to a list of [name, code, sell_date, sum] rows, one per day with
		// non-zero sales.
		mAll = getDaySale(kind, terminalType, stime, smonth);
		Iterator itProv5 = lprov.iterator();
		int col;	
		totalRow = 3;
		
				
		while (itProv5.hasNext()) 
		{
			String[] strArray = (String[]) itProv5.next();
			ArrayList provlist = (ArrayList) mAll.get(strArray[0]);
			if (provlist != null) 
			{
				for (int k = 0; k < provlist.size(); k++) {
					String[] daySell = (String[]) provlist.get(k);
					// A cell is written only when the row's first field equals the lprov key. Days
					// without sales leave their cells as they were.
					if (daySell[0].equals(strArray[0])) 
					{
						// sell_date is yyyyMMdd, so chars 6-8 give the day. For example, with
						// three types a sale on day 05 goes to column 24 + 5 = 29.
						col = daystartcol + Integer.parseInt(daySell[2].substring(6, 8));
						// Columns 2 and 3 of this row must already hold integer text, or parseInt
						// throws.
						int yingxiaoSum = Integer.parseInt(sheet.getCell(2, totalRow).getContents());
						int sellerSum = Integer.parseInt(sheet.getCell(3, totalRow).getContents());
						double daySellSum = Double.parseDouble(daySell[3]+"");
						// Only on the sheet named exactly 合计, a day total not above the sum of
						// columns 2 and 3 gets the red format. For example, with 4 and 6 there, a
						// day of 10 is red and 11 is not.
						if(daySellSum<=(yingxiaoSum+sellerSum)&& (sheet.getName().equals("合计"))){
							sheet.addCell(new Number(col,totalRow,daySellSum,redtitle));
						}else{
							sheet.addCell(new Number(col,totalRow,daySellSum,wcf_num));
						}						
					}
				}				
			}
			
			if (totalRow == 7 || totalRow == 14 || totalRow == 18 || totalRow == 28 || totalRow == 36) {
				totalRow++;
			}
			totalRow++;
		}
		FileLog.debugLog(sdf.format(new Date())+"Sheet["+typename+"]  促销员各省一个机型的日销量");	
		/** ************************* 促销员日销量 ********************** */
		sellRow = 43;
		kind = "cxy";
		mAll.clear();
		mAll = getDaySale(kind, terminalType, stime, smonth);

		Iterator itsellDay = lprov.iterator();
		while (itsellDay.hasNext()) {
			String[] strArray = (String[]) itsellDay.next();
			ArrayList provlist = (ArrayList) mAll.get(strArray[0]);
			if (provlist != null) {
				for (int k = 0; k < provlist.size(); k++) {
					String[] daySell = (String[]) provlist.get(k);
					if (daySell[0].equals(strArray[0])) {
						col = daystartcol + Integer.parseInt(daySell[2].substring(6, 8));
						sheet.addCell(new Number(col, sellRow, Double.parseDouble(daySell[3]+""), wcf_num));
					}
				}
			}
			if (sellRow == 47 || sellRow == 54 || sellRow == 58 || sellRow == 68 || sellRow == 76) {
				sellRow++;
			}
			sellRow++;
	}
		FileLog.debugLog(sdf.format(new Date())+"Sheet["+typename+"] GES的前三月日均销量");	
		/** ************************* GES前三月日均销量 ********************* */
		kind = "ges";
		mAll.clear();
		// Loads GES prior-month totals. sellBean2 is replaced just below, which is why the 巡店员
		// loop had to run before this point.
		mAll = getB3Sale(kind, terminalType, stime, smonth);
		gesRow = 123;
		sellBean2 = new DailySellFormBean[lprov.size()];
		itSell = lprov.iterator();
		int yy1 = 0;

		while (itSell.hasNext()) {
			String[] strArray = (String[]) itSell.next();
			DailySellFormBean tewBean = (DailySellFormBean) mAll.get(strArray[0]);
			sellBean2[yy1] = new DailySellFormBean(); if (tewBean != null) { sellBean2[yy1].setBefOneSell(tewBean.getAllbefOneSell()); sellBean2[yy1].setBefTwoSell(tewBean.getAllbefTwoSell()); sellBean2[yy1].setBefThreeSell(tewBean.getAllbefThreeSell()); }
			if (tewBean == null) {
				sheet.addCell(new Number(7, gesRow, 0, wcf_num));
				sheet.addCell(new Number(8, gesRow, 0, wcf_num));
				sheet.addCell(new Number(9, gesRow, 0, wcf_num));
			} else {
				sheet.addCell(new Number(7, gesRow, tewBean.getAllbefOneSell() /(double)month1, wcf_num));
				sheet.addCell(new Number(8, gesRow, tewBean.getAllbefTwoSell() /(double)month2, wcf_num));
				sheet.addCell(new Number(9, gesRow, tewBean.getAllbefThreeSell() /(double)month3, wcf_num));
			}

			if (gesRow == 127 || gesRow == 134 || gesRow == 138 || gesRow == 148 || gesRow == 156) {
				gesRow++;
			}
			gesRow++;
			yy1++;
		}

		/** ************************* 非GES零售店前三月日均销量 ********************** */
		int noGesRow = 163;
		FileLog.debugLog(sdf.format(new Date())+"Sheet["+typename+"] 非GES零售店前3个月的销量");	
		// Non-GES figures are the all totals minus the GES totals just stored in sellBean2 at the
		// same lprov index, e.g. (900 - 150) / 30 = 25.0.
		for (int zz = 0; zz < lprov.size(); zz++) {
			sheet.addCell(new Number(7, noGesRow, (allSellBean2[zz].getAllbefOneSell() - sellBean2[zz].getBefOneSell()) /(double)month1, wcf_num));
			sheet.addCell(new Number(8, noGesRow, (allSellBean2[zz].getAllbefTwoSell() - sellBean2[zz].getBefTwoSell()) /(double)month2, wcf_num));
			sheet.addCell(new Number(9, noGesRow, (allSellBean2[zz].getAllbefThreeSell() - sellBean2[zz].getBefThreeSell()) /(double)month3, wcf_num));

			if (noGesRow == 167 || noGesRow == 174 || noGesRow == 178 || noGesRow == 188 || noGesRow == 196) {
				noGesRow++;
			}
			noGesRow++;
		}			
		/** ************************* GES日销量 ********************** */
		FileLog.debugLog(sdf.format(new Date())+"Sheet["+typename+"]  GES各省一个机型的日销量");	
		// GES daily sales reuse daystartcol and the GES row pattern from 123.
		gesRow = 123;//一开始的行值
		kind = "ges";
		mAll.clear();
		mAll = getDaySale(kind, terminalType, stime, smonth);
		

		itsellDay = lprov.iterator();
		while (itsellDay.hasNext()) {
			String[] strArray = (String[]) itsellDay.next();
			ArrayList provlist = (ArrayList) mAll.get(strArray[0]);
			if (provlist != null) {
				for (int k = 0; k < provlist.size(); k++) {
					String[] daySell = (String[]) provlist.get(k);
					if (daySell[0].equals(strArray[0])) {
						col = daystartcol + Integer.parseInt(daySell[2].substring(6, 8));
						sheet.addCell(new Number(col, gesRow, Double.parseDouble(daySell[3]+""), wcf_num));
					}
				}
			}
			if (gesRow == 127 || gesRow == 134 || gesRow == 138 || gesRow == 148 || gesRow == 156) {
				gesRow++;
			}
			gesRow++;
		}
		// mAll is never null here, because each helper returns a new map or throws.
		if (mAll != null)
		{
			mAll.clear();   //如果不为空就清空数据
			mAll=null;
		}
	}

	
	/** *********************************** 设置前三月日均销量 **************************** */
	private HashMap getB3Sale(String kind, String terminalIDs, String stime, String[] smonth) {
		// Only the yyyyMM part of each date goes into the SQL, and each part is checked to be
		// digits first.
		checkDigits(smonth[0].substring(0, 6));
		checkDigits(smonth[1].substring(0, 6));
		checkDigits(smonth[2].substring(0, 6));
		checkDigits(stime.substring(0, 6));

		// One grouped query pivots three months into columns with decode: last2 for smonth[2],
		// last1 for smonth[1] and last for smonth[0]. The range runs from smonth[2]'s month up to,
		// but not including, stime's month.
		String sqlSelect = "select p.samsung_prov_code, p.samsung_prov_name, " 
			+ "  sum(decode(s.sell_date,'" + smonth[2].substring(0, 6) + "',s.terminal_sum,0)) last2,"
			+ " sum(decode(s.sell_date,'" + smonth[1].substring(0, 6) + "',s.terminal_sum,0)) last1,"
			+ " sum(decode(s.sell_date,'" + smonth[0].substring(0, 6) + "',s.terminal_sum,0)) last ";
		String sqlFrom = " from  seller_month_detail_temp s,kingdee_province p,terminal_type t  ";
		// Rows with prov code '898' are matched as '200' when joining to the province table.
		String sqlWhere = " where t.id = s.terminal_type_id and p.prov_code = decode(s.prov_code,'898','200',s.prov_code)  and s.sell_date>='"
				+ smonth[2].substring(0, 6)+"' "
				+"and s.sell_date<'" + stime.substring(0, 6) + "' "
				+ " and t.kind_id=6 and t.qingku_flag<>2  and s.terminal_sum <>0 ";
		String sqlEnd = " group by  p.samsung_prov_code, p.samsung_prov_name ";	

		sqlWhere = sqlWhere + " and s.terminal_type_id in(" + terminalIDs + ") ";

		// cxy joins seller rows with seller_type 0 and seller_attribute 1. ges joins retail rows
		// with retail_qd_id 43. all adds no join.
		if (kind.equalsIgnoreCase("cxy")) {
			sqlFrom = sqlFrom + " ,seller ss ";
			sqlWhere = sqlWhere + " and s.seller_no=ss.seller_no  and ss.seller_type=0   and ss.seller_attribute=1 ";
		}
		else if (kind.equalsIgnoreCase("ges")){ //取GES
			sqlFrom = sqlFrom + " ,retail r ";
			sqlWhere = sqlWhere + " and s.retail_no=r.retail_no  and r.retail_qd_id= 43 ";
		} 
		
		String sql = sqlSelect + sqlFrom + sqlWhere + sqlEnd;
		FileLog.debugLog(sql);
		List list = SqlQuery.findList(sql);

		Iterator it = list.iterator();
		HashMap map = new HashMap();

		// Result columns are code, name, last2, last1, last. So index 4 (smonth[0]) fills the One
		// field and index 2 (smonth[2]) the Three field. Rows are keyed by name, and a repeated
		// name keeps the last row.
		while (it.hasNext()) {
			String[] strArray = (String[]) it.next();
			DailySellFormBean tewBean = new DailySellFormBean();
			tewBean.setProv_name(strArray[1]);
			tewBean.setAllbefOneSell(Integer.parseInt(strArray[4]));
			tewBean.setAllbefTwoSell(Integer.parseInt(strArray[3]));
			tewBean.setAllbefThreeSell(Integer.parseInt(strArray[2]));
			map.put(strArray[1], tewBean);
		}
		return map;
	}



	/** *************************** 取任务量 *************************** */
	public HashMap getTask(String kind, String terminalIDs, String stime) {
		// Sums the task rows per province for stime's yyyyMM, filtered by the task_sum_type
		// constant for the kind. A kind other than the three adds no task_sum_type filter.
		checkDigits(stime.substring(0, 6));
		String sqlSelect = " select sum(rmt.terminal_sum),k.samsung_prov_name ,k.samsung_prov_code  ";
		String sqlFrom = " from prov_month_task rmt, kingdee_province k ,terminal_type t";
		String sqlWhere = " where k.prov_code = decode(rmt.prov_code,'898','200',rmt.prov_code)  and rmt.terminal_type_id=t.id and t.kind_id=6  and rmt.sell_month='"
				+ stime.substring(0, 6)+"' "
				+ " and t.qingku_flag<>2  and t.kind_id =6";                                                                              
		String sqlEnd = " group by k.samsung_prov_code,k.samsung_prov_name   ";

		if (kind.equalsIgnoreCase("cxy")) {
			sqlWhere = sqlWhere + " and rmt.task_sum_type=" + ProvinceMonthTaskConstant.PROV_TERMINAL_SELL_SUM_TYPE;
		}else if(kind.equalsIgnoreCase("ges")){ //取GES任务
			sqlWhere = sqlWhere + " and rmt.task_sum_type=" + ProvinceMonthTaskConstant.PROV_TERMINAL_GES_SUM_TYPE;
		}
		else if(kind.equalsIgnoreCase("all")){ //取ALL任务
			sqlWhere = sqlWhere + " and rmt.task_sum_type=" + ProvinceMonthTaskConstant.PROV_TERMINAL_ALL_SUM_TYPE;
		}
		sqlWhere = sqlWhere + " and rmt.terminal_type_id in (" + terminalIDs + ") ";		
		
		String sql = sqlSelect + sqlFrom + sqlWhere + sqlEnd;
		FileLog.debugLog(sql);
		List tasklist = SqlQuery.findList(sql);

		Iterator itTask = tasklist.iterator();
		HashMap map = new HashMap();

		while (itTask.hasNext()) {
			String[] strArray = (String[]) itTask.next();
			DailySellFormBean tewBean = new DailySellFormBean();
			tewBean.setProv_name(strArray[1]);
			// Column 0 is the summed task and column 1 the province name used as key. parseInt
			// throws if the sum is not integer text.
			tewBean.setTasknum(Integer.parseInt(strArray[0]));
			map.put(strArray[1], tewBean);
		}
		return map;
	}


	/** ************************* 各省日销量 ********************* */
	private HashMap getDaySale(String kind, String terminalIDs, String stime, String[] smonth) {
		// Unlike getB3Sale, the whole stime is checked here, because it is used as a yyyyMMdd
		// upper day bound.
		checkDigits(stime);
		String sql = "";
		// The range runs from day 01 of stime's month through stime itself, read from the
		// per-month table whose name ends in that yyyyMM.
		String sStartTime = stime.substring(0, 6)+"01";
		String sProvDayDetail = " ( select s.prov_code,s.sell_date,s.terminal_type_id,sum(s.terminal_sum) terminal_sum  from Retail_day_detail_"
				+ stime.substring(0, 6)
				+ " s"
				+ " where ";
		sProvDayDetail = sProvDayDetail + " s.terminal_type_id in (" + terminalIDs + ") ";
	    sProvDayDetail = sProvDayDetail + " and s.sell_date <='"+stime+"' and s.sell_date >='"+sStartTime+"' and s.terminal_sum <>0  "
		+ " group by s.prov_code,s.sell_date,s.terminal_type_id)";
	    
		// Per-seller subquery for cxy, keeping sellers with seller_type 0 and seller_attribute 1
		// or 3. All three subqueries are built on every call, though each kind uses one.
		String sSellerDayDetail = "(select prov_code,seller_no,sell_date,terminal_type_id,sum(terminal_sum) terminal_sum  from seller_day_detail_"
				+ stime.substring(0, 6)
				+ " s"
				+ " where  s.terminal_type_id in ("
				+ terminalIDs
				+ ") "
				+ " and exists (select 'sdf' " 
				+ "from seller t "
				+ "where s.seller_no=t.seller_no and t.seller_type=0 and (t.seller_attribute=1 or t.seller_attribute=3)) ";
		
	    sSellerDayDetail = sSellerDayDetail + " and s.sell_date <='"+stime+"' and s.sell_date >='"+sStartTime+"' and s.terminal_sum <>0  "
				+ " group by prov_code,seller_no,sell_date,terminal_type_id)";
	    
		String sRetailDayDetail = "(select prov_code,retail_no,sell_date,terminal_type_id,sum(terminal_sum) terminal_sum  from Retail_day_detail_"
			+ stime.substring(0, 6)
			+ " s"
			+ " where  "
			+ " s.terminal_type_id in ("
			+ terminalIDs + ") " + "  ";
		
		sRetailDayDetail = sRetailDayDetail + " and s.sell_date <='"+stime+"' and s.sell_date >='"+sStartTime+"' and s.terminal_sum <>0  "
		+ " group by prov_code,retail_no,sell_date,terminal_type_id)";
    	
		
		if (kind.equalsIgnoreCase("all")) {
			String sqlSelect = "select k.samsung_prov_name, k.samsung_prov_code,p.sell_date,sum(p.terminal_sum)  from "
					+ sProvDayDetail + " p,kingdee_province k ";
					
			
			// Only the all query repeats the date bounds outside its subquery; cxy and ges repeat
			// the non-zero filter instead.
			String sqlWhere = " where k.prov_code = decode(p.prov_code,'898','200',p.prov_code)  and p.sell_date <='"+stime+"' and p.sell_date >='"+sStartTime+"' ";


			sql = sqlSelect + sqlWhere + " group by k.samsung_prov_code,p.sell_date,k.samsung_prov_name ";
		}

		else if (kind.equalsIgnoreCase("cxy")) {
			String sqlSelect = "select k.samsung_prov_name, k.samsung_prov_code,p.sell_date, sum(p.terminal_sum)  from "
					+ sSellerDayDetail + " p ,kingdee_province k";

			String sqlWhere = " where k.prov_code = decode(p.prov_code,'898','200',p.prov_code)  and p.terminal_sum<>0 ";

			sql = sqlSelect
					+ sqlWhere
					+ " group by k.samsung_prov_code,p.sell_date,k.samsung_prov_name ";
		}
		else if (kind.equalsIgnoreCase("ges")){
			String sqlSelect = "select k.samsung_prov_name, k.samsung_prov_code,p.sell_date,sum(p.terminal_sum)  from "
				+ sRetailDayDetail + " p ,kingdee_province k,retail r ";

			// ges keeps only shops whose retail row has retail_qd_id 43.
			String sqlWhere = " where k.prov_code = decode(p.prov_code,'898','200',p.prov_code)  and p.retail_no=r.retail_no   and r.retail_qd_id=43  and p.terminal_sum <>0 ";
			
			sql = sqlSelect + sqlWhere
					+ " group by k.samsung_prov_code,p.sell_date,k.samsung_prov_name ";			
		}

		List list = SqlQuery.findList(sql);
		HashMap map = new HashMap();

		FileLog.debugLog(sql);

		// Groups result rows into one list per province name, so each province maps to all of its
		// sale days.
		for (int i = 0; i < list.size(); i++) {
			String[] info = (String[]) list.get(i);
			String key = info[0];
			ArrayList data = (ArrayList) map.get(key);
			if (data == null)
				data = new ArrayList();
			data.add(info);
			map.put(key, data);
		}

		return map;
	}

	/** ************************** 取月销量总和 ***************************** */
	private HashMap getMonthSale(String kind, String terminalIDs, String stime) {
		// Uses the same day range and subqueries as getDaySale, but groups by province only,
		// giving one month-to-date total per province.
		checkDigits(stime);
		String sql = "";
		String sStartTime = stime.substring(0, 6)+"01";
		String sProvDayDetail = " ( select s.prov_code,s.sell_date,s.terminal_type_id,sum(s.terminal_sum) terminal_sum  from Retail_day_detail_"
				+ stime.substring(0, 6)
				+ " s"
				+ " where ";
		sProvDayDetail = sProvDayDetail + " s.terminal_type_id in (" + terminalIDs + ") ";
	    sProvDayDetail = sProvDayDetail + " and s.sell_date <='"+stime+"' and s.sell_date >='"+sStartTime+"' and s.terminal_sum <>0  "
		+ " group by s.prov_code,s.sell_date,s.terminal_type_id)";
	    
		String sSellerDayDetail = "(select prov_code,seller_no,sell_date,terminal_type_id,sum(terminal_sum) terminal_sum  from seller_day_detail_"
				+ stime.substring(0, 6)
				+ " s"
				+ " where  s.terminal_type_id in ("
				+ terminalIDs
				+ ") "
				+ " and exists (select 'sdf' " 
				+ "from seller t "
				+ "where s.seller_no=t.seller_no and t.seller_type=0 and (t.seller_attribute=1 or t.seller_attribute=3)) ";
		
	    sSellerDayDetail = sSellerDayDetail + " and s.sell_date <='"+stime+"' and s.sell_date >='"+sStartTime+"' and s.terminal_sum <>0  "
				+ " group by prov_code,seller_no,sell_date,terminal_type_id)";
	    
		String sRetailDayDetail = "(select prov_code,retail_no,sell_date,terminal_type_id,sum(terminal_sum) terminal_sum  from Retail_day_detail_"
			+ stime.substring(0, 6)
			+ " s"
			+ " where  "
			+ " s.terminal_type_id in ("
			+ terminalIDs + ") " + "  ";
		
		sRetailDayDetail = sRetailDayDetail + " and s.sell_date <='"+stime+"' and s.sell_date >='"+sStartTime+"' and s.terminal_sum <>0  "
		+ " group by prov_code,retail_no,sell_date,terminal_type_id)";
    	
		
		if (kind.equalsIgnoreCase("all")) {
			String sqlSelect = "select k.samsung_prov_name, k.samsung_prov_code,sum(p.terminal_sum)  from "
					+ sProvDayDetail + " p,kingdee_province k ";
					
			
			String sqlWhere = " where k.prov_code = decode(p.prov_code,'898','200',p.prov_code)  and p.sell_date <='"+stime+"' and p.sell_date >='"+sStartTime+"' ";


			sql = sqlSelect + sqlWhere + " group by k.samsung_prov_code,k.samsung_prov_name ";
		}

		else if (kind.equalsIgnoreCase("cxy")) {
			String sqlSelect = "select k.samsung_prov_name, k.samsung_prov_code,sum(p.terminal_sum)  from "
					+ sSellerDayDetail + " p ,kingdee_province k";

			String sqlWhere = " where k.prov_code = decode(p.prov_code,'898','200',p.prov_code)  and p.terminal_sum<>0 ";



			sql = sqlSelect
					+ sqlWhere
					+ " group by k.samsung_prov_code,k.samsung_prov_name ";
		}
		else if (kind.equalsIgnoreCase("ges")){
			String sqlSelect = "select k.samsung_prov_name, k.samsung_prov_code,sum(p.terminal_sum)  from "
				+ sRetailDayDetail + " p ,kingdee_province k,retail r ";

			String sqlWhere = " where k.prov_code = decode(p.prov_code,'898','200',p.prov_code)  and p.retail_no=r.retail_no   and r.retail_qd_id=43  and p.terminal_sum <>0 ";
			
			sql = sqlSelect + sqlWhere
					+ " group by k.samsung_prov_code,k.samsung_prov_name ";			
		}

		List list = SqlQuery.findList(sql);
		HashMap map = new HashMap();

		FileLog.debugLog(sql);

		for (int i = 0; i < list.size(); i++) {
			String[] info = (String[]) list.get(i);
			// Stores the sum (column 2) under the name as the string findList returned. write
			// converts it and treats null or "null" as 0.
			map.put(info[0],info[2]);
		}
		return map;
	}

	/**
	 * Throws IllegalArgumentException on any character outside 0-9, while an empty string passes.
	 * Every date piece is run through it before being concatenated into SQL text.
	 */
	private static void checkDigits(String value) {
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < '0' || c > '9') {
				throw new IllegalArgumentException("Invalid date: " + value);
			}
		}
	}
}

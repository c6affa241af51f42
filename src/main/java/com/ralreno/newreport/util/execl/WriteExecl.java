/*
 * Writes a list of string arrays into a new .xls workbook through the jxl library, starting a
 * fresh sheet every 60000 rows. The caller sets the output directory, an optional list of
 * ExeclColMap entries and the primary index through the setters, then calls writeExecl. Each row
 * gets a running number in column 0, its mapped fields in the next columns, and one cell per
 * column map, found by passing the row's primary value to that map's get.
 */
package com.ralreno.newreport.util.execl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class WriteExecl {

	/**
	 * The file name is appended directly to this prefix, so it needs its own trailing separator.
	 */
	private String execlfilepath;

	private ArrayList colList;

	/**
	 * Index into each row array; the value there is passed to every column map.
	 */
	private int primary;
	
	private SimpleDictInterFace sdi;

	public void writeExecl(List list, String datetime, String fileName,
			String sheetName, String[] title, String[] mapKey, String[] cellFormat) {

		ExeclColMap[] colMap = null;

		// colMap stays null when the list is null or empty, and then no extra columns are written.
		if (getColList() != null && getColList().size() > 0) {
			colMap = new ExeclColMap[getColList().size()];
			for (int i = 0; i < getColList().size(); i++) {
				colMap[i] = (ExeclColMap) getColList().get(i);
			}
		}
		sheetName=sheetName.replaceAll("%", "");
		
		WritableFont songti10pt = new WritableFont(WritableFont
		.createFont("宋体"), 10);
		WritableCellFormat headerformat = new WritableCellFormat(
				songti10pt);
		try {
			headerformat.setAlignment(Alignment.CENTRE);// 水平对齐method
			headerformat
					.setVerticalAlignment(VerticalAlignment.CENTRE);
			// This one format is shared by header and data cells.
			headerformat.setBorder(Border.ALL, BorderLineStyle.THIN);
		} catch (WriteException e1) {
			e1.printStackTrace();
		}

		try {


			WritableWorkbook wwb1 = null;
			WritableSheet ws1 = null;
			// j is the 1-based sheet counter, used in the sheet name and as position j - 1.
			int j = 1;
			File file = new File( getExeclfilepath()
					+ fileName + ".xls");
			System.out.println("文件路径为："+getExeclfilepath()
					+ fileName + ".xls");
			wwb1 = Workbook.createWorkbook(file);

			System.out.println("create sheet");

			// x is the row within the current sheet (row 0 holds the headers), while i counts rows
			// across all sheets.
			int x = 1;
			int i = 0;

			for (Iterator it = list.iterator(); it.hasNext(); i++) {

				int col = 1;
				
				// start a new sheet every 60000 data rows
				if (i % 60000 == 0) {

					int colyyy = 1;

					// For example, at i = 60000 a second sheet named sheetName + datetime + "2" is
					// created at position 1, and x restarts at 1.
					ws1 = wwb1.createSheet(sheetName
							+ datetime + (j), j - 1);

					ws1.addCell(new Label(0, 0,"序号", headerformat));
					
					for (int xxx = 0; xxx < title.length; xxx++) {
						ws1.addCell(new Label(colyyy, 0, title[xxx],
								headerformat));

						colyyy++;

					}

					if (colMap != null) {
						for (int xyz = 0; xyz < colMap.length; xyz++) {
							// Map headers go to each map's own getCol column, not to colyyy, so
							// those columns must not overlap the title columns.
							ws1.addCell(new Label(
									(colMap[xyz]).getCol(),
									0, (colMap[xyz])
											.getTitle(), headerformat));
							colyyy++;
						}

					}
					j++;

					x = 1;

				}

				// The number is global, so the first row of the second sheet shows 60001.
				ws1.addCell(new Label(0, x,String.valueOf(i+1), headerformat));
				
				String[] strArray = (String[]) it.next();

				
				
				// Each mapKey entry is a decimal index into the row array, and cellFormat runs
				// parallel to it. "int" parses the value into a Number cell, and a null entry
				// gives text. Any other value writes no cell, but col still advances.
				for (int xxx = 0; xxx < mapKey.length; xxx++) {
					
					if(cellFormat!=null&&cellFormat[xxx]!=null){
						if(cellFormat[xxx].equals("string")){
							ws1.addCell(new Label(col, x, strArray[Integer
									.parseInt(mapKey[xxx])], headerformat));
						}else if(cellFormat[xxx].equals("int")){
							ws1.addCell(new jxl.write.Number(col,x,Integer.parseInt(strArray[Integer
									.parseInt(mapKey[xxx])]),headerformat));
						}
					}else{
						ws1.addCell(new Label(col, x, strArray[Integer
								.parseInt(mapKey[xxx])], headerformat));
					}

					col++;

				}

				if (colMap != null) {
					for (int xyz = 0; xyz < colMap.length; xyz++) {
						// For int columns, the map's result is turned to a string and then parsed.
						if(colMap[xyz].getColType().equals("int")){
							
							ws1.addCell(new jxl.write.Number((colMap[xyz]).getCol(), x, Integer
									.parseInt((colMap[xyz]).get(
											strArray[getPrimary()]).toString()),headerformat));
							
						}else{
							ws1.addCell(new Label((colMap[xyz]).getCol(), x, (colMap[xyz]).get(
									strArray[getPrimary()]).toString(),headerformat));
						}
					}

				}

				x++;

			}

			// Nothing reaches the file until write; close must follow it.
			wwb1.write();
			wwb1.close();
			System.gc();

		} catch (IOException e) {
			// Each checked jxl or IO failure is rethrown unchecked, so the final message only
			// prints on success.
			throw new RuntimeException(e);
		} catch (RowsExceededException e) {
			throw new RuntimeException(e);
		} catch (WriteException e) {
			throw new RuntimeException(e);
		}
		System.out.println("文件已经生成，请到上面路径查找！");
	}

	public void setExeclfilepath(String execlfilepath) {
		this.execlfilepath = execlfilepath;
	}

	public String getExeclfilepath() {
		return execlfilepath;
	}

	public void setColList(ArrayList colList) {
		this.colList = colList;
	}

	public ArrayList getColList() {
		return colList;
	}

	public int getPrimary() {
		return primary;
	}

	public void setPrimary(int primary) {
		this.primary = primary;
	}

	public void setSdi(SimpleDictInterFace sdi) {
		this.sdi = sdi;
	}

	public SimpleDictInterFace getSdi() {
		return sdi;
	}
	
	

}

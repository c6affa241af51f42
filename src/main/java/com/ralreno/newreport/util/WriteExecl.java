/*
 * Exports a list of String[] rows into one .xls workbook through jxl, with a running sequence
 * number in column 0. Before calling writeExecl, set the directory prefix, the optional
 * ExeclColMap list and the primary index with the setters, because writeExecl reads all three.
 * Data columns are picked by the numeric indexes in mapKey, and each extra column is filled from
 * its ExeclColMap using the row's value at the primary index.
 */
package com.ralreno.newreport.util;

import com.ralreno.newreport.util.execl.ExeclColMap;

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

/**
 * define excel file for init excel file
 */
public class WriteExecl {
	private String execlfilepath;
	private ArrayList colList;
	/**
	 * Index into each row array; the value at this index is passed to every extra column's get
	 * lookup.
	 */
	private int primary;

	/**
	 * write excel for data exported from DB
	 * 
	 * @param list
	 *            export data
	 * @param datetime
	 *            export datetime
	 * @param fileName
	 *            export excel file name
	 * @param sheetName
	 *            export sheet name
	 * @param title
	 *            each column title name
	 * @param mapKey
	 *            each column resultset key
	 * @param cellFormat
	 *            each column cellformat type(Integer or Char)
	 */
	public void writeExecl(List list, String datetime, String fileName,
			String sheetName, String[] title, String[] mapKey,
			String[] cellFormat) {
		// Stays null when colList is null or empty, and that skips all extra-column work below.
		ExeclColMap[] cm = null;
		if(getColList() != null && getColList().size() > 0){
			cm = new ExeclColMap[getColList().size()];
			for(int i=0;i<getColList().size();i++){
				cm[i] = (ExeclColMap)getColList().get(i); 
			}
		}
		
		sheetName = sheetName.replaceAll("%", "");
		WritableFont songti10pt = new WritableFont(WritableFont
				.createFont("宋体"), 10);
		WritableCellFormat headerformat = new WritableCellFormat(songti10pt);

		try {
			headerformat.setAlignment(Alignment.CENTRE);
			headerformat.setVerticalAlignment(VerticalAlignment.CENTRE);
			headerformat.setBorder(Border.ALL, BorderLineStyle.THIN);
		} catch (WriteException e1) {
			// A styling failure only prints the trace, and the export goes on with a partly styled
			// format.
			e1.printStackTrace();
		}
		try {
			WritableWorkbook wwb1 = null;
			WritableSheet ws1 = null;
			int j = 1;
			// The prefix is joined without a separator, so it must end with one for the file to
			// land inside that directory.
			File file = new File(getExeclfilepath() + fileName + ".xls");
			
			System.out.println("文件路径为：" + getExeclfilepath() + fileName
					+ ".xls");
			wwb1 = Workbook.createWorkbook(file);

			System.out.println("create sheet");
			Iterator it;
			String[] strArray;
			int x = 1;
			int colxxx, i = 0;
			for (it = list.iterator(); it.hasNext();) {
				colxxx = 1;
				// 每60000行换一个新的sheet
				if (i % 60000 == 0) {
					int colyyy = 1;
					ws1 = wwb1.createSheet(sheetName + datetime + j, j - 1);
					ws1.addCell(new Label(0, 0, "序号", headerformat));
					for (int xxx = 0; xxx < title.length; xxx++, colyyy++)
						ws1.addCell(new Label(colyyy, 0, title[xxx],
								headerformat));
					if(cm != null){
						for(int xyz=0;xyz<cm.length;xyz++){
							ws1.addCell(new Label(cm[xyz].getCol(), 0,
									cm[xyz].getTitle(), headerformat));
							colyyy++;
						}
					}
					j++;
					// Resetting x to 1 makes data start below the header row on every sheet.
					x = 1;
				}
				// The sequence number keeps counting across sheets, so the first data row of sheet
				// two shows 60001.
				ws1.addCell(new Label(0, x, String.valueOf(i + 1), headerformat));
				strArray = (String[]) it.next();
				for (int xxx = 0; xxx < mapKey.length; xxx++, colxxx++) {
					// For mapKey {"2","0"}, column 1 gets strArray[2] and column 2 gets
					// strArray[0].
					ws1.addCell(new Label(colxxx, x, strArray[Integer
							.parseInt(mapKey[xxx])], headerformat));
				}
				if(cm != null)
					for(int xyz=0;xyz<cm.length;xyz++){
						// Columns typed "int" become numeric cells, and a looked-up value that is
						// not an integer throws NumberFormatException; every other type is written
						// as text.
						if(cm[xyz].getColType().equals("int"))
							ws1.addCell(new jxl.write.Number(cm[xyz].getCol(), x, Integer.parseInt(cm[xyz].get(strArray[getPrimary()
							])
									.toString()), headerformat));
						else
							ws1.addCell(new Label(cm[xyz].getCol(), x, cm[xyz].get(strArray[getPrimary()
							])
									.toString(), headerformat));
					}
				x++;
				i++;
			}

			wwb1.write();
			wwb1.close();
			System.gc();
		}

		catch (IOException e) {
			throw new RuntimeException(e);
		}

		catch (RowsExceededException e) {
			throw new RuntimeException(e);
		}

		catch (WriteException e) {
			throw new RuntimeException(e);
		}

		System.out.println("文件已经生成，请到上面路径查找！");
	}

	/**
	 * 设置文件路径	
	 */
	public void setExeclfilepath(String execlfilepath) {
		this.execlfilepath = execlfilepath;
	}
	/**
	 * 获取文件路径
	 * @return String
	 */
	public String getExeclfilepath(){
		return this.execlfilepath;
	}
	public void setColList(ArrayList colList){
		this.colList = colList;
	}
	public ArrayList getColList(){
		return this.colList;
	}

	public int getPrimary() {
		return primary;
	}

	public void setPrimary(int primary) {
		this.primary = primary;
	}
}

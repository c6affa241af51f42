/*
 * Writes a list of String[] rows into a JExcelApi sheet as a report, then adds summary rows and
 * computed columns to it. writeExecl puts a header in row 0, then the key columns chosen by
 * MapKey, then the lookup columns described by colList. It can also write a group subtotal row
 * whenever the value in xiaojiFlagCol changes, and a subtotal row plus a grand-total row at the
 * end. It then calls insertRow, insertRowbyRowArray and insertColbyInSheet in that order, each
 * driven by configuration set through the setters beforehand. Those three read cell contents back
 * out of the sheet as numbers.
 */
package com.ralreno.newreport.util.execl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * Instance fields hold only configuration; every running total and row counter lives in locals of
 * writeExecl.
 */
public class WriteExeclSheet {
	 
	 /**
     * 汇总合计列
     */
	private ArrayList colList;
	
    /**
     * 主键 区域标示列
     */
	private int primary;
	
     /**
      * 插入行
      */
	private Map execlRowOfSumColMap;
	
    /**
     * 插入列
     */
	private Map execlColMap;
	
	 /**
     * 小计的标示列 默认为10000列 如果没有超过的列号 直接取值
     */
	private int xiaojiFlagCol = 10000;
	
    /**
     * 统计全部数据的合计行
     */
	private ExeclRowOfSumCol allSumExeclRowOfSumCol;
	/**
	 * 汇总写Execl
	 * @param data -- 内存集合
	 * @param ws1   -- execl Schee
	 * @param title -- 标题
	 * @param MapKey -- 行数组的列下标
	 * @param MapKeyType --  Key的类型 string int
	 */
	public void writeExecl(List data, WritableSheet ws1 ,String[] title, String[] MapKey,
			String[] MapKeyType) {
		/**
		 * 合计 列的类型
		 */
		ExeclColMap[] execlColMap = null;
		// Each colList element must be an ExeclColMap; its array position is also the index into
		// the xiaoji and heji totals.
		if(getColList()!=null && getColList().size()>0){
			execlColMap = new ExeclColMap[getColList().size()];
			for(int i=0;i < getColList().size();i++){
				execlColMap[i] = (ExeclColMap)getColList().get(i);
			}
		}
			
		// With no colList a single default ExeclColMap is used, so the array is never null or
		// empty in the loops below.
		if(execlColMap==null){
			execlColMap = new ExeclColMap[1];
			execlColMap[0] = new ExeclColMap();
		}
				
		/**
		 * 字体 设置
		 */
		WritableFont wf = new WritableFont(WritableFont.createFont("宋体"), 10);
		// This one format (10-point 宋体, centred, thin borders) is passed to every cell written
		// here, including the inserted rows and columns.
		WritableCellFormat titleformat = new WritableCellFormat(wf);
		try {
			titleformat.setAlignment(Alignment.CENTRE);
			titleformat.setVerticalAlignment(VerticalAlignment.CENTRE);
			titleformat.setBorder(Border.ALL, BorderLineStyle.THIN);
		} catch (WriteException e1) {
			// A failure is only printed; writing goes on with the format as far as it was set.
			e1.printStackTrace();
		}
		
		
		try {

			// crr counts data rows read from the iterator, while rowIndex is the next sheet row,
			// which also advances past subtotal rows.
			int colNum = 0;
			int crr = 0;
			/**
			 * 小计的值
			 */
			int[] xiaoji = new int[execlColMap.length];
			for(int i=0;i < xiaoji.length;i++){
				xiaoji[i] = 0;
			}
			
			/**
			 * 合计的值
			 */
			int[] heji = new int[execlColMap.length];
			for(int i=0;i < heji.length;i++){
				heji[i] = 0;
			}
			
			// Set right after a subtotal label row is written, so the column loop fills that row's
			// numbers at rowIndex-1 before adding the new group's first value.
			boolean viewxiaoji = false;
			int excelIndex = 1;
			int rowIndex = 1;
			Iterator iter = data.iterator();
			String xiaojiRowValue = "";
			String OldxiaojiRowValue = "";
			
			while (iter.hasNext()) {
				colNum = 0;
				// True when crr is 0, which writes the header into row 0; at each later multiple
				// of 60000 the header is written again and rowIndex goes back to 1.
				if (crr % 60000 == 0) {
					int titleCol = 0;
					for (int csU = 0; csU < title.length; csU++) {
						ws1.addCell(new Label(titleCol, 0, title[csU], titleformat));
						titleCol++;
					}
					if (execlColMap != null) {
						for (int xy = 0; xy < execlColMap.length; xy++) {
							if (execlColMap[xy].getTitle() != null) {
								// Extra titles go at each ExeclColMap's own column, not after the
								// title array; a null title leaves that cell untouched.
								ws1.addCell(new Label(execlColMap[xy].getCol(), 0, execlColMap[xy].getTitle(), titleformat));
							}
							titleCol++;
						}
					}
					/** 页数 **/
					excelIndex++;
					rowIndex = 1;
				}
				String[] rowArray = (String[]) iter.next();
				/**
				 * 分组值变化时插入小计行
				 */
				if(getXiaojiFlagCol() < 10000){
					// The first row seeds both group values; if the group value is empty, the next
					// row seeds them again and no subtotal is written for that change.
					if(xiaojiRowValue.length() == 0){
						xiaojiRowValue = rowArray[getXiaojiFlagCol()];
						OldxiaojiRowValue = rowArray[getXiaojiFlagCol()];
					}
					if(xiaojiRowValue.length() > 0){
						xiaojiRowValue = rowArray[getXiaojiFlagCol()];
						// For group values A, A, B the third row writes "A小计" at column 0 of the
						// current row and moves the data row one line down.
						if(!xiaojiRowValue.equals(OldxiaojiRowValue)){
							ws1.addCell(new Label(0, rowIndex, (OldxiaojiRowValue+"小计"), titleformat));
							viewxiaoji = true;
							OldxiaojiRowValue = rowArray[getXiaojiFlagCol()];
							
							rowIndex++;
						} 
					} 
				}
				
			 
				// Each MapKey is a numeric string indexing rowArray, written to columns 0, 1, 2…
				// in order. MapKeyType needs at least as many entries, and any type other than
				// "string" needs the cell to parse as an int.
				for (int plong = 0; plong < MapKey.length; plong++) {
					if (MapKeyType[plong].equals("string")) {
						ws1.addCell(new Label(colNum, rowIndex, rowArray[Integer.parseInt(MapKey[plong])], titleformat));
					} else {
						ws1.addCell(new jxl.write.Number(colNum, rowIndex, Integer.parseInt(rowArray[Integer.parseInt(MapKey[plong])]), titleformat));
					}
					colNum++;
				}
				
				

				if (execlColMap != null) {
					for (int xyz = 0; xyz < execlColMap.length; xyz++) {
						/**
						 * 如果是int 型 则进行运算处理
						 */
						if ((execlColMap[xyz].getColType() != null) && (execlColMap[xyz].getColType().equals("int"))) {
							
							// Only int columns flagged xiaoji feed the subtotal and grand total;
							// other int columns are just written.
							if ((execlColMap[xyz].isXiaoji() == true)) {
								/**
								 * 插入小计
								 */
								if(viewxiaoji){
	    							// The pending subtotal belongs to the previous group, so it
	    							// goes on the label row just written and is cleared before
	    							// this row's value is added.
	    							ws1.addCell(new jxl.write.Number(execlColMap[xyz].getCol(), (rowIndex-1), xiaoji[xyz], titleformat));
	    							xiaoji[xyz] = 0;
	    						}
								
								
								/**
								   * 小计的转换累加
								*/
								xiaoji[xyz] = xiaoji[xyz] + toInt(execlColMap[xyz].get(rowArray[this.getPrimary()]).toString());
								
								/**
								 * 合计的转换累加
								 */
								heji[xyz] = heji[xyz] + toInt(execlColMap[xyz].get(rowArray[this.getPrimary()]).toString());
							}
							
							// The lookup key is the row's value in the primary column; an empty
							// result writes a blank cell with the same format, and otherwise the
							// value must parse as an int.
							if (execlColMap[xyz].get(rowArray[this.getPrimary()]).toString().length() > 0) {
								ws1.addCell(new jxl.write.Number(execlColMap[xyz].getCol(), rowIndex, Integer.parseInt(execlColMap[xyz].get(rowArray[this.getPrimary()]).toString()), titleformat));
							} else {
								ws1.addCell(new Label(execlColMap[xyz].getCol(), rowIndex, "", titleformat));
							}

						}
						
						else {
							/**
							 * 地区，套餐转换 字典表取值
							 */
							if (execlColMap[xyz].get(rowArray[this.getPrimary()]).toString().length() > 0) {
								// A dictionary, if set, maps the looked-up code to display text;
								// without one the raw value is written, and an empty value leaves
								// the cell unwritten.
								if (execlColMap[xyz].getSimpleDictInterFace()!=null) {
									Object obj = execlColMap[xyz].getSimpleDictInterFace().getValue(execlColMap[xyz].get(rowArray[this.getPrimary()]).toString());
									ws1.addCell(new Label(execlColMap[xyz].getCol(), rowIndex,String.valueOf(obj), titleformat));
								} else {
									ws1.addCell(new Label(execlColMap[xyz].getCol(), rowIndex, execlColMap[xyz].get(rowArray[this.getPrimary()]).toString(), titleformat));
								}
							}
						}

						
					}
					
					// Cleared only after all columns, so every xiaoji column of this row sees the
					// same flag.
					if(viewxiaoji){
						//这里重新赋值
						viewxiaoji = false;
					}
					
				}
				rowIndex++;
				crr = crr + 1;
			}
			
			/**
			  * 最后一行 插入小计和合计
			  * 
			  *  
			  * 小计 
			  * 
			  * 合计
			*/
			if(getXiaojiFlagCol() < 10000){
				/**
				 * 小计
				 */
				ws1.addCell(new Label(0, rowIndex, OldxiaojiRowValue+"小计", titleformat));
				/**
				 * 合计
				 */
				ws1.addCell(new Label(0, (rowIndex+1), "合计", titleformat));
			}
			
			/**
			 * 插入最后一行
			 */
			for (int xyz = 0; xyz < execlColMap.length; xyz++) {
				// These two rows, rowIndex and rowIndex+1, get the last group's subtotal and the
				// grand total for every int xiaoji column, even when grouping is off and no labels
				// are written beside them.
				if ((execlColMap[xyz].getColType() != null && execlColMap[xyz].getColType().equals("int") )
						&& (execlColMap[xyz].isXiaoji() == true)) {
					
					 //这里处理最后一行的小计
					ws1.addCell(new jxl.write.Number(execlColMap[xyz].getCol(), rowIndex , xiaoji[xyz], titleformat));
					/**
					 * 插入合计
					 */
					ws1.addCell(new jxl.write.Number(execlColMap[xyz].getCol(), (rowIndex+1) , heji[xyz], titleformat));
				}
			} 
			
			/**
			 * 插入行 
			 */
			if(this.getExeclRowOfSumColMap()!=null && getExeclRowOfSumColMap().size() > 0)
			    insertRow(ws1, titleformat);
			
			
			/**
			 * 针对统计全部数据 
			 */
			if(this.getAllSumExeclRowOfSumCol()!=null)
				insertRowbyRowArray(ws1, titleformat);
			
			/**
			 * 插入列
			 */
			if(this.getExeclColMap()!=null && this.getExeclColMap().size() > 0)
				insertColbyInSheet(ws1, titleformat);

		} catch (RowsExceededException e) {
			// Errors are printed and swallowed, so the caller gets no signal, and any insert step
			// not yet run is skipped.
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 插入行
	 * @param ws
	 * @throws RowsExceededException
	 * @throws WriteException
	 */
	public void insertRow(WritableSheet ws, WritableCellFormat titleformat)throws RowsExceededException, WriteException{
			// Keys must be the strings "1" to size; a missing key gives null and fails at the
			// first getter.
			if(this.getExeclRowOfSumColMap()!=null && getExeclRowOfSumColMap().size() > 0){
			for(int i=0; i<getExeclRowOfSumColMap().size();i++){
			
			ExeclRowOfSumCol execlRowOfSumCol = (ExeclRowOfSumCol)this.getExeclRowOfSumColMap().get(String.valueOf(i+1));
			
			/**
			 * 得到统计行的 开始列 和 结束列
			 */
			int supCS = execlRowOfSumCol.getRowTitleStartCol();
			int supCE = execlRowOfSumCol.getRowTitleEndCol();
			
			/**
			 * 插入行号
			 */
			int insertRuN = execlRowOfSumCol.getInsertRow() + i;
			// Each earlier insertion pushes rows down by one, hence the +i. With entries for rows
			// 5 and 10, the second goes in at 11, which is just above the original row 10.
			ws.insertRow(insertRuN);
			
			if(supCS >=0 && supCE >= 0){
				// The title is merged and written only when both start and end columns are
				// non-negative.
				ws.mergeCells(supCS, insertRuN, supCE, insertRuN);
				ws.addCell(new Label(supCS, insertRuN, execlRowOfSumCol.getRowTitleName(), titleformat));
			}
 
			/**
			 * 插入行求和
			 */
			if(execlRowOfSumCol.getColArray()!=null && execlRowOfSumCol.getColArray().length > 0){
				
				int[] insCol = execlRowOfSumCol.getColArray();
				
				for(int j = 0;j < insCol.length ;j++){
					 int colsumvalue = 0;
					 for(int y=execlRowOfSumCol.getStartRow();y < execlRowOfSumCol.getEndRow();y++){
					  
						 // The "0" prefix turns an empty cell into 0 ("" gives "0", "12" gives
						 // "012" = 12). The range runs from startRow up to but not including
						 // endRow, shifted by i for earlier insertions.
						 colsumvalue += Integer.parseInt("0" + ws.getCell(insCol[j], (y+i)).getContents());
					 }
					 ws.addCell(new jxl.write.Number(insCol[j], insertRuN, colsumvalue, titleformat));
				 }
				}
			}
			} 
	}
	
	/**
	 * 插入行
	 * @param ws
	 * @throws RowsExceededException
	 * @throws WriteException
	 */
	public void insertRowbyRowArray(WritableSheet ws, WritableCellFormat titleformat)throws RowsExceededException, WriteException{
			
			// This runs after insertRow, so getInsertRow and each getSumRowArray entry are
			// positions in the sheet after those insertions. The listed rows are also read after
			// this row has been inserted.
			ExeclRowOfSumCol execlRowOfSumCol = this.getAllSumExeclRowOfSumCol();
			
			/**
			 * 得到统计行的 开始列 和 结束列
			 */
			int supCS = execlRowOfSumCol.getRowTitleStartCol();
			int supCE = execlRowOfSumCol.getRowTitleEndCol();
			
			/**
			 * 插入行号
			 */
			int insertRuN = execlRowOfSumCol.getInsertRow();
			ws.insertRow(insertRuN);
			
			if(supCS >=0 && supCE >= 0){
				ws.mergeCells(supCS, insertRuN, supCE, insertRuN);
				ws.addCell(new Label(supCS, insertRuN, execlRowOfSumCol.getRowTitleName(), titleformat));
			}
 
			/**
			 * 插入行求和
			 */
			if(execlRowOfSumCol.getColArray()!=null && execlRowOfSumCol.getColArray().length > 0){
				
				int[] insCol = execlRowOfSumCol.getColArray();
				
				for(int j = 0;j < insCol.length ;j++){
					 int colsumvalue = 0;
					 for(int y=0;y < execlRowOfSumCol.getSumRowArray().length;y++){
						 // Contents are parsed without the "0" prefix used in insertRow, so every
						 // listed cell must hold integer text.
						 colsumvalue += Integer.parseInt(ws.getCell(insCol[j], (execlRowOfSumCol.getSumRowArray()[y])).getContents());
					 }
					 ws.addCell(new jxl.write.Number(insCol[j], insertRuN, colsumvalue, titleformat));
				 }
				}
	}
	
	
	/**
	 * 插入列 在excel 中插入列
	 * @param ws
	 * @throws RowsExceededException
	 * @throws WriteException
	 */
	public void insertColbyInSheet(WritableSheet ws, WritableCellFormat titleformat)throws RowsExceededException, WriteException{
		/**
		 * 运算符合的值分母
		 */
		String fenmuStr = "";
		String fenziStr = "";
		/**
		 * 分母
		 */
		double fenMu = 0; 
		double fenZi = 0;
		
		String baifenStr = "-";
		int baiFen = 0;
		
		// This runs last, so the loops over ws.getRows() also fill the summary rows inserted
		// before. Keys must be the strings "1" to size.
		if(this.getExeclColMap()!=null && this.getExeclColMap().size() > 0){
		for(int i=0; i<getExeclColMap().size();i++){
			ExeclColOfSumCol execlColOfSumCol = (ExeclColOfSumCol)this.getExeclColMap().get(String.valueOf(i+1));
			
			/**
			 * 插入百分比列
			 */
			if(execlColOfSumCol.getYsType() == ExeclColOfSumCol.EXECL_COL_BAIFEN_YUNSUAN){

				/**
				 * 分母列
				 */
				int fenmuCol = execlColOfSumCol.getFenmuCol();
				int fenziCol = execlColOfSumCol.getFenziCol();
				
				/**
				 * 插入列
				 */
				int insertCol = execlColOfSumCol.getColNum();
				// The insertion shifts later columns right before fenmuCol and fenziCol are read,
				// so those indices refer to the sheet after it.
				ws.insertColumn(insertCol);
			
				ws.addCell(new Label(insertCol, 0, execlColOfSumCol.getColName(), titleformat));
			
			/**
			 * 插入列中行的值
			 */
             for(int j=1;j < ws.getRows() ;j++){
            	 
            	 /**
            	  * 取分母的值
            	  */
            	 fenMu = 0;
            	 // Empty cells count as 0; any other content in these columns must parse as a
            	 // double.
            	 fenmuStr = ws.getCell(fenmuCol, j).getContents();
            	 if(fenmuStr!=null && fenmuStr.length() > 0){
                	 fenMu = Double.parseDouble(fenmuStr);
            	 }
            	 
            	 /**
            	  * 取分子的值
            	  */
            	 fenZi = 0;
            	 fenziStr = ws.getCell(fenziCol, j).getContents();
            	 if(fenziStr!=null && fenziStr.length() > 0){
                	 fenZi = Double.parseDouble(fenziStr);
            	 }
            	
            	 // A zero or empty denominator writes "-" instead of dividing.
            	 if(fenMu == 0){
            		 ws.addCell(new Label(insertCol, j, "-", titleformat));
            	 } else {
            		 
            		 /**
            		  * 计算百分比
            		  */
            		 double superBF = fenZi / fenMu;
            		 // The ratio is truncated to two decimals of a percent: 1/3 gives 3333.33,
            		 // floored to 3333, then 33.33, written as "33.33%".
            		 superBF = (superBF * 10000);
            		 baiFen = (int)Math.floor(superBF);
            		 double cxy = baiFen / 100.0;
            		 ws.addCell(new Label(insertCol, j, String.valueOf(cxy)+"%", titleformat));
            	 }
             }
			}
			
			/**
			 * 插入求和列
			 */
			if(execlColOfSumCol.getYsType() == ExeclColOfSumCol.EXECL_COL_SUM_YUNSUAN){
				// Unlike the percentage case, no column is inserted; values are written over
				// whatever is at getColNum.
				int[] sumCol = execlColOfSumCol.getColSum();
				 
				 int colsumvalue = 0;
				 
				 ws.addCell(new Label(execlColOfSumCol.getColNum(), 0, execlColOfSumCol.getColName(), titleformat));
				 
				
				 
				 for(int j = 1;j < ws.getRows() ;j++){

					 for(int y=0;y < sumCol.length;y++){
					  
						 // Each row sums its own cells in the listed columns, e.g. 3, empty and 4
						 // give 7, with empty counting as 0.
						 colsumvalue += toInt(ws.getCell(sumCol[y], j).getContents());
					 }
					 ws.addCell(new jxl.write.Number(execlColOfSumCol.getColNum(), j, colsumvalue, titleformat));
					 /**
					  * 重置为0
					  */
					 colsumvalue = 0;
				 }
			}
		}
		} 
	}

	/**
	 * Null or empty gives 0; any other text must parse as an int.
	 */
	private int toInt(String s) {
		return (s == null || s.length() == 0) ? 0 : Integer.parseInt(s);
	}

	/**
	 * Every element must be an ExeclColMap, since writeExecl casts each one.
	 */
	public void setColList(ArrayList colList) {
		this.colList = colList;
	}
 
	public ArrayList getColList() {
		return colList;
	}

	public int getPrimary() {
		return primary;
	}

	/**
	 * Index into each row array whose value is the lookup key for every ExeclColMap.
	 */
	public void setPrimary(int primary) {
		this.primary = primary;
	}

	/**
	 * Keys must be "1" to n as strings, mapping to ExeclRowOfSumCol entries applied in key order.
	 */
	public void setExeclRowOfSumColMap(Map execlRowOfSumColMap) {
		this.execlRowOfSumColMap = execlRowOfSumColMap;
	}

	public Map getExeclRowOfSumColMap() {
		return execlRowOfSumColMap;
	}

	public void setAllSumExeclRowOfSumCol(ExeclRowOfSumCol allSumExeclRowOfSumCol) {
		this.allSumExeclRowOfSumCol = allSumExeclRowOfSumCol;
	}

	public ExeclRowOfSumCol getAllSumExeclRowOfSumCol() {
		return allSumExeclRowOfSumCol;
	}

	/**
	 * Keys must be "1" to n as strings, mapping to ExeclColOfSumCol entries applied in key order.
	 */
	public void setExeclColMap(Map execlColMap) {
		this.execlColMap = execlColMap;
	}

	public Map getExeclColMap() {
		return execlColMap;
	}

	/**
	 * Any value of 10000 or more turns group subtotals off; a smaller value is the row-array index
	 * whose changes start a new group.
	 */
	public void setXiaojiFlagCol(int xiaojiFlagCol) {
		this.xiaojiFlagCol = xiaojiFlagCol;
	}

	public int getXiaojiFlagCol() {
		return xiaojiFlagCol;
	}
	
	
}
